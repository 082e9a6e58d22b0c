package com.dalnotor.cadphone.zwapi

import android.app.Activity
import android.content.Context
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge
import com.ElreVan.Api.publicApi.ElreVan_Api_UploadFileResultCallback
import com.ElreVan.Api.publicApi.ElreVan_Api_UploadImageResultCallback

/**
 * ElreVanContext.init registers an instance of this class as the viewer bridge, so the SDK routes
 * these calls here.
 */
class ElreVanBridge : ElreVan_Api_DwgViewerBridge() {
    override fun uploadImage(
        p0: String?,
        p1: String?,
        p2: ElreVan_Api_UploadImageResultCallback?
    ) {
        TODO("Not yet implemented")
    }

    override fun selectSavePath(
        p0: Activity?,
        p1: String?,
        p2: Int,
        p3: Boolean,
        p4: Int,
        p5: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun uploadFile(
        p0: Context?,
        p1: String?,
        p2: Int,
        p3: String?,
        p4: Array<out String>?,
        p5: ElreVan_Api_UploadFileResultCallback?
    ) {
        TODO("Not yet implemented")
    }

}
