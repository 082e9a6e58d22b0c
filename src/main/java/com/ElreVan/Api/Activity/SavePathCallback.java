/*
 * Receives the outcome of the save-path prompt and posts each outcome to the UI holder rather than
 * acting on the calling thread. Cancel and error both clear the saving flag, restore fast view and
 * hide the progress indicator, and error also shows its message. Confirm hands the path to
 * SaveConfirmedTask, which reads this callback's export flag, mode and format.
 */
package com.ElreVan.Api.Activity;

import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.publicApi.ElreVan_Api_ConfirmSavePathCallback;

class SavePathCallback implements ElreVan_Api_ConfirmSavePathCallback {
    final boolean exportRequested;
    final int mode;
    final int format;

    SavePathCallback(boolean exportRequested, int mode, int format) {
        this.exportRequested = exportRequested;
        this.mode = mode;
        this.format = format;
    }

    @Override
    public void onCancel() {
        ZWDwgViewerActivity.uiHolder.post(new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
                activity.saving = false;
                activity.setFastViewState(true);
                activity.hideProgressOnly();
            }
        });
    }

    @Override
    public void onConfirm(String path, int refType) {
        // refType becomes the version that SaveConfirmedTask stores in saveVersion.
        ZWDwgViewerActivity.uiHolder.post(new SaveConfirmedTask(this, path, refType));
    }

    @Override
    public void onError(final int stringId) {
        ZWDwgViewerActivity.uiHolder.post(new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
                activity.saving = false;
                activity.setFastViewState(true);
                activity.hideProgressOnly();
                ToastHelper.show(stringId);
            }
        });
    }
}
