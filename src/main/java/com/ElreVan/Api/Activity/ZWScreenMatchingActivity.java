package com.ElreVan.Api.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

/**
 * Base of the SDK's editor screens: on a phone they keep portrait, on a pad they follow the device.
 */
public class ZWScreenMatchingActivity extends ZWBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ElreVan_Api_Utility.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
