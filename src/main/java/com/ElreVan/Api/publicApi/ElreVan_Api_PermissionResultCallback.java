package com.ElreVan.Api.publicApi;

/**
 * Answer to the application context's requestPermission.
 */
public interface ElreVan_Api_PermissionResultCallback {
    void onResult(boolean granted);
}
