package com.dalnotor.cadphone.data

/**
 * One day of the forecast in WeatherResponse.daily; every value is text as the service sends it.
 */
data class Daily(
    val fxDate: String,
    val pressure: String,
    val humidity: String,
    val windDirDay: String,
    val windSpeedDay: String,
    val windDirNight: String,
    val windSpeedNight: String
)
