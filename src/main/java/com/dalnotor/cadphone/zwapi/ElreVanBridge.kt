package com.dalnotor.cadphone.zwapi

import android.app.Activity
import android.content.Context
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager
import com.ElreVan.Api.publicApi.ElreVan_Api_UploadFileResultCallback
import com.ElreVan.Api.publicApi.ElreVan_Api_UploadImageResultCallback

/**
 * ElreVanContext.init registers an instance of this class as the viewer bridge, so the SDK routes
 * these calls here. This app keeps drawings and images as local files: nothing is uploaded.
 */
class ElreVanBridge : ElreVan_Api_DwgViewerBridge() {
    override fun uploadImage(
        p0: String?,
        p1: String?,
        p2: ElreVan_Api_UploadImageResultCallback?
    ) {
        // Called with the drawing's folder and the image: the image stays where it is.
        p2?.uploadImageFinish(p1)
    }

    override fun selectSavePath(
        p0: Activity?,
        p1: String?,
        p2: Int,
        p3: Boolean,
        p4: Int,
        p5: Int
    ) {
        // The proposed path lies next to the drawing; an existing file there is not overwritten,
        // a free name "name (n).ext" beside it is taken instead.
        var path = p1
        if (p1 != null) {
            val dot = p1.lastIndexOf('.').takeIf { it > p1.lastIndexOf('/') } ?: p1.length
            var n = 1
            while (java.io.File(path!!).exists()) path = p1.substring(0, dot) + " (" + n++ + ")" + p1.substring(dot)
        }
        selectFileResult(p0, path, p2, p3, p4, p5)
    }

    override fun uploadFile(
        p0: Context?,
        p1: String?,
        p2: Int,
        p3: String?,
        p4: Array<out String>?,
        p5: ElreVan_Api_UploadFileResultCallback?
    ) {
        // Called with the chosen path and the saved temp file: the file is put at that path.
        if (p1 != null && p3 != null && p1 != p3 && ElreVan_Api_FileManager.fileExistAtPath(p3)) {
            ElreVan_Api_FileManager.copyItemAtPath(p3, p1)
        }
        p5?.uploadFileFinish(p1)
    }

}
