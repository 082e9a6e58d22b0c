/*
 * Finds the app's storage folders and builds FileItem lists from the files inside them. Each
 * folder getter looks up a named directory in external app storage, falls back to the internal
 * files directory, and creates the folder if it is missing, so every read may touch the
 * filesystem. The list builders scan these folders and ask ConfigManager for each file's
 * conversion URL and favorite status.
 */
package com.dalnotor.cadphone.data

import com.dalnotor.cadphone.App
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.viewmodel.FileType
import com.dalnotor.cadphone.manager.ConfigManager
import java.io.File

const val HOME_FILE_DIR_NAME = "cad_phone_home"
const val TEMPLATE_FILE_DIR_NAME = "cad_phone_template"
const val DWG_FILE_DIR_NAME = "cad_phone_dwg"
const val PDF_FILE_DIR_NAME = "cad_phone_pdf"
const val PNG_FILE_DIR_NAME = "cad_phone_png"
const val CACHE_FILE_DIR_NAME = "cad_phone_cache"
const val CAMERA_FILE_DIR_NAME = "cad_phone_camera"

fun String.toFile(): File {
    return File(this)
}

fun getHomeFileListData(): List<FileItem> {
    // Walks the home folder recursively, so .dwg files in subfolders are included, and applies no
    // sorting.
    return homeFileDir.walk()
        .filter {
            // The suffix check is case-sensitive, so "plan.DWG" is skipped while "plan.dwg" is
            // kept.
            !it.isDirectory && it.path.endsWith(".dwg")
        }
        .map {
            FileItem(
                fileName = it.name, filePath = it.path, lastModified = it.lastModified(),
                pdfUrl = ConfigManager.getPdfConvertUrl(it.path),
                isFavorite = ConfigManager.getFavoriteStatus(it.path)
            )
        }
        .toList()
}

val homeFileDir: File get() {
    return (App.appContext.getExternalFilesDir(HOME_FILE_DIR_NAME)
        ?: File(App.appContext.filesDir, HOME_FILE_DIR_NAME)).apply {
        // The folder is recreated on the next access if it was deleted.
        if (!exists()) {
            mkdirs()
        }
    }
}

/**
 * Same lookup and creation as appFileDir, written out for the template folder.
 */
val templateFileDir: File get() {
    return (App.appContext.getExternalFilesDir(TEMPLATE_FILE_DIR_NAME)
        ?: File(App.appContext.filesDir, TEMPLATE_FILE_DIR_NAME)).apply {
        if (!exists()) {
            mkdirs()
        }
    }
}

// My files keeps one folder per FileType; the scanner's shots wait in cacheFileDir.
val dwgFileDir: File get() = appFileDir(DWG_FILE_DIR_NAME)
val pdfFileDir: File get() = appFileDir(PDF_FILE_DIR_NAME)
val pngFileDir: File get() = appFileDir(PNG_FILE_DIR_NAME)
val cacheFileDir: File get() = appFileDir(CACHE_FILE_DIR_NAME)
val cameraFileDir: File get() = appFileDir(CAMERA_FILE_DIR_NAME)

/**
 * Shared by the folder getters above; when getExternalFilesDir returns null, such as when external
 * storage is unavailable, the folder becomes filesDir/name.
 */
private fun appFileDir(name: String): File {
    return (App.appContext.getExternalFilesDir(name) ?: File(App.appContext.filesDir, name)).apply {
        if (!exists()) {
            mkdirs()
        }
    }
}

/**
 * The files in the folder of [type], newest first, each marked with the type and its icon.
 */
fun getFileListData(type: FileType): ArrayList<FileItem> {
    // Because this when is used as a value, it must cover every FileType, so a new type needs a
    // folder and icon here before it compiles.
    val (dir, icon) = when (type) {
        FileType.DWG -> dwgFileDir to R.mipmap.ic_file_dwg
        FileType.PDF -> pdfFileDir to R.mipmap.ic_file_pdf
        FileType.PNG -> pngFileDir to R.mipmap.ic_file_png
        FileType.CAMERA -> cameraFileDir to R.mipmap.ic_file_camera
    }
    // Lists only the folder's top level, unlike the recursive home walk. A null from listFiles
    // becomes an empty list. Files are ordered newest first: one modified at 2000 ms comes before
    // one at 1000 ms.
    return dir.listFiles().orEmpty().filter { it.isFile }.sortedByDescending { it.lastModified() }.mapTo(ArrayList()) {
        FileItem(
            fileName = it.name, filePath = it.path, lastModified = it.lastModified(),
            pdfUrl = ConfigManager.getPdfConvertUrl(it.path),
            isFavorite = ConfigManager.getFavoriteStatus(it.path), type = type, thumbIcon = icon
        )
    }
}
