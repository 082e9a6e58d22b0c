/*
 * Turns any exception from a request into a toast message, picking a fixed string for network and
 * parsing failures and the server's text for API errors.
 */
package com.dalnotor.cadphone.http

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.dalnotor.cadphone.App
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.util.showToast
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionHandler {

    fun handleException(e: Exception) {
        when (e) {
            is ApiException -> {
                App.appContext.showToast(e.msg)
                // An ApiException with code 2 also clears the stored user after its message is
                // shown.
                if (e.code == 2) UserManager.clearUser()
            }
            is ConnectException,
            is SocketTimeoutException,
            is UnknownHostException,
            is HttpException,
            is SSLHandshakeException -> {
                App.appContext.showToast(R.string.network_failure)
            }
            is JSONException,
            is JsonParseException,
            is ParseException,
            is MalformedJsonException -> {
                App.appContext.showToast(R.string.parse_failure)
            }
            else -> {
                // Exceptions without a message show nothing.
                val message = e.message  ?:return
                App.appContext.showToast(message)
            }
        }
    }
}
