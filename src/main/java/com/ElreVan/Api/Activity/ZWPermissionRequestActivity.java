package com.ElreVan.Api.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ImagePickerLauncher;

/**
 * Transparent host for ImagePickerLauncher. It closes at once when no drawing is open.
 */
public class ZWPermissionRequestActivity extends ZWBaseActivity {
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // Results the launcher does not claim fall through to the default handling.
        if (!ImagePickerLauncher.handleActivityResult(this, i, i2, intent)) {
            super.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.zw_color_transparent)));
        getTheme().applyStyle(R.style.ZWDialogStyle, true);
        if (ZWDwgViewerActivity.currentFilePath == null) {
            finish();
        } else {
            ImagePickerLauncher.start(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only the first permission and its grant result are passed on; an interrupted request
        // delivers none and counts as refused.
        ImagePickerLauncher.handlePermissionResult(this, i, strArr.length > 0 ? strArr[0] : null, iArr.length > 0 ? iArr[0] : PackageManager.PERMISSION_DENIED);
    }
}
