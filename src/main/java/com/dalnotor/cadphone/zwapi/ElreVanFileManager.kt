/*
 * Lays out the SDK's folders under the app-specific external files directory named ZWCAD, adding
 * Private, Fonts, PlotStyle and Drawings subpaths, and keeps one shared instance. The public cache
 * folder sits in a separate app-specific path and is created when missing.
 */
package com.dalnotor.cadphone.zwapi

import com.ElreVan.Api.Utilities.ZWString
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager

class ElreVanFileManager : ElreVan_Api_FileManager() {
    companion object {
        /**
         * Created lazily on the first getInstance call; Kotlin's default lazy is synchronized, so
         * concurrent callers get the same object.
         */
        private val sharedInstance: ElreVanFileManager by lazy { ElreVanFileManager() }

        fun getInstance(): ElreVanFileManager {
            return sharedInstance
        }
    }

    override fun baseDirectory(): String {
        return ZWString.stringByAppendPathComponent(
            documentDircetory(),
            "/Private"
        )
    }

    override fun resourcesDirectory(): String {
        return ZWString.stringByAppendPathComponent(
            ElreVan_Api_FileManager.getBaseDirectory(),
            "/resources"
        )
    }

    override fun documentDircetory(): String {
        // The !! throws if getExternalFilesDir returns null, which Android does when shared
        // storage is unavailable.
        return ElreVan_Api_FileManager.sContext.getExternalFilesDir("ZWCAD")!!.absolutePath
    }

    override fun fontDirectory(): String {
        return ZWString.stringByAppendPathComponent(documentDircetory(), "/Fonts")
    }

    override fun plotStyleDirectory(): String {
        return ZWString.stringByAppendPathComponent(
            documentDircetory(),
            "/PlotStyle"
        )
    }

    fun drawingDircetory(): String {
        return ZWString.stringByAppendPathComponent(
            documentDircetory(),
            "/Drawings"
        )
    }

    /**
     * 公共缓存文件目录
     */
    override fun publicCacheDirectory(): String {
        val path =
            ElreVan_Api_FileManager.sContext.getExternalFilesDir("plugins_v3_data/vasCadProject/cache/zwCache")!!.absolutePath
        // Checked on every call, so a deleted cache folder is recreated before the path is
        // returned.
        if (!ElreVan_Api_FileManager.fileExistAtPath(path)) {
            ElreVan_Api_FileManager.createDirectoryAtPath(path)
        }
        return path
    }

}
