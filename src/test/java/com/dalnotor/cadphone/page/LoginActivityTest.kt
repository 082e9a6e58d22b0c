/*
 * Tests LoginActivity's SMS login and the session's HTTP setup under Robolectric. The server used
 * here writes each code it sends to target/stub-server/server.log. A full login types the phone,
 * reads the code back with smsCode, ticks consent and waits for the activity to finish. The form
 * checks tap login with nothing filled in, then with one more field each time. A rebuilt
 * ApiService with an intercepting OkHttp client captures requests to show which ones carry session
 * headers.
 */
package com.dalnotor.cadphone.page

import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.http.ApiClient
import com.dalnotor.cadphone.http.ApiService
import com.dalnotor.cadphone.loginAs
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.smsCode
import com.dalnotor.cadphone.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun loggedOut() = UserManager.clearUser()

    @Test
    fun loginWithTheSmsCode() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // A random eight-digit suffix gives each run a new phone number, so a line left in the log
        // by an earlier run is unlikely to match.
        val phone = "138" + (10000000..99999999).random()
        activity.findViewById<EditText>(R.id.phone).setText(phone)
        // Tapping countdown_view requests a code; the test waits until the log holds it before
        // reading it with smsCode.
        activity.findViewById<TextView>(R.id.countdown_view).performClick()
        waitFor { File("target/stub-server/server.log").readText().contains("SMS code for $phone") }
        activity.findViewById<EditText>(R.id.verification_code).setText(smsCode(phone))
        activity.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        activity.findViewById<TextView>(R.id.login).performClick()
        // The test treats finishing as the end of login; after it, the session, the last phone and
        // the protocol flag are all expected to be stored.
        waitFor { activity.isFinishing }
        assertTrue(UserManager.isLogin())
        assertEquals(phone, ConfigManager.lastLoginPhone)
        assertEquals(phone, ConfigManager.getUser()!!.phone)
        assertTrue(ConfigManager.protocolStatus)
    }

    @Test
    fun checksPhoneCodeAndConsentInOrder() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val login = activity.findViewById<TextView>(R.id.login)
        // Each tap adds one field, so the three toasts show the checks run in the order phone,
        // code, consent. The activity stays open throughout.
        login.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.phone).setText("13800000000")
        login.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.verification_code).setText("123456")
        login.performClick()
        assertEquals("请阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun wrongCodeIsRefusedByTheServer() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone).setText("13900000001")
        // This code was never sent for the phone; the test only waits for some toast and then
        // checks that no session exists.
        activity.findViewById<EditText>(R.id.verification_code).setText("000000x")
        activity.findViewById<CheckBox>(R.id.cb_protocol).isChecked = true
        activity.findViewById<TextView>(R.id.login).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(UserManager.isLogin())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun sessionGoesOverTlsToTheBackendAlone() {
        loginAs("13900000002")
        val sent = mutableListOf<Request>()
        // The interceptor records every request and answers it itself with an empty JSON object,
        // so no call reaches a server. runCatching below absorbs any failure to parse that body.
        val client = (ApiClient.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor {
            sent += it.request()
            Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()
        // Retrofit's newBuilder keeps the base URL and converters and swaps only the client, so
        // the requests match the ones the app builds.
        val service = ApiClient.retrofit.newBuilder().client(client).build().create(ApiService::class.java)
        runBlocking {
            runCatching { service.getUserInfo() }
            runCatching { service.pdfFileQuery("https://pdfconvert.api.bdymkt.com/v1/query", "t") }
        }
        // The first request, to the app's own backend, uses HTTPS and carries the session token.
        // The second goes to a full third-party URL and carries neither token nor userId.
        assertTrue(sent[0].isHttps)
        assertEquals(UserManager.token, sent[0].header("token"))
        assertNull(sent[1].header("token"))
        assertNull(sent[1].header("userId"))
    }
}
