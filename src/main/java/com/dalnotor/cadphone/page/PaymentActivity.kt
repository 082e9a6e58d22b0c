/*
 * Lets a user pick a VIP plan and a payment method, then starts a purchase through
 * PaymentViewModel and confirms it when the Pingpp payment result comes back. The grid and
 * radio-group listeners store the chosen plan and method in fields, and the pay button reads them.
 * The purchase callback saves a charge id, which onActivityResult later passes to queryOrder.
 * UserManager's live data switches between the pay panel and an expiry panel, and the view model's
 * load state shows or hides a loading indicator.
 */
package com.dalnotor.cadphone.page

import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.gyf.immersionbar.ImmersionBar
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.PayType
import com.dalnotor.cadphone.data.VipType
import com.dalnotor.cadphone.data.viewmodel.PaymentViewModel
import com.dalnotor.cadphone.databinding.ActivityPaymentBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.adapter.VipAdapter
import com.dalnotor.cadphone.util.formatTime
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast
import com.pingplusplus.android.Pingpp
import timber.log.Timber

/**
 * 会员支付页面
 */
class PaymentActivity : BaseActivity<ActivityPaymentBinding>() {
    private val viewModel by viewModels<PaymentViewModel>()
    private val vipAdapter: VipAdapter by lazy { VipAdapter() }

    /**
     * 当前选中的VIP类型
     */
    private var currentVipType = VipType.VIP_YEAR

    /**
     * 当前选中的支付方式
     */
    private var currentPayType = PayType.WXPAY
    /**
     * Filled by the purchase callback and read when the payment result arrives. If no charge id
     * came back before the result, queryOrder receives an empty string.
     */
    private var chargeId = ""

    override fun getLayoutId() = R.layout.activity_payment

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .titleBar(R.id.title_layout)
            .autoDarkModeEnable(true)
            .init()
    }
    override fun initView() {
        dataBinding.rvVip.apply {
            // Three plan cards per row, with 12dp of spacing added by the divider decoration.
            layoutManager = GridLayoutManager(context, 3)
            adapter = vipAdapter
            DividerDecoration.builder(context).asSpace().size(12, TypedValue.COMPLEX_UNIT_DIP).build().addTo(this)
        }
        viewModel.loadingLiveData.observe(this) {
            // Only LOAD_START shows the indicator, and every other state hides it.
            if (it == LoadState.LOAD_START) this.showLoading() else this.hideLoading()
        }
        UserManager.userLiveData.observe(this) {
            // VIP users see the expiry panel instead of the pay panel. A null user falls into the
            // pay branch.
            if (it != null && it.isVip) {
                dataBinding.payLayout.visibility = View.GONE
                dataBinding.vipLayout.visibility = View.VISIBLE
                dataBinding.tvExpiredTime.text = "${(it.expirationTime * 1000).formatTime("yyyy年MM月dd日 HH:mm")}到期"
            } else {
                dataBinding.payLayout.visibility = View.VISIBLE
                dataBinding.vipLayout.visibility = View.GONE
            }
        }
    }

    override fun initEvent() {
        // Works as single-select: only the tapped item is marked selected and its VIP type is
        // recorded. The full refresh then redraws every card so the old selection clears.
        vipAdapter.setOnItemClickListener { _, _, position ->
            vipAdapter.data.forEachIndexed { index, vipItem ->
                if (index == position) {
                    currentVipType = vipItem.vipType
                    vipItem.isSelected = true
                } else {
                    vipItem.isSelected = false
                }
            }
            vipAdapter.notifyDataSetChanged()
        }
        dataBinding.rgPay.setOnCheckedChangeListener { _, checkedId ->
            currentPayType = when (checkedId) {
                R.id.rb_wechat -> PayType.WXPAY
                R.id.rb_alipay -> PayType.ALIPAY
                else -> PayType.WXPAY
            }
        }
        dataBinding.close.setOnClickListener {
            // Closes the screen the same way as the system back action.
            onBackPressed()
        }
        // 点击恢复购买
        dataBinding.tvRecoverPurchase.setOnClickListener {
            viewModel.checkVipStatus()
        }
        // 点击购买须知
        dataBinding.tvPurchaseNote.setOnClickListener {
            Router.launchWebpage(context, "购买须知", "https://docs.qq.com/doc/DUFpiZHdwY056b3lr")
        }
        // 立即开通
        dataBinding.pay.setOnClickListener {
            // Uses the plan and method selected at the moment of the tap. The callback keeps the
            // charge id so the later payment result can be checked against that order.
            viewModel.vipPurchase(this, currentVipType, currentPayType) {
                chargeId = it
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Pingpp payment request is handled here. Without RESULT_OK, data or extras, the
        // result is ignored and no toast is shown.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK && data != null) {
                val extras = data.extras
                if (extras != null) {
                    val result = extras.getString("pay_result")
                    val errorMsg = extras.getString("error_msg")
                    Timber.d("extras: $extras")
                    // The client's "success" does not finish the purchase by itself. It only
                    // triggers a queryOrder check, and the toast follows that check's boolean
                    // result.
                    if (result == "success") {
                        viewModel.queryOrder(chargeId) {
                            if (it) showToast("订单支付成功") else showToast("订单支付失败")
                        }
                    } else if (result == "cancel") {
                        showToast("已取消支付")
                    } else {
                        showToast("支付失败：$errorMsg")
                    }
                }
            }
        }
    }
}
