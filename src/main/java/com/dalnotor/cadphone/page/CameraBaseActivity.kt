/*
 * Runs a live preview from the device camera inside a texture view that each subclass supplies,
 * and asks for camera permission first. Control starts when initView registers this activity as
 * the view's texture listener. Once the texture is available, the camera manager and id are
 * resolved, and then either the permission prompt is shown or openCamera runs. An opened device
 * leads to startPreview, which picks an output size, builds a session with one repeating request
 * and then calls the initSuccess hook. onStop closes the device and the surface, and onRestart
 * opens the camera again.
 */
package com.dalnotor.cadphone.page

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.widget.CustormCameraView
import com.dalnotor.cadphone.widget.HeadsUpDialog
import java.util.Collections

abstract class CameraBaseActivity<VB : ViewDataBinding> : BaseActivity<VB>(),
    TextureView.SurfaceTextureListener {
    /**
     * Both cameraManager and cameraId are lateinit and are set only in onSurfaceTextureAvailable,
     * so every camera call below needs that callback to have run first.
     */
    private lateinit var cameraManager: CameraManager
    private lateinit var cameraId: String
    /**
     * Null until onOpened stores the device; onStop closes whatever is held here.
     */
    private var cameraDevice: CameraDevice? = null
    private var previewSurface: Surface? = null
    private lateinit var headsUpDialog: HeadsUpDialog

    /**
     * Subclasses supply the view whose texture hosts the preview and whose width and height guide
     * the choice of output size.
     */
    abstract fun getCameraView(): CustormCameraView

    override fun initView(savedInstanceState: Bundle?) {
        // On first start this listener is the only path to openCamera, through
        // onSurfaceTextureAvailable.
        getCameraView().surfaceTextureListener = this
        headsUpDialog = HeadsUpDialog(
            this,
            "摄像头权限使用说明",
            "全能CAD手机看图王即将向你获取“摄像头”权限，以保证工程相机拍照，量角器丈量角度，挂画校准水平线，图纸扫描等功能正常使用"
        )
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Must be set before getCameraId, which reads it.
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cameraId = getCameraId()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The explanation dialog stays up beside the system prompt until
            // onRequestPermissionsResult dismisses it.
            headsUpDialog.show()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA), REQUEST_CODE
            )
            // Without permission nothing opens here; a granted result reaches openCamera later.
            return
        }
        openCamera()
    }

    // Prefers the back-facing camera, otherwise falls back to the first one listed.
    fun getCameraId(): String {
        try {
            for (id in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(id)
                if (characteristics.get(CameraCharacteristics.LENS_FACING)!! == CameraCharacteristics.LENS_FACING_BACK) {
                    return id
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        // Reached when no lens reports back-facing or when the lookup threw.
        return cameraManager.cameraIdList[0]
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            headsUpDialog.dismiss()
            // Only CAMERA was requested, so index 0 holds its result; an empty array means the
            // request was cancelled, and that is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                finish()
                showToast("请开启相机权限")
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // A null handler delivers these callbacks on the calling thread's looper.
        cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                startPreview(camera)
            }

            override fun onDisconnected(camera: CameraDevice) {
                // On disconnect or error the device is closed, and no new open is attempted.
                camera.close()
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
            }
        }, null)
    }

    private fun startPreview(camera: CameraDevice) {
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        val previewSize =
            chooseOptimalOutputSize(
                map?.getOutputSizes(SurfaceTexture::class.java) ?: arrayOf<Size>(),
                getCameraView().width, getCameraView().height
            )
        getCameraView().setAspectRatio(previewSize.width, previewSize.height)
        val captureBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        // The same surface must be both a session output and the request target, or the repeating
        // request would be rejected.
        val surface = Surface(getCameraView().surfaceTexture)
        // Kept so onStop can release it; each open makes a new one.
        previewSurface = surface
        captureBuilder.addTarget(surface)
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {

                val previewRequest = captureBuilder.build()
                // Frames keep flowing from this repeating request until the session or the device
                // is closed.
                session.setRepeatingRequest(previewRequest, null, null)
                // Subclasses learn here that the preview is actually running.
                initSuccess()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
            }
        }, null)
    }

    open fun initSuccess() {

    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the view release its SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    // Smallest output size that still covers the view, or the first size if none does.
    private fun chooseOptimalOutputSize(
        outputSizes: Array<Size>,
        width: Int,
        height: Int
    ): Size {
        // Example: a 1000x700 view with sizes 1920x1080, 1280x720 and 640x480 keeps the first two,
        // and the smaller area wins, giving 1280x720.
        val suitableSurfaces = outputSizes.filter {
            it.width >= width && it.height >= height
        }
        return if (suitableSurfaces.isNotEmpty()) {
            // Orders sizes by pixel area, with signum turning the difference into -1, 0 or 1.
            Collections.min(suitableSurfaces, Comparator<Size> { o1, o2 ->
                return@Comparator java.lang.Long.signum((o1.width * o1.height - o2.width * o2.height).toLong())
            })
        } else {
            outputSizes[0]
        }
    }


    override fun onStop() {
        super.onStop()
        try {
            // The device is closed before the surface it renders into is released; any exception
            // is only logged.
            cameraDevice?.close()
            previewSurface?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reuses the cameraManager and cameraId set by the earlier surface-available callback.
        openCamera()
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to pick out this permission request.
         */
        val REQUEST_CODE = 0x1001
    }
}
