/*
 * Request body for login, pairing a phone number with a code.
 */
package com.dalnotor.cadphone.http

data class LoginParams(
        val phone: String,
        val code: String
)
