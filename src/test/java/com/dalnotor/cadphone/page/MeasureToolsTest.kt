/*
 * Opens the measure-tools hub and the ruler page through their Router launch methods inside
 * ScreensHost, then taps buttons and checks the class of each activity started.
 */
package com.dalnotor.cadphone.page

import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.manager.Router
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17 measure-tools hub and J21 ruler, each started by its Router method. */
@RunWith(RobolectricTestRunner::class)
class MeasureToolsTest {

    @Test
    fun hubOpensEveryTool() {
        val hub = ScreensHost.open<MeasureToolsActivity> { Router.launchMeasureToolsPage(it) }
        val b = hub.dataBinding
        val expected = mapOf(
            b.altitude to AltitudeMeterActivity::class.java, b.spirit to HangingPictureActivity::class.java,
            b.painting to HangingPictureActivity::class.java, b.protractor to ProtractorActivity::class.java,
            b.rules to RulesActivity::class.java
        )
        // spirit and painting both lead to HangingPictureActivity. Each click's intent is taken
        // off the queue, so every assertion sees only that click's start.
        for ((button, page) in expected) {
            button.performClick()
            assertEquals(page.name, shadowOf(hub).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun rulerGoesHome() {
        val rules = ScreensHost.open<RulesActivity> { Router.launchRulesPage(it) }
        // The ruler's home button starts MainActivity.
        rules.dataBinding.home.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(rules).nextStartedActivity.component!!.className)
    }
}
