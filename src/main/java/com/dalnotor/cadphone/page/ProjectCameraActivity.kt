/*
 * Runs a camera screen that lays a movable watermark over the live preview and saves the two
 * together as one image. Two overlays can be shown, a project card and a check-in card; each can
 * be dragged, and the project card is edited by double-tapping it. After the camera is ready,
 * initSuccess fills both cards with the time, the weekday and the project fields from
 * ConfigManager, and starts network location updates. Each location fix is reverse-geocoded with
 * AMap, and the address is written into all four address views. When location permission is
 * missing, it is requested first; if it is denied, the screen closes.
 */
package com.dalnotor.cadphone.page

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.databinding.ActivityProjectCameraBinding
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.widget.HeadsUpDialog
import com.dalnotor.cadphone.widget.WatermarkEditDialog
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectCameraActivity : CameraBaseActivity<ActivityProjectCameraBinding>() {
    companion object {
        /**
         * Request code passed to requestPermissions in getAddress and matched in
         * onRequestPermissionsResult to recognise the answer to that request.
         */
        val REQUEST_LOCATION_CODE = 4353
    }

    /**
     * Built in initView; getAddress shows it and onRequestPermissionsResult dismisses it, so
     * neither may run before initView.
     */
    private lateinit var locationDialog: HeadsUpDialog

    /**
     * The listener getAddress registers. onStop removes it; the camera that onRestart reopens
     * calls initSuccess, which registers it again.
     */
    private var locationListener: LocationListener? = null

    //true-项目水印 false-考勤水印
    private var chooseWatermark = true // 默认使用项目水印

    override fun getCameraView() = dataBinding.camera

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Explains why location is needed; it stays on screen only while the system permission
        // prompt is pending.
        locationDialog = HeadsUpDialog(this,"定位权限使用说明","全能CAD手机看图王即将向你获取“定位”权限，以保证能够获取精准的定位,转化成地址展示在工程相机的水印中")
    }

    override fun initEvent() {
        super.initEvent()
        dataBinding.save.setOnClickListener {
            showLoading()
            // The coroutine starts on the main thread because takePhoto reads views; the loading
            // indicator is hidden whatever the result, but the toast appears only when a frame was
            // saved.
            CoroutineScope(Dispatchers.Main).launch {
                val result = takePhoto()
                withContext(Dispatchers.Main) {
                    hideLoading()
                    if (result) {
                        showToast("已保存至“我的文件”,可返回查看", Toast.LENGTH_LONG)
                    }
                }
            }
        }

        // Opens the watermark picker; tapping the camera, or pressing on either overlay (their
        // onDown), hides it again.
        dataBinding.watermark.setOnClickListener {
            dataBinding.selector.visibility = View.VISIBLE
        }

        dataBinding.camera.setOnClickListener {
            dataBinding.selector.visibility = View.GONE
        }

        // Project mode: marks the project tab and its bottom bar as selected, shows the project
        // overlay and hides the check-in overlay. The checkin handler below is its exact mirror.
        dataBinding.project.setOnClickListener {
            chooseWatermark = true
            dataBinding.project.setBackgroundResource(R.drawable.bg_watermark_selected)
            dataBinding.checkin.setBackgroundResource(R.drawable.bg_watermark_normal)

            dataBinding.projectWatermark.setBackgroundResource(R.drawable.bg_watermark_bottom_selected)
            dataBinding.workCheckin.setBackgroundResource(R.drawable.bg_watermark_bottom_normal)

            dataBinding.previewCheckin.visibility = View.GONE
            dataBinding.previewProject.visibility = View.VISIBLE
        }
        dataBinding.checkin.setOnClickListener {
            chooseWatermark = false
            dataBinding.project.setBackgroundResource(R.drawable.bg_watermark_normal)
            dataBinding.checkin.setBackgroundResource(R.drawable.bg_watermark_selected)

            dataBinding.projectWatermark.setBackgroundResource(R.drawable.bg_watermark_bottom_normal)
            dataBinding.workCheckin.setBackgroundResource(R.drawable.bg_watermark_bottom_selected)

            dataBinding.previewCheckin.visibility = View.VISIBLE
            dataBinding.previewProject.visibility = View.GONE
        }

        dataBinding.close.setOnClickListener { finish() }

        // The two overlays get separate gesture detectors, so each one keeps its own drag start
        // point.
        initCheckInTouchListener()
        initProjectTouchListener()
    }

    /**
     * Called by CameraBaseActivity once the camera is set up; it fills the overlays and starts
     * location.
     */
    override fun initSuccess() {
        initTimeAddress()
    }

    /**
     * Runs on the main thread from the save button, as it reads the views; only the file is
     * written on the IO dispatcher. Returns false only when the camera has no frame yet, and then
     * no success toast is shown. Otherwise it composites the frame and the watermark overlay and
     * saves the result.
     */
    suspend fun takePhoto(): Boolean {
        val widgetBitmap = FileUtils.getBitmapFromView(dataBinding.content)
        // 获取相机预览画面
        val cameraBitmap = dataBinding.camera.getBitmap() ?: return false
        // 预览画面的变换矩阵
        val matrix = dataBinding.camera.getTransform(null)
        // 创建一个与Widget大小相同的Bitmap，用于绘制CameraX的画面
        val cameraXOverlayBitmap = Bitmap.createBitmap(
            dataBinding.content.width,
            dataBinding.content.height,
            Bitmap.Config.ARGB_8888
        )
        // 创建一个Canvas，用于绘制CameraX的画面
        val canvas = Canvas(cameraXOverlayBitmap)
        // The preview's transform is applied before drawing, so the raw frame lands in the
        // content-sized bitmap the way the preview shows it on screen.
        canvas.concat(matrix)

        // 将CameraX的画面绘制到Bitmap上
        canvas.drawBitmap(cameraBitmap, 0f, 0f, null)
        // 将Widget的画面绘制到Bitmap上
        val finalBitmap = FileUtils.mergeBitmaps(cameraXOverlayBitmap, widgetBitmap)

        // Only this file write leaves the main thread; the composite was built on main.
        withContext(Dispatchers.IO) { FileUtils.saveCheckIn(finalBitmap) }

        return true
    }

    private fun initProjectTouchListener() {
        // The start fields hold the finger's position inside the overlay at the moment of onDown,
        // in the overlay's own coordinates.
        val gestureDetector = GestureDetector(this, object : SimpleOnGestureListener() {
            var startProjectX = 0f
            var startProjectY = 0f

            // Highlights the overlay while it is being touched; ACTION_UP or ACTION_CANCEL in the
            // touch listener below removes the highlight.
            override fun onDown(e: MotionEvent): Boolean {
                startProjectX = e.x
                startProjectY = e.y
                dataBinding.selector.visibility = View.GONE
                dataBinding.previewProject.setBackgroundResource(R.drawable.bg_preview_check_in)
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                // substring(5) drops the five-character label prefix such as 施工区域： that
                // initTimeAddress and the callback write in front of each value, so the dialog
                // edits only the value. Text shorter than five characters would throw here.
                val map = mutableMapOf(
                    "标题" to dataBinding.previewProjectTitle.text.toString(),
                    "施工区域" to dataBinding.previewArea.text.toString().substring(5),
                    "施工内容" to dataBinding.previewContent.text.toString().substring(5),
                    "施工单位" to dataBinding.previewCompany.text.toString().substring(5)
                )
                WatermarkEditDialog(this@ProjectCameraActivity, "编辑水印", map, object : WatermarkEditDialog.Callback {
                    override fun callBack(items: Map<String, String>) {
                        // Each edited value is saved to ConfigManager, which initTimeAddress reads
                        // the next time it fills the overlay, and shown again with the same label
                        // prefix.
                        ConfigManager.projectTitle = items["标题"]
                        dataBinding.previewProjectTitle.text = items["标题"].toString()

                        ConfigManager.projectArea = items["施工区域"]
                        dataBinding.previewArea.text = "施工区域：${items["施工区域"]}"

                        ConfigManager.projectContent = items["施工内容"]
                        dataBinding.previewContent.text = "施工内容：${items["施工内容"]}"

                        ConfigManager.projectCompany = items["施工单位"]
                        dataBinding.previewCompany.text = "施工单位：${items["施工单位"]}"
                    }
                }).show()
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // The offset is measured from the down point in the overlay's own coordinates.
                // Because the overlay moves with the finger, the touch stays at the same spot
                // inside it. Example: the finger goes down at x=20 and moves 15 px right, so e2.x
                // is 35, moveX is 15 and the overlay shifts 15. On the next event e2.x is back
                // near 20, so the overlay only moves as far as the finger has moved since.
                val moveX = e2.x - startProjectX
                val moveY = e2.y - startProjectY

                dataBinding.previewProject.apply {
                    // Clamps the overlay inside content. Example: with content 1080 wide and an
                    // overlay 400 wide, x stays between 0 and 680, so dragging right from x=670 by
                    // 30 stops at 680.
                    x = if (moveX < 0) {
                        max(x + moveX, 0f)
                    } else {
                        min(x + moveX, dataBinding.content.width - width.toFloat())
                    }

                    y = if (moveY < 0) {
                        max(y + moveY, 0f)
                    } else {
                        min(y + moveY, dataBinding.content.height - height.toFloat())
                    }
                    requestLayout()
                }
                return false
            }
        })

        // Returning true consumes every event, so the overlay receives the whole gesture even
        // though the detector callbacks return false.
        dataBinding.previewProject.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dataBinding.previewProject.background = null
                }
            }
            true
        }
    }

    private fun initCheckInTouchListener() {
        // Same drag and highlight handling as the project overlay, without double-tap editing; the
        // check-in card's text is not editable here.
        val gestureDetector = GestureDetector(this, object : SimpleOnGestureListener() {
            var startCheckInX = 0f
            var startCheckInY = 0f

            override fun onDown(e: MotionEvent): Boolean {
                startCheckInX = e.x
                startCheckInY = e.y
                dataBinding.selector.visibility = View.GONE
                dataBinding.previewCheckin.setBackgroundResource(R.drawable.bg_preview_check_in)
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                val moveX = e2.x - startCheckInX
                val moveY = e2.y - startCheckInY

                dataBinding.previewCheckin.apply {
                    x = if (moveX < 0) {
                        max(x + moveX, 0f)
                    } else {
                        min(x + moveX, dataBinding.content.width - width.toFloat())
                    }

                    y = if (moveY < 0) {
                        max(y + moveY, 0f)
                    } else {
                        min(y + moveY, dataBinding.content.height - height.toFloat())
                    }
                    requestLayout()
                }
                return false
            }
        })

        dataBinding.previewCheckin.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    dataBinding.previewCheckin.background = null
                }
            }
            true
        }
    }

    /**
     * Also runs again each time the camera becomes ready, so the time shown is the time of that
     * setup, not of the shot; the address arrives later and asynchronously.
     */
    private fun initTimeAddress() {
        getAddress()

        // 获取当前时间
        val currentTime = System.currentTimeMillis()
        val time = FileUtils.convertTimestampToTime(currentTime)
        // The fixed slices need a time string at least 16 characters long: the first 11 characters
        // go to the date line with the weekday appended, and characters 11 to 15 go to the time
        // line.
        dataBinding.previewDate.text = time.substring(0, 11) + getDayOfWeek()
        dataBinding.previewTime.text = time.substring(11, 16)

        dataBinding.previewDateCard.text = time.substring(0, 11) + getDayOfWeek()
        dataBinding.previewTimeCard.text = time.substring(11, 16)

        // The project card shows the full time string, while the check-in card shows the two
        // slices.
        dataBinding.previewProjectTime.text = "拍摄时间：$time"
        dataBinding.previewProjectTitle.text = ConfigManager.projectTitle
        dataBinding.previewArea.text = "施工区域：${ConfigManager.projectArea}"
        dataBinding.previewContent.text = "施工内容：${ConfigManager.projectContent}"
        dataBinding.previewCompany.text = "施工单位：${ConfigManager.projectCompany}"
    }

    private fun getAddress() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Asks for permission only when neither fine nor coarse location is granted; either one
        // lets the code go on. Only fine location is requested, so onRequestPermissionsResult
        // checks just the first result.
        if (
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationDialog.show()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_LOCATION_CODE
            )
            return
        }

        // With a minimum time of 0 and a minimum distance of 0, every network fix starts a new
        // reverse-geocode request, each with its own GeocodeSearch. The listener is stored so that
        // onStop can unregister it.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, LocationListener { location: Location ->
            val geocodeSearch = GeocodeSearch(this)
            geocodeSearch.setOnGeocodeSearchListener(object :
                GeocodeSearch.OnGeocodeSearchListener {
                // rCode is not checked. A null result or address sets the text to null, which a
                // TextView shows as empty.
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                    dataBinding.previewAddress.text = result?.regeocodeAddress?.formatAddress
                    dataBinding.previewAddressCard.text = result?.regeocodeAddress?.formatAddress
                    dataBinding.previewProjectAddress.text = result?.regeocodeAddress?.formatAddress
                    dataBinding.previewProjectAddressCard.text = result?.regeocodeAddress?.formatAddress
                }

                override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

                }
            })

            // 执行逆地理编码
            val latLonPoint =
                LatLonPoint(location.latitude, location.longitude)
            // 200 is the search radius around the point, and "autonavi" is the coordinate type the
            // query declares for it.
            val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
            geocodeSearch.getFromLocationAsyn(query)
        }.also { locationListener = it })
    }

    override fun onStop() {
        super.onStop()
        // Stops location updates while the screen is not visible. The field keeps its listener, so
        // a later stop removes it again without harm.
        locationListener?.let { (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_CODE) {
            locationDialog.dismiss()
            // Grants lead straight to starting location. An empty result array, which arrives when
            // the request is interrupted, counts as a denial and closes the screen.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getAddress()
            } else {
                showToast("没有定位权限，无法获取地址")
                finish()
            }
        }
    }

    private fun getDayOfWeek(): String {
        val calendar = Calendar.getInstance()
        // Reads the current calendar day when it is called, not the timestamp passed to
        // convertTimestampToTime. Any value outside the seven days yields an empty string.
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> "星期日"
            Calendar.MONDAY -> "星期一"
            Calendar.TUESDAY -> "星期二"
            Calendar.WEDNESDAY -> "星期三"
            Calendar.THURSDAY -> "星期四"
            Calendar.FRIDAY -> "星期五"
            Calendar.SATURDAY -> "星期六"
            else -> ""
        }
    }

    override fun getLayoutId() = R.layout.activity_project_camera
}
