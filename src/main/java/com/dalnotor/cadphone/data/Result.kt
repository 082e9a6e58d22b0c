package com.dalnotor.cadphone.data

import com.dalnotor.cadphone.http.ApiException

/**
 * The server's envelope: code 0 means success and carries data; any other code carries msg.
 */
data class Result<T>(val code: Int, val msg: String, val data: T?)

@Suppress("UNCHECKED_CAST")
fun <T> Result<T>.handleResult(): T {
    if (code != 0) throw ApiException(code, msg)
    return data as T
}
