/*
 * Exercises four camera screens under Robolectric with native graphics and the HostCameraDevice
 * and HostPdfDocument shadows. Each screen is opened through its Router method. offerCamera adds
 * one back camera and grants permissions. startPreview gives the preview view a surface, so the
 * capture session opens. The hanging-picture test feeds an orientation event and offers no camera.
 * Saved files are checked by polling the app's directories with waitFor. The scanner tests share
 * scannerWithOneShot, then either export a PDF or delete the shot first to get the failure toast.
 */
package com.dalnotor.cadphone.page

import android.Manifest
import android.hardware.Sensor
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.dalnotor.cadphone.HostCameraDevice
import com.dalnotor.cadphone.HostPdfDocument
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.waitFor
import com.dalnotor.cadphone.data.cacheFileDir
import com.dalnotor.cadphone.data.cameraFileDir
import com.dalnotor.cadphone.data.pdfFileDir
import com.dalnotor.cadphone.data.pngFileDir
import com.dalnotor.cadphone.databinding.ActivityScannerBinding
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.widget.WatermarkEditDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

/** J19 hanging picture, J20 protractor, J22 project camera and J23 scanner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostCameraDevice::class, HostPdfDocument::class])
class CameraScreensTest {

    @Test
    fun hangingPictureOpensWithoutCameraAndShowsRoll() {
        val activity = ScreensHost.open<HangingPictureActivity> { Router.launchHangingPicturePage(it) }
        // TYPE_ORIENTATION values are azimuth, pitch and roll, so index 2 sets a roll of -12.7
        // degrees.
        val event = SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
            .setValues(floatArrayOf(0f, 0f, -12.7f)).build()
        activity.onSensorChanged(event)
        // The angle text: the absolute roll, truncated to whole degrees
        assertEquals("12°", activity.dataBinding.angle.text.toString())
        // The spirit view rotates by the signed roll, whereas the text drops the sign.
        assertEquals(-12.7f, activity.dataBinding.spirit.rotation, 0.001f)
    }

    @Test
    fun protractorSavesPngIntoPngDir() {
        ScreensHost.offerCamera()
        val activity = ScreensHost.startPreview(ScreensHost.open<ProtractorActivity> { Router.launchProtractorPage(it) })
        // The count is taken first, so a new file is detected even if the directory already holds
        // files.
        val before = pngFileDir.list()!!.size
        activity.dataBinding.save.performClick()
        waitFor { pngFileDir.list()!!.size > before }
        assertTrue(pngFileDir.list()!!.any { it.startsWith("量角器-") && it.endsWith(".png") })
    }

    @Test
    fun projectCameraSwitchesWatermarkAndSavesPng() {
        // Set before the screen opens, so the preview title is read from it.
        ConfigManager.projectTitle = "一号楼"
        ScreensHost.offerCamera(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = ScreensHost.startPreview(ScreensHost.open<ProjectCameraActivity> { Router.launchProjectCameraPage(it) })
        val b = activity.dataBinding
        assertEquals("一号楼", b.previewProjectTitle.text.toString())
        // A double tap on the project watermark opens its editor; confirmed texts are kept
        val t = SystemClock.uptimeMillis()
        // Four events sharing down time t, all at (20, 20), are sent at 0, 50, 100 and 150 ms.
        // This gives two quick taps, a double tap.
        listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 150L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> b.previewProject.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, 20f, 20f, 0)) }
        val editor = ShadowDialog.getLatestDialog() as WatermarkEditDialog
        val form = editor.window!!.decorView
        form.findViewWithTag<EditText>("施工区域").setText("二层")
        // single() fails unless exactly one view in the form carries the confirm text.
        ArrayList<View>().also { form.findViewsWithText(it, "确认", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        assertEquals("二层", ConfigManager.projectArea)
        assertEquals("施工区域：二层", b.previewArea.text.toString())
        // The watermark button shows the selector. Picking check-in shows previewCheckin and hides
        // the project watermark.
        b.watermark.performClick()
        assertEquals(View.VISIBLE, b.selector.visibility)
        b.checkin.performClick()
        assertEquals(View.VISIBLE, b.previewCheckin.visibility)
        assertEquals(View.GONE, b.previewProject.visibility)
        b.save.performClick()
        waitFor { cameraFileDir.list()!!.isNotEmpty() }
        // The saved file's name prefix follows the chosen check-in watermark.
        assertTrue(cameraFileDir.list()!!.single().startsWith("打卡-"))
    }

    @Test
    fun projectCameraStopsLocationUpdatesWhenClosed() {
        ScreensHost.offerCamera(Manifest.permission.ACCESS_FINE_LOCATION)
        // The controller is kept so the test can step the lifecycle by hand through stop, restart
        // and destroy.
        val screen = Robolectric.buildActivity(ProjectCameraActivity::class.java, ScreensHost.routed { Router.launchProjectCameraPage(it) }).setup()
        ScreensHost.startPreview(screen.get())
        val locations = shadowOf(ScreensHost.app.getSystemService(LocationManager::class.java))
        // While the screen runs, exactly one location listener is registered.
        assertEquals(1, locations.getLocationUpdateListeners().size)
        screen.pause().stop()
        // Stopping the screen must remove the listener, not only pause it.
        assertEquals(0, locations.getLocationUpdateListeners().size)
        // Back on the screen the reopened camera asks for the address again
        screen.restart().start().resume()
        ScreensHost.idle()
        assertEquals(1, locations.getLocationUpdateListeners().size)
        screen.pause().stop().destroy()
        assertEquals(0, locations.getLocationUpdateListeners().size)
    }

    /** The scanner opened with a camera, after one shot has joined its list. */
    private fun scannerWithOneShot(): ActivityScannerBinding {
        ScreensHost.offerCamera()
        val activity = ScreensHost.startPreview(ScreensHost.open<ScannerActivity> { Router.launchScannerPage(it) })
        val b = activity.dataBinding
        b.takePhoto.performClick()
        // Taking a photo is asynchronous; the adapter count reaches 1 once the shot joins the
        // list.
        waitFor { b.rvMyPhoto.adapter!!.itemCount == 1 }
        return b
    }

    @Test
    fun scannerShootsThenSavesPdf() {
        val b = scannerWithOneShot()
        // Each shot is first written into cacheFileDir under a fixed prefix.
        assertTrue(cacheFileDir.list()!!.single().startsWith("图纸扫描-"))
        b.save.performClick()
        // A saved PDF clears the shots
        waitFor { b.rvMyPhoto.adapter!!.itemCount == 0 }
        val pdf = pdfFileDir.listFiles()!!.single()
        // The PDF bytes come from HostPdfDocument.writeTo here, which starts with the checked
        // header.
        assertTrue(pdf.name.startsWith("工程扫描-") && String(pdf.readBytes().copyOf(5)) == "%PDF-")
    }

    @Test
    fun scannerReportsAShotThatIsGoneAndKeepsTheList() {
        val b = scannerWithOneShot()
        // Deleting the cached shot makes the export fail while the list still holds the entry.
        cacheFileDir.listFiles()!!.single().delete()
        b.save.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "导出PDF失败" }
        // After the failure the shot stays listed and no PDF is written.
        assertEquals(1, b.rvMyPhoto.adapter!!.itemCount)
        assertTrue(pdfFileDir.list()!!.isEmpty())
    }
}
