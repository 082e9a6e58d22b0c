package com.ElreVan.Api.publicApi;

/**
 * Answer of the bridge's confirmSavePath: the confirmed path with its metadata type, a cancel, or
 * an error given as a string id.
 */
public interface ElreVan_Api_ConfirmSavePathCallback {
    void onConfirm(String path, int refType);

    void onCancel();

    void onError(int stringId);
}
