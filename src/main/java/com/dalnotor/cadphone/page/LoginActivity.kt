/*
 * Runs a sign-in screen that logs a user in with a phone number and a verification code. initView
 * restores the saved protocol consent and the last phone number from ConfigManager, and it ties
 * the view model's loading state to a loading indicator. initEvent wires up three things: the
 * send-code button, the consent checkbox and the login button. A login request reaches the view
 * model only after the phone number, the code and the consent all pass their checks. On success
 * the phone number is saved before the screen closes.
 */
package com.dalnotor.cadphone.page

import android.graphics.Color
import androidx.activity.viewModels
import com.angcyo.widget.span.SpanClickMethod
import com.angcyo.widget.span.span
import com.gyf.immersionbar.ImmersionBar
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.viewmodel.LoginViewModel
import com.dalnotor.cadphone.databinding.ActivityLoginBinding
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast

class LoginActivity : BaseActivity<ActivityLoginBinding>() {
    /**
     * viewModels() scopes LoginViewModel to this activity, so the same instance outlives
     * configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    override fun initView() {
        initProtocol()
        dataBinding.cbProtocol.isChecked = ConfigManager.protocolStatus
        dataBinding.phone.setText(ConfigManager.lastLoginPhone)
        // Only LOAD_START shows the indicator; every other state hides it.
        viewModel.loadingLiveData.observe(this) {
            if (it == LoadState.LOAD_START) {
                showLoading()
            } else {
                hideLoading()
            }

        }
    }

    private fun initProtocol() {
        dataBinding.cbProtocol.apply {
            // Installed before the spans are set, so that taps on the two link spans below open
            // their pages instead of only toggling the checkbox.
            SpanClickMethod.install(this)
            text = span {
                append("我已阅读并同意")
                // The spaces padding the link text are part of the tappable, colored span.
                text(" 用户协议 ") {
                    setTextColor(Color.parseColor("#03B5C1"))
                    setOnClickSpan { _, _ ->
                        Router.launchWebpage(this@apply.context, "用户协议", "https://docs.example/doc/user-agreement")
                    }
                }
                append("和")
                text(" 隐私政策 ") {
                    setTextColor(Color.parseColor("#03B5C1"))
                    setOnClickSpan { _, _ ->
                        Router.launchWebpage(this@apply.context, "隐私政策", "https://docs.example/doc/privacy-policy")
                    }
                }
            }
        }
    }

    override fun initEvent() {
        dataBinding.countdownView.setOnClickListener {
            val phone = dataBinding.phone.text.toString()
            // Only blank input is rejected, so a value such as "12a" still starts the countdown
            // and the request.
            if (phone.isBlank()) {
                showToast("请输入手机号")
                return@setOnClickListener
            }
            // The countdown starts before the request is sent, whatever the request's outcome.
            dataBinding.countdownView.start()
            viewModel.sendVerificationCode(phone)
        }
        // Every toggle is saved at once, so initView shows the latest choice.
        dataBinding.cbProtocol.setOnCheckedChangeListener { _, isChecked ->
            ConfigManager.protocolStatus = isChecked
        }
        dataBinding.login.setOnClickListener {
            val phone = dataBinding.phone.text.toString()
            if (phone.isBlank()) {
                showToast("请输入手机号")
                return@setOnClickListener
            }
            val verificationCode = dataBinding.verificationCode.text.toString()
            if (verificationCode.isBlank()) {
                showToast("请输入验证码")
                return@setOnClickListener
            }
            // Consent is checked last, so a missing phone number or code is reported first.
            if (!dataBinding.cbProtocol.isChecked) {
                showToast("请阅读并同意用户协议和隐私协议")
                return@setOnClickListener
            }
            // The phone number is stored only inside the success callback, so the next visit
            // pre-fills the number that last logged in.
            viewModel.login(phone, verificationCode) {
                showToast("登录成功")
                ConfigManager.lastLoginPhone = phone
                finish()
            }

        }
    }

    override fun setupStatusBar() {
        // titleBar(R.id.title) pads the title view so that it clears the transparent status bar.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .titleBar(R.id.title)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }
}
