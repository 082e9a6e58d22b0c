/*
 * Immutable value holder pairing a user id with app and system version strings.
 */
package com.dalnotor.cadphone.http

data class StatisticsParams(
    val userId: String,
    val appIdentifier: String,
    val systemVersion: String,
    val appVersion: String,
)
