/*
 * Groups a code, update time, link and Daily list with one Refer.
 */
package com.dalnotor.cadphone.data

data class WeatherResponse(
    val code: String,
    val updateTime: String,
    val fxLink: String,
    val daily: List<Daily>,
    val refer: Refer
)
