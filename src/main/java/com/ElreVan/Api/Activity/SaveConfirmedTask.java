/*
 * Runs on the UI holder once a save path is confirmed. It stores the path and version in the
 * viewer's static fields, then takes one of three routes. The export route hands off to
 * exportDrawing. The DWF route copies the current file to the temp path and uploads it. Any other
 * path goes to a native save through ZWDwgJni, with or without a preview image.
 */
package com.ElreVan.Api.Activity;

import android.graphics.Color;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileTypeManager;

class SaveConfirmedTask implements Runnable {
    final SavePathCallback callback;
    final String path;
    final int version;

    SaveConfirmedTask(SavePathCallback callback, String path, int version) {
        this.callback = callback;
        this.path = path;
        this.version = version;
    }

    @Override
    public void run() {
        // These are stored statically so the upload tasks that run later can still read the target
        // path and version after this task has returned.
        ZWDwgViewerActivity.savePath = this.path;
        ZWDwgViewerActivity.saveVersion = this.version;
        final ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
        if (this.callback.exportRequested) {
            activity.exportDrawing(this.callback.mode, false);
        } else if (ElreVan_Api_FileTypeManager.fileType(ZWDwgViewerActivity.savePath) == ElreVan_Api_FileTypeManager.FileType.DWF) {
            activity.saving = true;
            // The temp copy is deleted again by the completion runnable given to uploadFileTask,
            // after onSaveFinished has run.
            ElreVan_Api_FileManager.copyItemAtPath(ZWDwgViewerActivity.currentFilePath, ElreVan_Api_FileManager.getTempFilePath());
            activity.uploadFileTask(new Runnable() {
                @Override
                public void run() {
                    activity.onSaveFinished(ZWDwgViewerActivity.currentFilePath, null);
                    ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempFilePath());
                }
            }, null);
        } else {
            activity.saving = true;
            // Autosave and the active command are cancelled before either of the native save calls
            // below.
            activity.cancelAutosave();
            activity.cancelActiveCommand();
            if (activity.dwgBridge.shouldSaveWithImage()) {
                // The color is split into channels for the JNI call: for example, 0xFF336699
                // passes red 0x33, green 0x66 and blue 0x99.
                int saveImageBgColor = activity.dwgBridge.saveImageBgColor();
                ZWDwgJni.save(ZWDwgViewerActivity.savePath, this.callback.format, activity.dwgBridge.saveImageFilePath(ZWDwgViewerActivity.savePath), activity.dwgBridge.saveImageWidth(), activity.dwgBridge.saveImageWithFullDrawing(), Color.red(saveImageBgColor), Color.green(saveImageBgColor), Color.blue(saveImageBgColor));
                // Returning here skips the plain save below, so exactly one native save runs on
                // this route.
                return;
            }
            // Without an image, the image path, width, full-drawing flag and color channels are
            // passed as null, 0, false and zeros.
            ZWDwgJni.save(ZWDwgViewerActivity.savePath, this.callback.format, null, 0, false, 0, 0, 0);
        }
    }
}
