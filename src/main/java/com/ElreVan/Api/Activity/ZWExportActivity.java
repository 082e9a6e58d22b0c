/*
 * Hosts the export options screen as a fragment, backed by an ExportConfig that holds the option
 * choices. The config is restored from the instance-state bundle on creation and written back to
 * it in onSaveInstanceState. Results from the option picker (request code 1) update the config and
 * refresh the fragment. One particular choice instead closes this screen and starts plot-area
 * selection in the viewer. The static holder points at this activity only between onResume and
 * onPause.
 */
package com.ElreVan.Api.Activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.ElreVan.Api.Fragment.ZWExportViewFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;
import com.ElreVan.Api.Utilities.ExportConfig;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWExportActivity extends ZWBaseActivity implements ActivityHolderProvider {
    /**
     * Set in onResume and cleared in onPause, so it is null whenever this activity is not resumed.
     */
    public static ActivityHolder activityHolder = new ActivityHolder();
    private ExportConfig viewHelper;

    @Override
    public ActivityHolder getActivityHolder() {
        return activityHolder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK is the option picker result. The intent is then expected
        // to be non-null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Both extras fall back to 0 when absent.
            int option = data.getIntExtra("ExportParameterOption", 0);
            int selectedIndex = data.getIntExtra("SelectedIndex", 0);
            this.viewHelper.setOptionIndex(option, selectedIndex);
            // Index 2 of a type-5 option closes this screen with RESULT_CANCELED and posts
            // plot-area selection to the viewer; the fragment refresh below still runs.
            if (this.viewHelper.getOptionType(option) == 5 && selectedIndex == 2) {
                this.viewHelper.prepareAreaSelection(this);
                setResult(Activity.RESULT_CANCELED);
                finish();
                ZWDwgViewerActivity.uiHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        ZWDwgJni.selectPlotArea(false, 0);
                    }
                });
            }
            ZWExportViewFragment exportFragment = (ZWExportViewFragment) getFragmentManager().findFragmentByTag("ExportViewFragment");
            if (exportFragment != null) {
                exportFragment.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        ZWExportViewFragment exportFragment = (ZWExportViewFragment) getFragmentManager().findFragmentByTag("ExportViewFragment");
        if (exportFragment == null) {
            super.onBackPressed();
        } else {
            // While the export fragment exists, back is handed to its cancel instead of the
            // default handling.
            exportFragment.cancel();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Built from the saved bundle before super.onCreate; on first start the bundle is null.
        this.viewHelper = new ExportConfig(this, bundle);
        super.onCreate(bundle);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(R.layout.fragmentwindow);
        ElreVan_Api_Utility.onAppStart(this);
        // With no drawing open, the activity closes before any defaults, view mode or fragment are
        // set up.
        if (ZWDwgViewerActivity.currentFilePath == null) {
            finish();
            return;
        }
        // Defaults are loaded only when option 0 is still at index 0.
        if (this.viewHelper.getOptionIndex(0) == 0) {
            this.viewHelper.loadDefaults(this);
        }
        // Only a non-zero current view mode from the native layer is applied to the config.
        if (ZWDwgJni.getCurrentViewMode() != 0) {
            this.viewHelper.applyViewMode(this);
        }
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would put two on screen.
        if (bundle == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            ZWExportViewFragment exportFragment = new ZWExportViewFragment();
            transaction.replace(R.id.FragmentContainer, exportFragment, "ExportViewFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the option picker started with request code 1 if it is still open.
        finishActivity(1);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        activityHolder.setActivity(null);
        super.onPause();
        ElreVan_Api_Utility.onPause(this);
    }

    @Override
    public void onResume() {
        ElreVan_Api_Utility.onResume(this);
        super.onResume();
        activityHolder.setActivity(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.viewHelper.saveState(bundle);
    }

    public ExportConfig getViewHelper() {
        return this.viewHelper;
    }
}
