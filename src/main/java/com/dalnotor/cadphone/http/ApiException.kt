/*
 * Error with a server code and message; ExceptionHandler shows msg.
 */
package com.dalnotor.cadphone.http

data class ApiException(val code: Int, val msg: String) : RuntimeException()
