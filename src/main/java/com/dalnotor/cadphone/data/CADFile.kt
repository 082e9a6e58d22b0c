package com.dalnotor.cadphone.data

import com.dalnotor.cadphone.App
import com.dalnotor.cadphone.manager.ConfigManager
import java.io.File

const val HOME_FILE_DIR_NAME = "cad_phone_home"
const val TEMPLATE_FILE_DIR_NAME = "cad_phone_template"

/**
 * Wraps the path as given; nothing checks that it exists.
 */
fun String.toFile(): File {
    return File(this)
}

fun getHomeFileListData(): List<FileItem> {
    // walk() recurses, so .dwg files in nested folders are listed too.
    return homeFileDir.walk()
        .filter {
            // The suffix match is case-sensitive, so ".DWG" files are skipped.
            !it.isDirectory && it.path.endsWith(".dwg")
        }
        .map {
            // Each file costs two ConfigManager lookups, keyed by its full path.
            FileItem(
                fileName = it.name, filePath = it.path, lastModified = it.lastModified(),
                pdfUrl = ConfigManager.getPdfConvertUrl(it.path),
                isFavorite = ConfigManager.getFavoriteStatus(it.path)
            )
        }
        .toList()
}

val homeFileDir: File get() {
    // getExternalFilesDir returns null when external storage is unavailable, so internal storage
    // is used instead.
    return (App.appContext.getExternalFilesDir(HOME_FILE_DIR_NAME)
        ?: File(App.appContext.filesDir, HOME_FILE_DIR_NAME)).apply {
        if (!exists()) {
            // The mkdirs result is ignored; callers get the File either way.
            mkdirs()
        }
    }
}

val templateFileDir: File get() {
    return (App.appContext.getExternalFilesDir(TEMPLATE_FILE_DIR_NAME)
        ?: File(App.appContext.filesDir, TEMPLATE_FILE_DIR_NAME)).apply {
        if (!exists()) {
            mkdirs()
        }
    }
}
