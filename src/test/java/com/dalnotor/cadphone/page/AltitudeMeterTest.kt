/*
 * Opens the altitude meter through Router. Without location permission it must show a
 * HeadsUpDialog. With fine location granted it must show its card, format a simulated GPS fix, and
 * show pressure and humidity from one area's daily weather. The test fetches the weather itself
 * through CityWeatherManager and passes it to handleResult, so the assertions do not depend on
 * when the activity's own fetch returns.
 */
package com.dalnotor.cadphone.page

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.manager.CityWeatherManager
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.widget.HeadsUpDialog
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J18 altitude meter: location from the platform through the map stand-in, and the daily weather. */
@RunWith(RobolectricTestRunner::class)
class AltitudeMeterTest {

    @Test
    fun asksForLocationWithHeadsUp() {
        ScreensHost.open<AltitudeMeterActivity> { Router.launchAltitudeMeterPage(it) }
        assertTrue(ShadowDialog.getLatestDialog() is HeadsUpDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun showsFixAndWeather() {
        // The permission is granted before the screen opens, so the activity takes the path that
        // reads locations instead of asking.
        shadowOf(ScreensHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = ScreensHost.open<AltitudeMeterActivity> { Router.launchAltitudeMeterPage(it) }
        val b = activity.dataBinding
        assertEquals(View.VISIBLE, b.card.visibility)
        val lm = ScreensHost.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // simulateLocation delivers the fix to the listeners registered with the LocationManager,
        // and idle then runs the UI updates they post.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2304; longitude = 121.4737; altitude = 12.5; time = System.currentTimeMillis()
        })
        ScreensHost.idle()
        // Longitude comes first: 121.4737 is shown as 121.474, and latitude 31.2304 is shown as
        // 31.23.
        assertEquals("E:121.474 N:31.23", b.latitude.text.toString())
        assertEquals("12.5米", b.altitude.text.toString())
        // The daily weather of the area, from the weather service as the activity fetches it
        val weather = runBlocking { CityWeatherManager.getCityWeather("310101") }!!
        // The first daily entry must be today's date on the local clock, in yyyy-MM-dd form.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), weather.daily.first().fxDate)
        activity.handleResult(weather)
        assertEquals("${weather.daily.first().pressure} hPa", b.airpressure.text.toString())
        assertEquals("${weather.daily.first().humidity} %", b.humidity.text.toString())
    }
}
