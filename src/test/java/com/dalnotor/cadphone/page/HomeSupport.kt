package com.dalnotor.cadphone.page

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.loginAs
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** MainActivity as the user reaches it after consent, optionally started by [intent]. */
fun launchMain(intent: Intent? = null): MainActivity {
    ConfigManager.isAgreeProtocol = true
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** Like waitFor, but lets the main looper's clock run too, for delays and polling. */
fun runUntil(timeoutMs: Long = 30_000, done: () -> Boolean) = waitFor(timeoutMs) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    done()
}

/** Logs in through the stub server; VIP only as set here by test code. */
fun loginAs(phone: String, vip: Boolean) {
    loginAs(phone)
    if (vip) UserManager.setUser(ConfigManager.getUser()!!.copy(isVip = true))
}

/** A drawing file outside the app, as a file manager would hand it over. */
fun outsideFile(name: String, body: String = "AC1032 drawing $name") =
    File(homeFileDir.parentFile, "outside/$name").apply { parentFile!!.mkdirs(); writeText(body) }

fun <T : Fragment> FragmentActivity.currentFragment(): T {
    @Suppress("UNCHECKED_CAST")
    return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as T
}

/** The item view at [position] of the list [rv], laid out. */
fun RecyclerView.itemAt(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun startedClass(activity: android.app.Activity): String? =
    shadowOf(activity).nextStartedActivity?.component?.className
