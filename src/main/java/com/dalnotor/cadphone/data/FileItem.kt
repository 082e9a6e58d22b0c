package com.dalnotor.cadphone.data

import java.io.File

/**
 * Fields are var, so mutating one changes hashCode; don't mutate items held in hash-based sets.
 */
data class FileItem(
    var fileName: String,
    var filePath: String,
    var lastModified: Long,
    var pdfUrl: String = "",
    var isFavorite: Boolean = false
) {
    /**
     * Derived from filePath, not fileName: "/x/a.dwg" gives "a".
     */
    fun getNameWithoutExtension(): String {
        return File(filePath).nameWithoutExtension
    }

    fun getExtension(): String {
        return File(filePath).extension
    }
}
