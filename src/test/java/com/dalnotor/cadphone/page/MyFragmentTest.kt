/*
 * Checks the "my" tab of MainActivity for a logged-in user and a logged-out one. openMyTab marks
 * the protocol as agreed, launches MainActivity, selects my_fragment and waits for the user-name
 * view. For a logged-in user the phone is shown masked, with four asterisks replacing the middle
 * digits. Each entry row starts its own page, and both policy rows open WebPageActivity.
 */
package com.dalnotor.cadphone.page

import android.widget.TextView
import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.loginAs
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    private fun openMyTab(): MainActivity {
        // Consent is set before launch, as launchMain also does.
        ConfigManager.isAgreeProtocol = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.my_fragment
        waitFor { activity.findViewById<TextView>(R.id.tv_user_name) != null }
        return activity
    }

    @Test
    fun showsTheMaskedPhoneAndOpensTheEntries() {
        loginAs("13812345678")
        val activity = openMyTab()
        // The name may be set after the view first appears, so the test waits for the masked text
        // instead of reading it once.
        waitFor { activity.findViewById<TextView>(R.id.tv_user_name).text == "138****5678" }
        assertEquals("开通VIP解锁全部功能", activity.findViewById<TextView>(R.id.tv_member_remain).text)
        val entries = mapOf(
            R.id.header_layout to PersonalActivity::class.java, R.id.vip_layout to PaymentActivity::class.java,
            R.id.about_us to AboutUsActivity::class.java, R.id.contact_us to ContactUsActivity::class.java,
            R.id.privacy_policy to WebPageActivity::class.java, R.id.user_protocol to WebPageActivity::class.java
        )
        for ((id, page) in entries) {
            activity.findViewById<android.view.View>(id).performClick()
            assertEquals(page.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun loggedOutUserIsShownAsSuch() {
        // Logged out, the name view shows a fixed label, and the member line shows the same VIP
        // prompt as in the logged-in test.
        UserManager.clearUser()
        val activity = openMyTab()
        assertEquals("未登陆", activity.findViewById<TextView>(R.id.tv_user_name).text)
        assertEquals("开通VIP解锁全部功能", activity.findViewById<TextView>(R.id.tv_member_remain).text)
    }
}
