/*
 * Shows the current user's masked phone number and VIP status from UserManager's live data, and
 * turns taps on the profile, membership and info rows into Router navigation calls. The labels are
 * rewritten each time the observed user value changes, including when it becomes null.
 */
package com.dalnotor.cadphone.page

import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseFragment
import com.dalnotor.cadphone.databinding.FragmentMyBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.util.formatTime

/**
 * 我的
 */
class MyFragment : BaseFragment<FragmentMyBinding>() {
    override fun getLayoutId() = R.layout.fragment_my

    override fun initView() {
        // Observing with the fragment as owner ties these updates to the fragment's lifecycle, so
        // no label is written after it is destroyed.
        UserManager.userLiveData.observe(this) {
            // A null user gets the logged-out texts. Otherwise the regex matches ten digits and
            // keeps the first three and the last three, so 12345678901 becomes 123****8901, with
            // the eleventh digit left as it is.
            if (it == null) {
                dataBinding.tvUserName.text = "未登陆"
                dataBinding.tvMemberRemain.text = "开通VIP解锁全部功能"
            } else {
                // 手机号中间四位隐藏
                dataBinding.tvUserName.text = it.phone.replace("(\\d{3})\\d{4}(\\d{3})".toRegex(), "$1****$2")
                if (it.isVip) {
                    // expirationTime is treated as seconds and multiplied by 1000 because
                    // formatTime takes milliseconds, so 1700000000 becomes 1700000000000.
                    dataBinding.tvMemberRemain.text = "VIP截止时间：${(it.expirationTime * 1000).formatTime("yyyy-MM-dd")}"
                } else {
                    dataBinding.tvMemberRemain.text = "开通VIP解锁全部功能"
                }
            }
        }
    }

    /**
     * The VIP card and the member row both open the payment page. The two document rows open a web
     * page with a fixed title.
     */
    override fun initEvent() {
        // vip信息入口
        dataBinding.vipLayout.setOnClickListener {
            Router.launchPaymentPage(requireContext())
        }
        // 用户头像、昵称点击
        dataBinding.headerLayout.setOnClickListener {
            Router.launchPersonalPage(requireContext())
        }
        // 会员入口
        dataBinding.memberLayout.setOnClickListener {
            Router.launchPaymentPage(requireContext())
        }
        // 隐私政策
        dataBinding.privacyPolicy.setOnClickListener {
            Router.launchWebpage(requireContext(), "隐私政策", "https://docs.qq.com/doc/DUFVPYVBjUUR0d1VK")
        }
        // 用户协议
        dataBinding.userProtocol.setOnClickListener {
            Router.launchWebpage(requireContext(), "用户协议", "https://docs.qq.com/doc/DUFBSZVhIQlpMRVlI")
        }
        // 关于我们
        dataBinding.aboutUs.setOnClickListener {
            Router.launchAboutUsPage(requireContext())
        }
        // 联系我们
        dataBinding.contactUs.setOnClickListener {
            Router.launchContactUsPage(requireContext())
        }
    }
}
