/*
 * Handles a cancelled upload on the UI thread. It deletes the temp file and then either flags the
 * open drawing as modified or reports a failed export. It shows the error message if there is one
 * and ends with the shared finishOperation.
 */
package com.ElreVan.Api.Activity;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;

class UploadCancelTask implements Runnable {
    final UploadResultHandler handler;
    final int errorCode;

    UploadCancelTask(UploadResultHandler handler, int errorCode) {
        this.handler = handler;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
        ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempFilePath());
        if (!activity.exporting) {
            // For a save, the drawing is flagged modified and its native path is reset to
            // currentFilePath, which this route never changes.
            ZWDwgJni.setModified();
            ZWDwgJni.setFilePath(ZWDwgViewerActivity.currentFilePath);
        } else {
            activity.dwgBridge.exportResult(activity, false, ZWDwgViewerActivity.savePath, false, ZWDwgViewerActivity.saveVersion);
        }
        // A code of 0 means no message is shown.
        if (this.errorCode != 0) {
            ToastHelper.show(this.errorCode);
        }
        activity.closeAfterSave = false;
        this.handler.finishOperation(activity, this.handler.finishCallback);
    }
}
