/*
 * Shows the signed-in user's profile page by binding the user from UserManager into the layout and
 * turning the view model's load state into a loading indicator. While ConfigManager.showLogoutTip
 * is false, it posts a tip dialog and sets the flag, so later visits skip the tip. Account
 * deletion and logout each need a confirmation dialog first.
 */
package com.dalnotor.cadphone.page

import android.widget.TextView
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.viewmodel.UserViewModel
import com.dalnotor.cadphone.databinding.ActivityPersonalBinding
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.util.DialogHelper
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast

class PersonalActivity : BaseActivity<ActivityPersonalBinding>() {

    private val viewModel by viewModels<UserViewModel>()

    override fun initView() {
        UserManager.userLiveData.observe(this) {
            dataBinding.user = it
        }

        viewModel.loadingLiveData.observe(this) {
            // Any state other than LOAD_START hides the indicator.
            if (it == LoadState.LOAD_START) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        if (!ConfigManager.showLogoutTip) {
            // Posting runs the dialog on a later main-thread pass, after initView has returned.
            dataBinding.root.post { showLogoutTip() }
        }
    }

    private fun showLogoutTip() {
        val dialog = MaterialDialog(this)
        dialog.cornerRadius(10f)
        dialog.customView(R.layout.dialog_logout_tip)
        dialog.lifecycleOwner()

        dialog.getCustomView().findViewById<TextView>(R.id.confirm_button).setOnClickListener {
            dialog.dismiss()
        }
        // The flag is set before the dialog is shown, so the tip counts as seen even if confirm is
        // never tapped.
        ConfigManager.showLogoutTip = true
        dialog.show()
    }

    override fun initEvent() {
        // 注销用户逻辑
        dataBinding.deleteAccount.setOnClickListener {
            DialogHelper.showDialog(this, "注销提示", "注销账户会删除所有的信息，您是否真的确认注销?") {
                // The toast and finish run only inside deleteUser's callback, so the page stays
                // open until the view model calls back.
                viewModel.deleteUser {
                    showToast("账号已注销")
                    finish()
                }
            }
        }
        // 退出登录逻辑
        dataBinding.logout.setOnClickListener {
            DialogHelper.showDialog(this, "退出登录", "是否退出登录?") {
                showToast("已退出登录")
                // Logout needs no server call: clearing the stored user and closing happen right
                // away.
                UserManager.clearUser()
                finish()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_personal
}
