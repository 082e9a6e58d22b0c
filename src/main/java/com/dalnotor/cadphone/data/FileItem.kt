package com.dalnotor.cadphone.data

import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.viewmodel.FileType
import java.io.File

/**
 * Fields are var, so mutating one changes hashCode; don't mutate items held in hash-based sets.
 */
data class FileItem(
    var fileName: String,
    var filePath: String,
    var lastModified: Long,
    var pdfUrl: String = "",
    var isFavorite: Boolean = false,
    // The my-files folder the file is listed from, and the icon of that type.
    var type: FileType = FileType.DWG,
    var thumbIcon: Int = R.mipmap.ic_file_dwg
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
