package com.dalnotor.cadphone

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.graphics.pdf.PdfDocument
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.test.core.app.ApplicationProvider
import com.dalnotor.cadphone.page.CameraBaseActivity
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.zip.DeflaterOutputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * What a device offers the camera screens and Robolectric does not by itself: a back camera, the
 * preview surface a window gives a TextureView, and time for work on other threads.
 */
object ScreensHost {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The intent [start] starts from a plain activity, as the screens' callers do. */
    fun routed(start: (Context) -> Unit): Intent {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        return shadowOf(caller).nextStartedActivity
    }

    /** Starts [A] from the intent its Router method [start] sends; fails if the route names another page. */
    inline fun <reified A : Activity> open(noinline start: (Context) -> Unit): A {
        val intent = routed(start)
        if (intent.component?.className != A::class.java.name) throw AssertionError("routed to ${intent.component}")
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** One back camera with a 640x480 preview stream, and the camera plus [permissions] granted. */
    fun offerCamera(vararg permissions: String) {
        val chars = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(chars).set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(640, 480)).build()
        )
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", chars)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, *permissions)
    }

    /** Hands the preview view its surface, as an attached window does, and lets the camera open. */
    fun <A : CameraBaseActivity<*>> startPreview(activity: A): A {
        val view = activity.getCameraView()
        view.setSurfaceTexture(SurfaceTexture(0))
        activity.onSurfaceTextureAvailable(view.surfaceTexture!!, view.width, view.height)
        idle()
        return activity
    }
}

/**
 * Robolectric's camera device posts the capture-session callbacks to the handler given; a device
 * runs them on the caller's looper when the handler is null, as CameraBaseActivity passes.
 */
@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
class HostCameraDevice : ShadowCameraDeviceImpl() {
    @Implementation
    override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) {
        super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!))
    }
}

/**
 * Robolectric has no native PDF writer behind PdfDocument (it reports "document is closed!"); this
 * shadow plays the device's: each page is drawn into a bitmap and written as an image page.
 */
@Implements(PdfDocument::class)
class HostPdfDocument {
    private val pages = ArrayList<Bitmap>()
    private var current: Bitmap? = null

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        current = bitmap
        val ctor = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        ctor.isAccessible = true
        return ctor.newInstance(Canvas(bitmap), info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        current?.let { pages.add(it) }
        current = null
    }

    @Implementation
    fun close() {
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        val buf = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        fun obj(vararg parts: ByteArray) {
            offsets.add(buf.size())
            buf.write("${offsets.size} 0 obj\n".toByteArray())
            parts.forEach { buf.write(it) }
            buf.write("\nendobj\n".toByteArray())
        }
        buf.write("%PDF-1.4\n".toByteArray())
        obj("<< /Type /Catalog /Pages 2 0 R >>".toByteArray())
        obj("<< /Type /Pages /Count ${pages.size} /Kids [${pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }}] >>".toByteArray())
        for (b in pages) {
            val n = offsets.size + 1
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${b.width} ${b.height}] /Resources << /XObject << /Im0 ${n + 2} 0 R >> >> /Contents ${n + 1} 0 R >>".toByteArray())
            val content = "q ${b.width} 0 0 ${b.height} 0 0 cm /Im0 Do Q".toByteArray()
            obj("<< /Length ${content.size} >>\nstream\n".toByteArray(), content, "\nendstream".toByteArray())
            val px = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }
            val rgb = ByteArray(px.size * 3)
            px.forEachIndexed { i, c -> rgb[i * 3] = (c shr 16).toByte(); rgb[i * 3 + 1] = (c shr 8).toByte(); rgb[i * 3 + 2] = c.toByte() }
            val z = ByteArrayOutputStream().also { o -> DeflaterOutputStream(o).use { it.write(rgb) } }.toByteArray()
            obj("<< /Type /XObject /Subtype /Image /Width ${b.width} /Height ${b.height} /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length ${z.size} >>\nstream\n".toByteArray(), z, "\nendstream".toByteArray())
        }
        val xref = buf.size()
        buf.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { buf.write("%010d 00000 n \n".format(it).toByteArray()) }
        buf.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        out.write(buf.toByteArray())
    }
}
