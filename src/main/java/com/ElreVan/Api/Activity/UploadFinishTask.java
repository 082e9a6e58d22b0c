/*
 * Completes a finished upload on the UI thread and broadcasts the file change first. For a save,
 * the uploaded path becomes the current file everywhere: autosave, the multi-file list, the title,
 * the native path and the bridge. A save-success prompt is then shown for five seconds. For an
 * export, only a successful result is reported. Both branches end in finishOperation.
 */
package com.ElreVan.Api.Activity;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.AutosaveManager;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.publicApi.ElreVan_Api_MultiFileManager;

class UploadFinishTask implements Runnable {
    final UploadResultHandler handler;
    final String filePath;

    UploadFinishTask(UploadResultHandler handler, String filePath) {
        this.handler = handler;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        final ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
        activity.dwgBridge.sendFileChangeBrocast(activity, this.filePath);
        if (!activity.exporting) {
            // Autosave data is cleared under the old path, so this must run before currentFilePath
            // is overwritten below.
            AutosaveManager.getInstance().clear(ZWDwgViewerActivity.currentFilePath);
            ElreVan_Api_MultiFileManager.shareInstance().replaceCurrentFile(this.filePath, ZWDwgViewerActivity.saveVersion);
            ZWDwgViewerActivity.currentFilePath = this.filePath;
            ZWDwgViewerActivity.currentFileType = ZWDwgViewerActivity.saveVersion;
            activity.setTitle(ZWString.lastPathComponent(ZWDwgViewerActivity.currentFilePath));
            ZWDwgJni.setFilePath(ZWDwgViewerActivity.currentFilePath);
            activity.dwgBridge.dwgFileWillOpen(activity, ZWDwgViewerActivity.currentFilePath, ZWDwgViewerActivity.currentFileType);
            // Captured before the prompt changes so that the delayed runnable can put it back.
            final int previousPromptId = activity.promptStringId;
            activity.setPromptStringId(R.string.SaveSuccess);
            activity.actionView.updateSaveVisibility(false);
            // Show the save message for a while, then restore the previous prompt.
            activity.messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the 5000 ms delay, the activity is looked up again from the holder,
                    // and restoring is skipped if the holder is empty.
                    ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
                    if (activity != null) {
                        activity.setPromptStringId(previousPromptId);
                    }
                }
            }, 5000);
        } else {
            activity.dwgBridge.exportResult(activity, true, this.filePath, false, ZWDwgViewerActivity.saveVersion);
        }
        this.handler.finishOperation(activity, this.handler.finishCallback);
    }
}
