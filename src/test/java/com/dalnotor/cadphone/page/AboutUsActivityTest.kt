/*
 * Builds AboutUsActivity and checks its name and version texts, and that its back button finishes
 * it. Then it builds ContactUsActivity and checks that its text includes the support contact.
 */
package com.dalnotor.cadphone.page

import android.widget.TextView
import com.dalnotor.cadphone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    @Test
    fun aboutUsShowsNameAndVersionAndContactUsItsText() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("CAD Phone", about.findViewById<TextView>(R.id.name).text)
        assertEquals("版本 1.0.0", about.findViewById<TextView>(R.id.version).text)
        // finish() only marks the activity as finishing, so the test reads isFinishing instead of
        // waiting for destruction.
        about.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(about.isFinishing)
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        assertTrue(contact.findViewById<TextView>(R.id.text).text.contains("support@cadphone.example"))
    }
}
