/*
 * Tests HomeFragmentNew inside HomeHostActivity, which adds it with commitNow, so its binding
 * exists once setup() returns. Each test starts and ends logged out. The picker tests tap a
 * button, check that it asked for ACTION_OPEN_DOCUMENT, and call onActivityResult with a file from
 * the cache directory: request code 0x1001 for preview and 0x1002 for transfer. With no user, the
 * fragment saves the drawing and starts LoginActivity. With a VIP user, preview opens
 * WebPageActivity. Transfer converts the drawing, polls, downloads the PDF and opens
 * PreviewPdfActivity, even after the fragment's view was detached.
 */
package com.dalnotor.cadphone.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.waitFor
import com.dalnotor.cadphone.data.dwgFileDir
import com.dalnotor.cadphone.data.pdfFileDir
import com.dalnotor.cadphone.loginAs
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The test's own host for J15: nothing in the app hosts HomeFragmentNew. */
class HomeHostActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it before the activity is created throws.
     */
    lateinit var fragment: HomeFragmentNew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(frame)
        fragment = HomeFragmentNew()
        // commitNow runs the transaction at once, so the fragment's view and dataBinding are ready
        // when setup() returns.
        supportFragmentManager.beginTransaction().add(frame.id, fragment).commitNow()
    }
}

/** J15 the new home hub, hosted by HomeHostActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentNewTest {

    // UserManager is process-wide: no user is left for the next test, and its post is delivered
    @Before
    @After
    fun loggedOut() {
        // Idling afterwards delivers the post that clearing the user makes, so no observer sees it
        // in the next test.
        UserManager.clearUser()
        ScreensHost.idle()
    }

    private val host = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
    /**
     * A getter, so each use reads the fragment's current binding.
     */
    private val b get() = host.fragment.dataBinding

    /**
     * nextStartedActivity removes the intent it returns, so successive calls see successive
     * starts; it fails if nothing was started.
     */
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
        pick(b.preview, 0x1001, "tower.dwg")
        waitFor { File(dwgFileDir, "tower.dwg").exists() }
        // The saved copy keeps the content pick wrote, "AC1027 " followed by the file name.
        assertEquals("AC1027 tower.dwg", File(dwgFileDir, "tower.dwg").readText())
        // peekNextStartedActivity does not remove the intent, so next() can still read it
        // afterwards.
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, next())
    }

    private fun loginAsVip() {
        loginAs("13800000015")
        // Test code may set billing to paid (the stub server keeps orders unpaid)
        UserManager.setUser(ConfigManager.getUser()!!.copy(isVip = true))
    }

    /** Taps [button], which opens the system picker, and hands the fragment a picked drawing. */
    private fun pick(button: View, requestCode: Int, name: String) {
        button.performClick()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(host).nextStartedActivity.action)
        val picked = File(ScreensHost.app.cacheDir, name).apply { writeText("AC1027 $name") }
        host.fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    @Test
    fun previewUploadsTheDrawingAndOpensTheWebRender() {
        loginAsVip()
        pick(b.preview, 0x1001, "plant.dwg")
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, web.component!!.className)
        // The render page is addressed by the uploaded document's id in the query.
        assertTrue(web.getStringExtra(WebPageActivity.URL)!!.startsWith("https://api.cadtool.example:8443/render.html?docId="))
    }

    @Test
    fun transferConvertsDownloadsAndPreviewsThePdf() {
        loginAsVip()
        pick(b.transfer, 0x1002, "bridge.dwg")
        // The conversion is polled every 4 s on the main looper, whose clock moves only when told
        waitFor(30_000) {
            // Each pass advances the looper 1 s, so the 4 s poll fires about every fourth pass.
            // The 30 s timeout is real time, covering the server's work.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            shadowOf(host).peekNextStartedActivity() != null
        }
        val preview = shadowOf(host).nextStartedActivity
        assertEquals(PreviewPdfActivity::class.java.name, preview.component!!.className)
        val pdf = File(pdfFileDir, "bridge.pdf")
        // The PDF is saved in pdfFileDir, named after the drawing: bridge.dwg gives bridge.pdf,
        // and the preview receives its path.
        assertEquals(pdf.path, preview.getStringExtra(PreviewPdfActivity.KEY_PDF_PATH))
        assertEquals("%PDF-", String(pdf.readBytes().copyOf(5)))
    }

    @Test
    fun transferOfAPickedDrawingAsksForLogin() {
        pick(b.transfer, 0x1002, "hall.dwg")
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, next())
        // The drawing is stored before login is asked, as in the preview case.
        assertEquals(true, File(dwgFileDir, "hall.dwg").exists())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun transferOfADrawingThatCannotBeReadSaysSo() {
        b.transfer.performClick()
        // This file is never created, so reading the picked document fails.
        val gone = File(ScreensHost.app.cacheDir, "gone.dwg")
        host.fragment.onActivityResult(0x1002, Activity.RESULT_OK, Intent().setData(Uri.fromFile(gone)))
        assertEquals("文件选择失败，请重新选择", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun transferEndsInThePreviewAfterTheUserLeftTheView() {
        loginAsVip()
        pick(b.transfer, 0x1002, "pier.dwg")
        // The view goes while the fragment stays, as on a back stack
        host.supportFragmentManager.beginTransaction().detach(host.fragment).commitNow()
        waitFor(30_000) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            shadowOf(host).peekNextStartedActivity() != null
        }
        // The preview still opens even though the fragment no longer has a view.
        assertEquals(PreviewPdfActivity::class.java.name, next())
    }
}
