package com.ElreVan.Api.publicApi;

/**
 * Answer of the bridge's uploadFile: the path the file now has, or a cancel with a string id.
 */
public interface ElreVan_Api_UploadFileResultCallback {
    void cancelUpload(int stringId);

    void uploadFileFinish(String path);
}
