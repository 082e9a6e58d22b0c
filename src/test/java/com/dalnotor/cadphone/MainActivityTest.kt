package com.dalnotor.cadphone

import android.os.SystemClock
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.page.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun bottomNavigationSwitchesTabsAndDoubleBackExits() {
        ConfigManager.isAgreeProtocol = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        assertEquals(3, nav.menu.size())
        nav.selectedItemId = R.id.my_fragment
        assertEquals(R.id.my_fragment, nav.selectedItemId)

        activity.onBackPressed()
        assertEquals("再按一次即退出App", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun secondBackAfterThreeSecondsOnlyWarnsAgain() {
        ConfigManager.isAgreeProtocol = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutConsentGoesToSplash() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
