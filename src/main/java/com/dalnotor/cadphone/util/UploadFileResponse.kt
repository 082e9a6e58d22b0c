/*
 * Mutable holder for an upload reply's code, message and Data payload.
 */
package com.dalnotor.cadphone.util

data class UploadFileResponse(
    var code: Int,
    var msg: String,
    var data: Data
)
