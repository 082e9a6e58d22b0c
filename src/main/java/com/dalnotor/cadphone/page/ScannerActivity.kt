/*
 * Captures camera frames, sharpens them, saves each one as a cached image file and collects all
 * the photos into one PDF. Taking a photo reads the camera view's bitmap and redraws it through
 * the view's transform onto a bitmap the size of the content container. It then applies a 3x3
 * sharpening convolution, writes the result to cache on IO and adds the returned path to the
 * shared view model. The view model's photo list drives the horizontal adapter. Saving reads the
 * adapter's paths, draws one PDF page per image, writes the PDF to the PDF directory and clears
 * the photos on success.
 */
package com.dalnotor.cadphone.page

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicConvolve3x3
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.viewmodel.ScannerPhotoViewModel
import com.dalnotor.cadphone.data.pdfFileDir
import com.dalnotor.cadphone.databinding.ActivityScannerBinding
import com.dalnotor.cadphone.page.adapter.PhotoListAdapter
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.widget.CustormCameraView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScannerActivity : CameraBaseActivity<ActivityScannerBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_scanner
    }

    override fun getCameraView(): CustormCameraView {
        return dataBinding.camera

    }


    private val viewModel: ScannerPhotoViewModel by viewModels()
    private lateinit var photoAdapter: PhotoListAdapter


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The adapter starts empty and only gets data through the photo observer below, so
        // photoAdapter must exist before either observer or any click handler uses it.
        photoAdapter = PhotoListAdapter(ArrayList(), viewModel, this)
        dataBinding.rvMyPhoto.apply {
            layoutManager =
                LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            adapter = photoAdapter
        }
        viewModel.photos.observe(this) {
            photoAdapter.setList(viewModel.photos.value)
        }
        // LiveData notifies observers in the order they were added, so this one reads itemCount
        // after the first observer has already replaced the list.
        viewModel.photos.observe(this) {
            dataBinding.rvMyPhoto.scrollToPosition(photoAdapter.itemCount -1)
        }
    }

    override fun initEvent() {
        super.initEvent()
        dataBinding.close.setOnClickListener {
            finish()
        }

        dataBinding.takePhoto.setOnClickListener {
            showLoading()
            // The frame is drawn on the main thread; only the file write inside takePhoto moves to
            // IO. A null or empty path still hides the loading view but adds nothing.
            CoroutineScope(Dispatchers.Main).launch {
                val result = takePhoto()
                withContext(Dispatchers.Main) {
                    hideLoading()
                    if (result != null && result.isNotEmpty()) {
                        viewModel.addPhoto(result)
                    }
                }
            }
        }
        dataBinding.save.setOnClickListener {
            // The adapter's data mirrors the view model list, so this check rejects an export with
            // no photos.
            if (photoAdapter.data.isEmpty()) {
                showToast("请先拍照扫描")
                return@setOnClickListener
            }
            showLoading()

            CoroutineScope(Dispatchers.Main).launch {
                // Glide's submit().get() blocks and must not run on the main thread, so building
                // and writing the PDF both happen on IO.
                val result = withContext(Dispatchers.IO) {
                    val name =
                        "工程扫描-" + FileUtils.convertTimestampToTime(System.currentTimeMillis()) + ".pdf"
                    val path = pdfFileDir.absolutePath + File.separator + name
                    exportImagesToPDF(photoAdapter.data, path)
                }
                withContext(Dispatchers.Main) {
                    hideLoading()
                    if (result) {
                        showToast("已保存至“我的文件”,可返回查看", Toast.LENGTH_LONG)
                        // Photos are cleared only after a successful export, so a failed export
                        // keeps them for another try.
                        viewModel.clearPhoto()
                    } else {
                        showToast("导出PDF失败", Toast.LENGTH_LONG)
                    }
                }
            }

        }
    }

    /**
     * Retrieves the image from the specified View and saves it to the designated file location using FileUtils.
     *
     * @return the file path
     */
    private suspend fun takePhoto(): String? {
        // With no bitmap from the camera view, nothing is saved and null tells the caller to skip
        // adding a photo.
        val bm = dataBinding.camera.getBitmap() ?: return null
        // 获取图像转换矩阵
        val matrix = dataBinding.camera.getTransform(null)
        // 创建一个新的Bitmap，与原始相机布局大小相同
        val resultBitmap = Bitmap.createBitmap(
            dataBinding.content.width,
            dataBinding.content.height,
            Bitmap.Config.ARGB_8888
        )
        // 创建Canvas对象，并应用变换矩阵
        val canvas = Canvas(resultBitmap)
        // Concatenating the camera view's transform scales or offsets the raw frame the way the
        // preview shows it. Parts of the content area the frame does not cover stay transparent.
        canvas.concat(matrix)
        // 绘制原始相机图像
        canvas.drawBitmap(bm, 0f, 0f, null)
        // 现在，resultBitmap包含了变换后的相机图像，可以用于保存或其他操作
        val sharpenedBitmap = applySharpenEffect(resultBitmap)
        val mBitmap = sharpenedBitmap ?: resultBitmap
        return withContext(Dispatchers.IO) { FileUtils.saveCacheBitmap(mBitmap, "图纸扫描") }
    }


    /**
     * Copies the bitmap into a RenderScript allocation and convolves it into a same-typed output.
     * The output is copied into a new ARGB_8888 bitmap, which matches the U8_4 element. The
     * RenderScript objects are released only after that copy, because the result lives in the new
     * bitmap.
     */
    private fun applySharpenEffect(sourceBitmap: Bitmap): Bitmap {
        val rs = RenderScript.create(this)
        val input = Allocation.createFromBitmap(rs, sourceBitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicConvolve3x3.create(rs, Element.U8_4(rs))

        // 锐化滤波器矩阵（可调整锐化强度）
        val sharpenFilter = floatArrayOf(
            0f, -1f, 0f,
            -1f, 5f, -1f,
            0f, -1f, 0f
        )
        // The weights sum to 1 (5 minus four 1s), so flat areas keep their value while edges are
        // boosted. For example, a center of 120 with four neighbors of 100 gives 600 - 400 = 200.
        script.setCoefficients(sharpenFilter)
        script.setInput(input)
        script.forEach(output)
        val resultBitmap =
            Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
        output.copyTo(resultBitmap)
        input.destroy()
        output.destroy()
        script.destroy()
        rs.destroy()
        return resultBitmap
    }


    /**
     * Exports an array of image paths to a PDF document and saves it to the specified file path.
     *
     * @param imagePaths List<String>, an array of image file paths
     * @param pdfFilePath String, the file path where the PDF document will be saved
     * @return Boolean, true if export is successful, false otherwise
     */
    private suspend fun exportImagesToPDF(imagePaths: List<String>, pdfFilePath: String): Boolean {
        val pdfDocument = PdfDocument()

        imagePaths.forEach { imagePath ->
            val bitmap = getBitmapFromImagePath(imagePath) ?: return false.also { pdfDocument.close() }
            // Each page has the bitmap's pixel size, so the images are drawn at 0,0 unscaled.
            val pageInfo =
                PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            pdfDocument.finishPage(page)
        }

        // Only an IOException during writing turns the result false. The document is closed on
        // both paths.
        var isSuccess = true
        try {
            val pdfFile = File(pdfFilePath)
            FileOutputStream(pdfFile).use { fos ->
                pdfDocument.writeTo(fos)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            isSuccess = false
        }

        // 关闭PDF文档
        pdfDocument.close()
        return isSuccess
    }

    /**
     * Retrieves the Bitmap from the specified image path using Glide.
     *
     * @param imagePath String, the file path of the image
     * @return Bitmap?, the Bitmap object representing the image, or null if loading fails
     */
    private fun getBitmapFromImagePath(imagePath: String): Bitmap? {
        // The call blocks until Glide decodes the file. Execution or interrupt failures are
        // printed and give null, which makes the PDF export fail.
        var bitmap: Bitmap? = null
        try {
            bitmap = Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .submit()
                .get()
        } catch (e: ExecutionException) {
            e.printStackTrace();
        } catch (e: InterruptedException) {
            e.printStackTrace();
        }
        return bitmap
    }

}
