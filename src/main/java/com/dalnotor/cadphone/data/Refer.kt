/*
 * Plain value holder for two string lists; WeatherResponse nests it as refer.
 */
package com.dalnotor.cadphone.data

data class Refer(
    val sources: List<String>,
    val license: List<String>
)
