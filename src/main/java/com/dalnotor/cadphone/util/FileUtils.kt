/*
 * Stateless singleton of file and bitmap helpers. preview routes a file by its FileType: DWG files
 * must pass login and membership checks, then are uploaded to a server whose reply opens a web
 * page that renders the document, while PDF and image types go straight to local preview screens.
 * The bitmap helpers snapshot a view, layer two bitmaps, and write PNGs into one of three app
 * directories, named with a title plus the timestamp from convertTimestampToTime.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.gson.Gson
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.cacheFileDir
import com.dalnotor.cadphone.data.cameraFileDir
import com.dalnotor.cadphone.data.pngFileDir
import com.dalnotor.cadphone.data.viewmodel.FileType
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

object FileUtils {
    /**
     * A logged-out user goes to login; a logged-in user who is neither VIP nor on a free trial
     * goes to payment. PNG and CAMERA both open the image preview with fileList, which defaults to
     * empty, and the tapped path. Any other type does nothing.
     */
    fun preview(
        filePath: String,
        context: Context,
        type: FileType,
        owner: LifecycleOwner,
        fileList: ArrayList<String> = arrayListOf(),
    ) {
        when (type) {
            FileType.DWG -> {
                if (UserManager.isLogin()) {
                    if (UserManager.isVip() || isFreeTrial()) {
                        uploadFileAndPreview(context, filePath)
                    } else {
                        Router.launchPaymentPage(context)
                    }
                } else {
                    Router.launchLoginPage(context)
                }
            }

            FileType.PDF -> {
                Router.launchPreviewPDFPage(context, filePath)
            }

            FileType.PNG -> {
                Router.launchPreviewImagePage(context, fileList, filePath)
            }

            FileType.CAMERA -> {
                Router.launchPreviewImagePage(context, fileList, filePath)
            }

            else -> {}
        }
    }

    /**
     * Shows a cancelable loading dialog, then posts a multipart form asynchronously with the file
     * under "file" and folderId "0". Both callbacks dismiss the dialog, so it closes whether the
     * request fails or returns.
     */
    private fun uploadFileAndPreview(context: Context, filePath:String) {
        val dialog = MaterialDialog(context)
            .cancelable(true)
            .cancelOnTouchOutside(false)
            .customView(viewRes = R.layout.layout_loading, dialogWrapContent = true)
            .maxWidth(R.dimen.dp_100)

        dialog.show()

        // A new client is built for every upload.
        val client = OkHttpClient()
        val file = File(filePath)
        val request = Request.Builder()
            .url("https://api.cadtool.example:8443/api/file/upload")
            .post(
                MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name , file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                .addFormDataPart("folderId", "0")
                .build()
            )
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                dialog.dismiss()
            }

            override fun onResponse(call: Call, response: Response) {
                dialog.dismiss()
                if (response.isSuccessful) {
                    // The body is read once as text and parsed with Gson; only a 2xx status with
                    // code 0 opens the render page, titled with the returned name and keyed by
                    // docId. Any other outcome just closes the dialog, with no message.
                    val body = response.body!!.string()
                    val uploadResponse = Gson().fromJson(body, UploadFileResponse::class.java)
                    if (uploadResponse.code == 0) {
                        Router.launchWebpage(context, uploadResponse.data.name, "https://api.cadtool.example:8443/render.html?docId=${uploadResponse.data.docId}")
                    }
                }
                response.close()
            }
        })
    }

    /**
     * Returns the text after the last dot, or null for empty input, no dot, or a trailing dot. For
     * example, "a.tar.gz" gives "gz", "notes." gives null, and "dir.v2/file" yields "v2/file",
     * which contains a separator and so also gives null.
     */
    fun getFileExt(fileName: String): String? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }
        val lastDotIndex = fileName.lastIndexOf(".")
        if (lastDotIndex > -1 && lastDotIndex < fileName.length - 1) {
            val ext = fileName.substring(lastDotIndex + 1)
            // 判断扩展名中是否有跨目录分隔符，没有则说明该扩展名合法
            return if (ext.indexOf(File.separator) > -1) {
                null
            } else ext
        }
        return null
    }

    /**
     * The width in pixels as reported by the default display's getSize.
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    /**
     * Relies on the measured size, so the view must already be measured; createBitmap throws if
     * either dimension is zero.
     */
    fun getBitmapFromView(view: View): Bitmap {

        val bitmap = Bitmap.createBitmap(view.measuredWidth,
            view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * The result takes bitmap2's size. bitmap1 is drawn first at the top-left, so bitmap2 covers
     * it wherever bitmap2 is opaque, and any part of bitmap1 beyond bitmap2's bounds is cut off.
     */
    fun mergeBitmaps(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        val mergedBitmap = Bitmap.createBitmap(bitmap2.width, bitmap2.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergedBitmap)

        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        canvas.drawBitmap(bitmap2, 0f, 0f, null)

        return mergedBitmap
    }

    /**
     * Writes a PNG named "<title>-<timestamp>.png" into pngFileDir and returns its path. The
     * timestamp has one-second resolution, so two saves with the same title in the same second
     * write to the same file name.
     */
    fun saveBitmap(bitmap: Bitmap, title: String): String {
        val fileName = "${title}-${convertTimestampToTime(System.currentTimeMillis())}.png"
        val cachePath: String = pngFileDir.absolutePath + File.separator + fileName
        val fOut = FileOutputStream(cachePath)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        fOut.close()
        return cachePath
    }

    /**
     * Same as saveBitmap, but writes to cacheFileDir.
     */
    fun saveCacheBitmap(bitmap: Bitmap, title: String): String {
        val fileName = "${title}-${convertTimestampToTime(System.currentTimeMillis())}.png"
        val cachePath: String = cacheFileDir.absolutePath + File.separator + fileName
        val fOut = FileOutputStream(cachePath)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        fOut.close()
        return cachePath
    }

    /**
     * Uses a fixed title and writes to cameraFileDir.
     */
    fun saveCheckIn(bitmap: Bitmap): String {
        val title = "打卡"
        val fileName = "${title}-${convertTimestampToTime(System.currentTimeMillis())}.png"
        val cachePath: String = cameraFileDir.absolutePath + File.separator + fileName
        val fOut = FileOutputStream(cachePath)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        fOut.close()
        return cachePath
    }

    /**
     * Formats the time using the default locale; the result contains a space and colons, and these
     * appear in the file names built above.
     */
    fun convertTimestampToTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(timestamp))  // 将时间戳转换为Date对象，并返回格式化后的时间字符串
    }
}
