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
        drawingDirectory: String?,
        imagePath: String?,
        callback: ElreVan_Api_UploadImageResultCallback?
    ) {
        // Called with the drawing's folder and the image: the image stays where it is.
        callback?.uploadImageFinish(imagePath)
    }

    override fun selectSavePath(
        activity: Activity?,
        oldPath: String?,
        saveType: Int,
        reactToRequest: Boolean,
        newUnit: Int,
        req: Int
    ) {
        // The proposed path lies next to the drawing; an existing file there is not overwritten,
        // a free name "name (n).ext" beside it is taken instead.
        var path = oldPath
        if (oldPath != null) {
            val dot = oldPath.lastIndexOf('.').takeIf { it > oldPath.lastIndexOf('/') } ?: oldPath.length
            var n = 1
            while (java.io.File(path!!).exists()) path = oldPath.substring(0, dot) + " (" + n++ + ")" + oldPath.substring(dot)
        }
        selectFileResult(activity, path, saveType, reactToRequest, newUnit, req)
    }

    override fun uploadFile(
        context: Context?,
        savePath: String?,
        saveVersion: Int,
        tempFilePath: String?,
        eventParams: Array<out String>?,
        callback: ElreVan_Api_UploadFileResultCallback?
    ) {
        // Called with the chosen path and the saved temp file: the file is put at that path.
        if (savePath != null && tempFilePath != null && savePath != tempFilePath && ElreVan_Api_FileManager.fileExistAtPath(tempFilePath)) {
            ElreVan_Api_FileManager.copyItemAtPath(tempFilePath, savePath)
        }
        callback?.uploadFileFinish(savePath)
    }

}
