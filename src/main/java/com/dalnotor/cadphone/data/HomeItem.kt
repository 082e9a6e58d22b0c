/*
 * Read-only record of a file's name, path, update time and favorite flag.
 */
package com.dalnotor.cadphone.data

data class HomeItem(
    val fileName: String,
    val filePath: String,
    val updateTime: Long,
    val isFavorite: Boolean
)
