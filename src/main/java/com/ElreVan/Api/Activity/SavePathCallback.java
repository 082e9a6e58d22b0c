package com.ElreVan.Api.Activity;

import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.publicApi.ElreVan_Api_ConfirmSavePathCallback;

/**
 * Receives the result of the save-path prompt. Every outcome is posted to uiHolder, and
 * exportRequested chooses export or save.
 */
class SavePathCallback implements ElreVan_Api_ConfirmSavePathCallback {
    final boolean exportRequested;
    final int mode;
    final int format;

    SavePathCallback(ZWDwgViewerActivity dwgViewerActivity, boolean z, int i, int i2) {
        this.exportRequested = z;
        this.mode = i;
        this.format = i2;
    }

    @Override
    public void onCancel() {
        // Cancel only undoes the pending state: no save flag, controls enabled again, progress
        // hidden.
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
    public void onConfirm(String str, int i) {
        ZWDwgViewerActivity.uiHolder.post(new SaveConfirmedTask(this, str, i));
    }

    @Override
    public void onError(final int i) {
        // Same reset as onCancel, followed by a toast for the error code.
        ZWDwgViewerActivity.uiHolder.post(new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getActivity();
                activity.saving = false;
                activity.setFastViewState(true);
                activity.hideProgressOnly();
                ToastHelper.show(i);
            }
        });
    }
}
