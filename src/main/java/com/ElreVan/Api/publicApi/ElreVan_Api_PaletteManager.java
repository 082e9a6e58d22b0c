package com.ElreVan.Api.publicApi;

import java.util.Date;

/**
 * Storage of block palettes. The host may supply a manager that keeps them on a server through the
 * application context's getPaletteMangerInstance. The base manager keeps them on this device: a
 * sync has nothing to fetch and an upload is accepted at once, with no server id or date.
 */
public class ElreVan_Api_PaletteManager {
    public interface SyncCompleteCallback {
        void onCompelete();
    }

    public interface UploadCompleteCallback {
        void onCompelete(boolean result, String paletteName, String fileId, Date lastModified);
    }

    private static ElreVan_Api_PaletteManager sInstance;

    public static synchronized ElreVan_Api_PaletteManager shareInstance() {
        if (sInstance == null && ElreVan_Api_ApplicationContext.getInstance() != null) {
            sInstance = ElreVan_Api_ApplicationContext.getInstance().getPaletteMangerInstance();
        }
        if (sInstance == null) {
            sInstance = new ElreVan_Api_PaletteManager();
        }
        return sInstance;
    }

    public boolean isSyncing() {
        return false;
    }

    public void startSyncPaletteFiles(SyncCompleteCallback callback) {
        callback.onCompelete();
    }

    public void uploadPalette(String name, String sourcePath, UploadCompleteCallback callback) {
        callback.onCompelete(true, name, null, null);
    }
}
