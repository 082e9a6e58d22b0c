package com.dalnotor.cadphone.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.waitFor
import com.dalnotor.cadphone.data.dwgFileDir
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The test's own host for J15: nothing in the app hosts HomeFragmentNew. */
class HomeHostActivity : AppCompatActivity() {
    lateinit var fragment: HomeFragmentNew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(frame)
        fragment = HomeFragmentNew()
        supportFragmentManager.beginTransaction().add(frame.id, fragment).commitNow()
    }
}

/** J15 the new home hub, hosted by HomeHostActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentNewTest {

    private val host = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
    private val b get() = host.fragment.dataBinding

    private fun next() = shadowOf(host).nextStartedActivity.component!!.className

    @Test
    fun buttonsOpenTheirScreens() {
        b.myFiles.performClick()
        assertEquals(MyFilesActivity::class.java.name, next())
        b.measure.performClick()
        assertEquals(MeasureToolsActivity::class.java.name, next())
        b.scanner.performClick()
        assertEquals(ScannerActivity::class.java.name, next())
        b.camera.performClick()
        assertEquals(ProjectCameraActivity::class.java.name, next())
    }

    @Test
    fun pickedDrawingIsSavedThenLoginIsAsked() {
        b.preview.performClick()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(host).nextStartedActivityForResult.intent.action)
        val picked = File(ScreensHost.app.cacheDir, "tower.dwg").apply { writeText("AC1027 tower") }
        host.fragment.onActivityResult(0x1001, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { File(dwgFileDir, "tower.dwg").exists() }
        assertEquals("AC1027 tower", File(dwgFileDir, "tower.dwg").readText())
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, next())
    }

    @Test
    fun transferOfAPickedDrawingAsksForLogin() {
        b.transfer.performClick()
        shadowOf(host).nextStartedActivityForResult
        val picked = File(ScreensHost.app.cacheDir, "hall.dwg").apply { writeText("AC1027 hall") }
        host.fragment.onActivityResult(0x1002, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, next())
        assertEquals(true, File(dwgFileDir, "hall.dwg").exists())
    }
}
