/*
 * Calls ElreVan_Api_Utility.setUserDpi after the superclass work in onCreate and again in
 * onConfigurationChanged, so the setting is reapplied after every configuration change.
 * ZWAttributeEditorActivity extends it.
 */
package com.ElreVan.Api.Activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import org.jraf.android.util.activitylifecyclecallbackscompat.app.LifecycleDispatchActivity;

public class ZWBaseActivity extends LifecycleDispatchActivity {
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ElreVan_Api_Utility.setUserDpi(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ElreVan_Api_Utility.setUserDpi(this);
    }

}
