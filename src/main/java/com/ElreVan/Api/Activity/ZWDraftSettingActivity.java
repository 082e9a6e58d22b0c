/*
 * Hosts ZWDraftSettingFragment, which is added under the tag DraftSettingFragment on first
 * creation, and keeps the current colour (RGB and index) for it. The colour starts from the
 * engine's current colour with index -1 and is carried through recreation in the saved state.
 * Results from the pickers the fragment opens come back to onActivityResult, which updates the
 * engine, the preferences or the viewer and then the fragment. uiHolder holds this instance only
 * while it is resumed.
 */
package com.ElreVan.Api.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ElreVan.Api.Fragment.ZWDraftSettingFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ZWString;

/**
 * Hosts the drafting settings. It answers the pickers the settings open: 1 the current colour,
 * 2 the precision, 3 the autosave interval (stored in the preferences and passed on to the
 * viewer).
 */
public class ZWDraftSettingActivity extends ZWBaseActivity {
    public static ActivityHolder uiHolder = new ActivityHolder();
    private int currentColor;
    /**
     * Stays -1 until a colour is picked here, because the engine's colour read in onCreate carries
     * no index.
     */
    private long currentColorIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmentwindow);
        long rgb = ZWDwgJni.getCeColorRGB();
        // The cast keeps the low 32 bits of the engine's RGB value.
        currentColor = savedInstanceState == null ? (int) rgb : savedInstanceState.getInt("CurrentColor");
        currentColorIndex = savedInstanceState == null ? -1 : savedInstanceState.getLong("CurrentColorIndex");
        // Only on first creation: after recreation the fragment manager has already restored the
        // fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.FragmentContainer, new ZWDraftSettingFragment(), "DraftSettingFragment").commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CurrentColor", currentColor);
        outState.putLong("CurrentColorIndex", currentColorIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHolder.setActivity(this);
    }

    @Override
    protected void onPause() {
        uiHolder.setActivity(null);
        super.onPause();
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public long getCurrentColorIndex() {
        return currentColorIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZWDraftSettingFragment fragment = (ZWDraftSettingFragment) getFragmentManager().findFragmentByTag("DraftSettingFragment");
        // A cancelled picker, an empty result or a missing fragment leaves the engine, the
        // preferences and this state unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || fragment == null) {
            return;
        }
        if (requestCode == 1) {
            int index = data.getIntExtra("PickedColor", 0);
            currentColorIndex = index;
            // For example, index 1 gives 0x0000ff, which is red in the low byte as the picker's
            // table stores it; an index outside 1 to 9 gives 0.
            currentColor = ZWColorPickerActivity.rgbOfIndex(index);
            ZWDwgJni.switchCeColorByIndex(index);
            fragment.setColor(currentColor);
        } else if (requestCode == 2 || requestCode == 3) {
            String value = data.getStringExtra("SelectedValue");
            // Both values are stored as strings, under the key that the resource string names.
            int key = requestCode == 2 ? R.string.ZWPrecisionKey : R.string.ZWAutosaveIntervalKey;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(key), value).apply();
            if (requestCode == 2) {
                // The precision value must be an integer string; parseInt throws on anything else.
                ZWString.setUnitPrecision(Integer.parseInt(value));
                fragment.setPrecisionText(value);
            } else {
                fragment.setAutosaveIntervalText(value);
                // Posted to the main thread. When it runs, the viewer is looked up again and
                // skipped if none is resumed.
                ZWDwgViewerActivity.uiHolder.post(new Runnable() {
                    public void run() {
                        ZWDwgViewerActivity viewer = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get();
                        if (viewer != null) viewer.reloadAutosaveSettings();
                    }
                });
            }
        }
    }
}
