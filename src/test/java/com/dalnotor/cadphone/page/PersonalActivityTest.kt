/*
 * Robolectric tests of the personal page's logout and account deletion, each confirmed through a
 * dialog the page opens. Logout must clear the user from UserManager and ConfigManager and finish
 * the page. Deletion must also make the server refuse the deleted user with ApiException code 2.
 */
package com.dalnotor.cadphone.page

import android.widget.TextView
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.http.ApiException
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.loginAs
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PersonalActivityTest {

    /**
     * Acts on the latest dialog, so it must run after the intended dialog has opened.
     */
    private fun confirm() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirm_button).performClick()

    @Test
    fun logoutClearsTheUserLocally() {
        loginAs("13700000001")
        // Set before the page opens; in the other test, where it starts unset, a first dialog is
        // confirmed once the flag turns true, before the real action.
        ConfigManager.showLogoutTip = true
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.logout).performClick()
        confirm()
        assertFalse(UserManager.isLogin())
        assertNull(ConfigManager.getUser())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteAccountRemovesItOnTheServer() {
        loginAs("13700000002")
        val user = ConfigManager.getUser()!!
        val activity = Robolectric.buildActivity(PersonalActivity::class.java).setup().get()
        waitFor { ConfigManager.showLogoutTip }
        confirm()
        activity.findViewById<TextView>(R.id.delete_account).performClick()
        confirm()
        waitFor { activity.isFinishing }
        assertFalse(UserManager.isLogin())
        UserManager.setUser(user)
        // The user is restored locally only to send a request as the deleted account; if the call
        // succeeds, exceptionOrNull gives null, the cast throws and the test fails.
        val refused = runCatching { runBlocking { Repository.getUserInfo() } }.exceptionOrNull() as ApiException
        assertEquals(2, refused.code)
    }
}
