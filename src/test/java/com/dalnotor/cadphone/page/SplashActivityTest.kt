/*
 * Robolectric tests of the splash screen's consent dialog. Agreeing stores the consent in
 * ConfigManager, initializes the X5 web library and, after a delay, starts MainActivity and
 * finishes. Declining finishes without storing consent or starting anything. The dialog text
 * carries a clickable link to the service agreement, and a user who has already agreed sees no
 * dialog and goes on to MainActivity.
 */
package com.dalnotor.cadphone.page

import android.widget.TextView
import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.manager.ConfigManager
import com.ycbjie.webviewlib.utils.X5WebUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun agreeStoresConsentAndOpensMain() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.agree).performClick()
        assertTrue(ConfigManager.isAgreeProtocol)
        assertTrue(X5WebUtils.isInitialized())
        // Moves the main looper's clock 1 s ahead so the delayed start of MainActivity runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun declineFinishesAndStoresNothing() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.no_use).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(ConfigManager.isAgreeProtocol)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun protocolLinkOpensWebPage() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.content)
        val text = content.text as android.text.Spanned
        // The first ClickableSpan in the dialog text is the link expected to open the service
        // agreement page.
        val link = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).first()
        link.onClick(content)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, started.component!!.className)
        assertEquals("服务协议", started.getStringExtra(WebPageActivity.TITLE))
    }

    @Test
    fun agreedUserGoesStraightToMain() {
        // Set before the activity is built so that setup already sees the stored consent.
        ConfigManager.isAgreeProtocol = true
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(null, ShadowDialog.getLatestDialog())
        // 2 s of looper time is enough for the start that follows a stored consent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
