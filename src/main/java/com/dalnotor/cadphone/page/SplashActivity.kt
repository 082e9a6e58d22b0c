/*
 * Shows a splash screen that either opens the main page after a delay or first asks for consent to
 * the service agreement and privacy policy. initView reads the stored agreement flag from
 * ConfigManager and chooses between goHome and showProtocolDialog. Agreeing stores the flag, runs
 * App.initAfterProtocol, then calls goHome. Declining closes the activity without storing
 * anything.
 */
package com.dalnotor.cadphone.page

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.angcyo.widget.span.SpanClickMethod
import com.angcyo.widget.span.span
import com.dalnotor.cadphone.App
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivitySplashBinding
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.util.isVivoChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView() {
        // Once the flag is true, later launches skip the dialog and only wait the 2000 ms delay.
        if (ConfigManager.isAgreeProtocol) {
            goHome(2000)
        } else {
            showProtocolDialog()
        }
    }

    private fun goHome(@Suppress("SameParameterValue") delayTime: Long) {
        // lifecycleScope cancels this coroutine if the activity is destroyed during the delay, so
        // the main page is not launched afterwards.
        lifecycleScope.launch {
            delay(delayTime)
            Router.launchMainPage(context)
            // Finishing the splash means back navigation from the main page does not return here.
            finish()
        }
    }

    private fun showProtocolDialog() {
        val dialog = MaterialDialog(this).apply {
            // With both turned off, the dialog can only be closed through its two buttons.
            cancelOnTouchOutside(false)
            cancelable(false)
            customView(R.layout.dialog_protocol, noVerticalPadding = true)
        }

        val contentView = dialog.findViewById<TextView>(R.id.content)
        // Without this, the click spans built below would not respond to taps.
        SpanClickMethod.install(contentView)

        contentView.text = span {
            append("请你务必审慎阅读、充分理解“服务协议“和“隐私政策“各条款，包括但不限于:")
            append("为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息,")
            append("你可以在“设置“中查看、变更、删除个人信息并管理你的授权")
            append("你可阅读")

            text("《服务协议》") {
                setTextColor(Color.parseColor("#0091FF"))
                // Each link chooses between two document addresses based on isVivoChannel(), then
                // opens the chosen one in a web page with its title.
                setOnClickSpan { _, _ ->
                    val url = if (isVivoChannel()) {
                        "https://docs.qq.com/doc/DUGxEc2NxT0NzcVZy"
                    } else {
                        "https://docs.qq.com/doc/DUHBuUUFCdHBYa05T"
                    }
                    Router.launchWebpage(contentView.context, "服务协议", url)
                }
            }
            append("和")
            text("《隐私政策》") {
                setTextColor(Color.parseColor("#0091FF"))
                setOnClickSpan { _, _ ->
                    val url = if (isVivoChannel()) {
                        "https://docs.qq.com/doc/DUElrendJcml2VU55"
                    } else {
                        "https://docs.qq.com/doc/DUGhSc2NSR0lwS0pO"
                    }
                    Router.launchWebpage(contentView.context, "隐私政策", url)
                }
            }
            append("了解详细信息。如你同意，请点击“同意“开始接受我们的服务")
        }

        dialog.findViewById<TextView>(R.id.no_use).setOnClickListener {
            dialog.dismiss()
            // The flag stays unset, so the dialog appears again on the next launch.
            finish()
        }

        dialog.findViewById<TextView>(R.id.agree).setOnClickListener {
            // The flag is stored before App.initAfterProtocol runs, so that initialization happens
            // only after consent.
            ConfigManager.isAgreeProtocol = true
            dialog.dismiss()
            App.initAfterProtocol()
            goHome(1000)
        }

        dialog.show()
    }

}
