/*
 * Request body for sendCode, holding the phone number to send to.
 */
package com.dalnotor.cadphone.http

data class SendCodeParams(val phone: String)
