/*
 * Upload callback that turns each finish or cancel notice into an UploadFinishTask or
 * UploadCancelTask posted to the UI holder. Both tasks end in finishOperation, which resets the
 * viewer's save state and wakes the thread waiting on finishCallback.
 */
package com.ElreVan.Api.Activity;

import com.ElreVan.Api.publicApi.ElreVan_Api_UploadFileResultCallback;

class UploadResultHandler implements ElreVan_Api_UploadFileResultCallback {
    final Runnable finishCallback;

    UploadResultHandler(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void cancelUpload(int stringId) {
        ZWDwgViewerActivity.uiHolder.post(new UploadCancelTask(this, stringId));
    }

    /**
     * Clears savePath and only one of the two flags: exporting when it is set, otherwise saving.
     */
    final void finishOperation(ZWDwgViewerActivity dwgViewerActivity, Runnable runnable) {
        dwgViewerActivity.hideProgressOnly();
        dwgViewerActivity.setFastViewState(true);
        ZWDwgViewerActivity.savePath = null;
        if (dwgViewerActivity.exporting) {
            dwgViewerActivity.exporting = false;
        } else {
            dwgViewerActivity.saving = false;
        }
        if (runnable != null) {
            // Wake up the thread waiting for the upload to end.
            synchronized (runnable) {
                // notify needs the runnable's monitor, so the waiting thread must wait on this
                // same object to be woken.
                runnable.notify();
            }
        }
    }

    @Override
    public void uploadFileFinish(String path) {
        ZWDwgViewerActivity.uiHolder.post(new UploadFinishTask(this, path));
    }
}
