/*
 * Opens legal documents as in-app web pages through Router.launchWebpage, passing each one a
 * Chinese title and an HTTP address.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import com.dalnotor.cadphone.manager.Router

object ProtocolHelper {

    fun openPrivacy(context: Context) {
        // Every channel branch yields the same privacy page address, so the channel checks decide
        // only which branch runs.
        val url = if (isVivoChannel() || isHuaweiChannel()) {
            "http://upload.example:9000/aeapp_private.html"
        } else if (isMiChannel()) {
            "http://upload.example:9000/aeapp_private.html"
        } else {
            "http://upload.example:9000/aeapp_private.html"
        }
        Router.launchWebpage(context, "隐私政策", url)
    }

    fun openService(context: Context) {
        val url = if (isVivoChannel() || isHuaweiChannel()) {
            "http://upload.example:9000/aeapp_use.html"
        } else if (isMiChannel()) {
            "http://upload.example:9000/aeapp_use.html"
        } else {
            "http://upload.example:9000/aeapp_use.html"
        }
        Router.launchWebpage(
            context,
            "服务协议", url
        )
    }

    fun openUserProtocol(context: Context) {
        // Uses the same page as openService, but with the title for user agreement instead of
        // service agreement.
        Router.launchWebpage(context, "用户协议", "http://upload.example:9000/aeapp_use.html")
    }

    fun openPurchaseProtocol(context: Context) {
        Router.launchWebpage(context, "购买须知", "https://docs.qq.com/doc/DUFpiZHdwY056b3lr")
    }
}
