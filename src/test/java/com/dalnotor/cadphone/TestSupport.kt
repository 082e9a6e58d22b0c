package com.dalnotor.cadphone

import android.os.Looper
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.UserManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for work that crosses real threads (network, IO). */
fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The code the stub server printed for [phone], as a user reads it from the SMS. */
fun smsCode(phone: String): String =
    File("target/stub-server/server.log").readLines()
        .last { it.startsWith("SMS code for $phone: ") }.substringAfterLast(' ')

/** Logs [phone] in through the app's Repository and UserManager, with the code the server sent. */
fun loginAs(phone: String) = runBlocking {
    Repository.sendCode(phone)
    UserManager.setUser(Repository.login(phone, smsCode(phone)))
}
