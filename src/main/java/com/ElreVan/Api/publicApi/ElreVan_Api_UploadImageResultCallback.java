package com.ElreVan.Api.publicApi;

/**
 * Answer of the bridge's uploadImage: the path the image now has, or a failure with a string id.
 */
public interface ElreVan_Api_UploadImageResultCallback {
    void uploadImageFail(int stringId);

    void uploadImageFinish(String path);
}
