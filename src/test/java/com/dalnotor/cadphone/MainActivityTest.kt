/*
 * Checks MainActivity's bottom tab bar, its rule for exiting on two back presses, and its consent
 * gate. The first three tests set ConfigManager.isAgreeProtocol before building the activity. The
 * last test leaves it unset, and there the activity starts SplashActivity and finishes. The
 * back-press tests move the main looper's clock with idleFor, so the gap between the two presses
 * is fixed. After 2.5 s the second press finishes the activity; after 3.5 s it only warns again.
 */
package com.dalnotor.cadphone

import android.os.SystemClock
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.page.SplashActivity
import androidx.navigation.fragment.NavHostFragment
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
    fun bottomNavigationSwitchesTabs() {
        // Set before setup(), so the activity is built past the consent check that otherwise sends
        // it to SplashActivity, as withoutConsentGoesToSplash shows.
        ConfigManager.isAgreeProtocol = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        val controller = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.home_fragment, controller.currentDestination!!.id)
        // The loop ends on home_fragment, so going back to the start tab is checked as well as
        // leaving it.
        for (tab in listOf(R.id.material_fragment, R.id.my_fragment, R.id.home_fragment)) {
            nav.selectedItemId = tab
            assertEquals(tab, controller.currentDestination!!.id)
        }
    }

    @Test
    fun doubleBackExits() {
        ConfigManager.isAgreeProtocol = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressed()
        assertEquals("再按一次即退出App", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The clock moves 2.5 s, which is inside the window in which a second press exits. The
        // next test moves it 3.5 s, which is outside that window.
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
        // nextStartedActivity is the intent the activity started, and its component names the
        // target class.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
