/*
 * Camera screen that saves a snapshot of the live camera frame merged with the overlay drawn in
 * the content view. takePhoto draws the camera bitmap through the camera view's transform onto a
 * bitmap the size of content. It merges that with the rendered content through FileUtils and
 * writes the result on the IO dispatcher. The home button returns to the main page through Router.
 */
package com.dalnotor.cadphone.page

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.widget.Toast
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.databinding.ActivityProtractorBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.widget.CustormCameraView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProtractorActivity: CameraBaseActivity<ActivityProtractorBinding>() {

    private var cameraManager: CameraManager? = null

    private var cameraId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_protractor

    override fun getCameraView(): CustormCameraView {
        return dataBinding.camera
    }

    override fun initEvent() {

        dataBinding.home.setOnClickListener{
            Router.launchMainPage(this)
        }

        dataBinding.save.setOnClickListener{
            showLoading()
            // The capture reads the views on the main thread and writes the file on the IO
            // dispatcher. Loading is hidden whatever the result, but the toast appears only when
            // something was saved.
            CoroutineScope(Dispatchers.Main).launch {
                val result = takePhoto()
                withContext(Dispatchers.Main){
                    hideLoading()
                    if(result){
                        showToast("已保存至“我的文件”,可返回查看", Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    /**
     * Returns false without saving when the camera view has no bitmap yet. Otherwise it returns
     * true once saveBitmap has returned.
     */
    suspend fun takePhoto():Boolean{
        val rootView = dataBinding.content
        val contentBitmap = FileUtils.getBitmapFromView(rootView)
        val cameraBitmap = dataBinding.camera.bitmap
        if(cameraBitmap == null) return false
        // Putting this matrix on the canvas places the raw frame where the preview appears on
        // screen, rather than at its unscaled origin.
        val transform = dataBinding.camera.getTransform(null)

        // The output takes the content view's size, so any part of the transformed frame outside
        // those bounds is clipped. A view that has not been laid out (width or height 0) makes
        // createBitmap throw IllegalArgumentException.
        val realBitmap = Bitmap.createBitmap(dataBinding.content.width,dataBinding.content.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(realBitmap)

        canvas.concat(transform)


        canvas.drawBitmap(cameraBitmap,0F,0F,null)
        // The camera layer is passed first and the captured content second.
        val result = FileUtils.mergeBitmaps(realBitmap,contentBitmap)
        withContext(Dispatchers.IO) { FileUtils.saveBitmap(result,"量角器") };
        return true
    }



}
