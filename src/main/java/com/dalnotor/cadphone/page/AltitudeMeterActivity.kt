/*
 * Shows a map with the user's position, and fills cards with coordinates, altitude, address,
 * temperature and the day's pressure, humidity and wind. initView sets up the map, geocoder and
 * permission dialog, then starts locating only once fine-location permission is held, either at
 * once or from the permission result. Each location change updates the coordinates and altitude
 * and starts a reverse geocode. Its callback fills in the address, queries the live temperature by
 * city, and on the first non-empty adCode fetches the daily forecast once, guarded by
 * hadGetWeather. The map view relies on the activity forwarding its lifecycle callbacks.
 */
package com.dalnotor.cadphone.page

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.AMap
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.data.WeatherResponse
import com.dalnotor.cadphone.databinding.ActivityAltitudeMeterBinding
import com.dalnotor.cadphone.manager.CityWeatherManager
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.widget.HeadsUpDialog
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

class AltitudeMeterActivity : BaseActivity<ActivityAltitudeMeterBinding>(), GeocodeSearch.OnGeocodeSearchListener {

    private lateinit var myLocationStyle: MyLocationStyle

    private lateinit var headsUpDialog: HeadsUpDialog

    /**
     * The pattern keeps at most three decimals and drops trailing zeros, so 116.397428 becomes
     * 116.397 and 30.5 stays 30.5.
     */
    var decimalFormat: DecimalFormat = DecimalFormat("#.###")

    lateinit var aMap: AMap

    lateinit var geocoderSearch: GeocodeSearch

    /**
     * Set when the forecast fetch is launched, so later reverse-geocode results, which keep
     * arriving with every location update, do not start another fetch; it is never reset.
     */
    var hadGetWeather = false


    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise this screen's location request.
         */
        val REQUEST_CODE = 4097
    }

    override fun getLayoutId() = R.layout.activity_altitude_meter

    override fun initView(savedInstanceState: Bundle?) {
        // The map view must receive onCreate with the saved state before its map object is read.
        dataBinding.map.onCreate(savedInstanceState)
        aMap = dataBinding.map.map

        headsUpDialog = HeadsUpDialog(this, "定位权限使用说明", "全能CAD手机看图王即将向你获取“定位”权限，以保证能够获取精准的定位展示在地图中")

        initGeocoderSearch()

        // initLocation runs here only if permission is already granted; otherwise
        // onRequestPermissionsResult calls it after a grant.
        checkLocationPermission {
            initLocation()
        }
    }

    private fun initGeocoderSearch() {
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(this)
    }

    private fun getAddress(location: Location) {
        val latLonPoint = LatLonPoint(location.latitude, location.longitude)
        // Searches within a 200-metre radius, and the answer arrives asynchronously in
        // onRegeocodeSearched.
        val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
        geocoderSearch.getFromLocationAsyn(query)
    }

    private fun initLocation() {
        dataBinding.card.visibility = View.VISIBLE
        //初始化定位蓝点样式类
        myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(4)
        // With a 2000 ms interval the change listener fires about every two seconds, and each fix
        // triggers a new reverse geocode.
        myLocationStyle.interval(2000)
        aMap.setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style
        aMap.uiSettings.isMyLocationButtonEnabled = true
        aMap.isMyLocationEnabled = true //设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        // Longitude is shown as E and latitude as N; altitude text changes only when positive, so
        // a zero or negative reading leaves the previous value.
        aMap.addOnMyLocationChangeListener { location ->
            dataBinding.latitude.text = "E:${decimalFormat.format(location.longitude)} N:${decimalFormat.format(location.latitude)}"
            if (location.altitude > 0) {
                dataBinding.altitude.text = "${location.altitude}米"
            }
            getAddress(location)
        }
    }

    private fun checkLocationPermission(callback: () -> Unit) {
        // The explanation dialog stays visible while the system prompt is up and is dismissed in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            headsUpDialog.show()
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE)
        } else {
            callback()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE) {
            headsUpDialog.dismiss()
            // An empty grantResults, as from a cancelled request, is treated as a denial, so the
            // screen shows a toast and closes.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation()
            } else {
                showToast("请开启定位权限")
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataBinding.map.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        dataBinding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        dataBinding.map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dataBinding.map.onSaveInstanceState(outState)
    }


    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // A null result or address sets null text, which the TextView shows as empty.
        dataBinding.address.text = result?.regeocodeAddress?.formatAddress
        // The temperature is queried by city name on every reverse-geocode result, unlike the
        // forecast below, which runs once.
        result?.regeocodeAddress?.city?.let { queryWeather(it) }

        val adCode = result?.regeocodeAddress?.adCode
        if (!hadGetWeather) {
            if (!adCode.isNullOrEmpty()) {
                hadGetWeather = true
                // handleResult writes to views, so it runs on the main dispatcher; the screen's
                // scope ends the fetch when the screen is destroyed.
                lifecycleScope.launch {
                    // A null response from getCityWeather leaves the views unchanged.
                    CityWeatherManager.getCityWeather(adCode)?.let { handleResult(it) }
                }
            }
        }
    }

    //天气结果解析
    fun handleResult(result: WeatherResponse) {
        val now = Date()
        // The pattern uses the device's default time zone to match the daily.fxDate strings, so
        // only today's entry writes pressure, humidity and wind.
        val df = SimpleDateFormat("yyyy-MM-dd")
        val dateStr = df.format(now)
        val calendar = Calendar.getInstance()

        if (result.daily.isNotEmpty()) {
            for (daily in result.daily) {
                if (daily.fxDate == dateStr) {
                    dataBinding.airpressure.text = "${daily.pressure} hPa"
                    dataBinding.humidity.text = "${daily.humidity} %"
                    // Day wind applies only for hours 7 to 17; at 12:30 the day values show, while
                    // at 06:45 or 18:00 the night values show.
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 18 && calendar.get(Calendar.HOUR_OF_DAY) > 6) {
                        dataBinding.wind.text = "${daily.windDirDay} ${daily.windSpeedDay} Km/h"
                    } else {
                        dataBinding.wind.text = "${daily.windDirNight} ${daily.windSpeedNight} Km/h"
                    }
                }
            }
        }
    }

    // 异步回调
    private fun queryWeather(city: String) {
        val query = WeatherSearchQuery(city, 1)
        // Each call creates its own WeatherSearch; only the live callback updates the view, since
        // the forecast callback does nothing.
        val weatherSearch = WeatherSearch(this)
        weatherSearch.setOnWeatherSearchListener(object : WeatherSearch.OnWeatherSearchListener {
            override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, rCode: Int) {}

            override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, rCode: Int) {
                dataBinding.temperature.text = "${result?.liveResult?.temperature} ℃ "
            }

        })
        weatherSearch.setQuery(query)
        weatherSearch.searchWeatherAsyn()
    }
}
