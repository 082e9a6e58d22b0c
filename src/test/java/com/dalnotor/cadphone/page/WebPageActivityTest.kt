/*
 * Robolectric test of the web page screen: the TITLE extra fills the title bar, the URL extra is
 * loaded into the X5WebView, and back steps through the page history while there is any, else
 * finishes the page.
 */
package com.dalnotor.cadphone.page

import android.content.Intent
import android.widget.TextView
import com.dalnotor.cadphone.R
import com.ycbjie.webviewlib.view.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {

    @Test
    fun showsTitleLoadsUrlAndGoesBackThroughHistory() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra(WebPageActivity.TITLE, "隐私政策").putExtra(WebPageActivity.URL, "https://docs.example/a")
        val activity = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.findViewById<TextView>(R.id.tvTitle).text)
        val web = activity.findViewById<X5WebView>(R.id.web_view)
        assertEquals("https://docs.example/a", shadowOf(web).lastLoadedUrl)
        // The shadow's flag decides what canGoBack reports, so each back press takes one branch;
        // goBackInvocations counts the goBack calls.
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
