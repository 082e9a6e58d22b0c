/*
 * A transparent, title-less activity that starts the image picker flow through ImagePickerLauncher
 * and passes its activity and permission results back to it. It closes at once when no drawing is
 * open.
 */
package com.ElreVan.Api.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ImagePickerLauncher;

public class ZWPermissionRequestActivity extends ZWBaseActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that the launcher does not claim fall through to the default handling.
        if (!ImagePickerLauncher.handleActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.zw_color_transparent)));
        getTheme().applyStyle(R.style.ZWDialogStyle, true);
        // With no drawing open, the picker is never started and the activity just closes.
        if (ZWDwgViewerActivity.currentFilePath == null) {
            finish();
        } else {
            ImagePickerLauncher.start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and its grant result are passed on; an interrupted request
        // delivers none and counts as refused.
        ImagePickerLauncher.handlePermissionResult(this, requestCode, permissions.length > 0 ? permissions[0] : null, grantResults.length > 0 ? grantResults[0] : PackageManager.PERMISSION_DENIED);
    }
}
