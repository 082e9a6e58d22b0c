package com.dalnotor.cadphone.manager

import com.dalnotor.cadphone.data.WeatherResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Daily weather of an area, from the 7-day forecast service.
 */
object CityWeatherManager {

    private const val WEATHER_URL = "https://weather.example/v7/weather/7d"

    private val client = OkHttpClient()

    /**
     * Fetches the forecast for [adCode] (the area code of a reverse geocode). Null when the request
     * or its parsing fails.
     */
    suspend fun getCityWeather(adCode: String): WeatherResponse? = withContext(Dispatchers.IO) {
        try {
            val url = WEATHER_URL.toHttpUrl().newBuilder().addQueryParameter("location", adCode).build()
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) Gson().fromJson(response.body!!.string(), WeatherResponse::class.java) else null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
