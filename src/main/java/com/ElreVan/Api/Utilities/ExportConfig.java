package com.ElreVan.Api.Utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;

/**
 * The export parameters handed to the engine as seven numbers: 0 the device (0 image, 1 DWF,
 * 2 PDF, 3 OBJ, 4 printer), 1 the page, 2 the paper size, 3 unused, 4 the colour mode, 5 the area
 * (0 display, 1 extents, 2 window), 6 the orientation (0 portrait, 1 landscape). The export
 * screen lists four options (1 paper, 2 area, 3 colour, 4 orientation; option 0 is the device).
 * They are kept in the preferences between exports and in the saved state of the export screen.
 */
public class ExportConfig {
    private static final String KEY = "ZWExportParameterOption";
    private static final int[] OPTION_SLOTS = {0, 2, 5, 4, 6};
    private static final int[] TITLES = {R.string.Export, R.string.ExportPaper, R.string.ExportArea,
            R.string.ExportColor, R.string.ExportOrientation};
    private final int[] values = new int[7];
    private Context context;

    public ExportConfig() {
        setDefaults(0);
    }

    public ExportConfig(Context context, Bundle state) {
        this.context = context;
        int[] saved = state == null ? null : state.getIntArray(KEY);
        if (saved != null && saved.length == values.length) {
            System.arraycopy(saved, 0, values, 0, values.length);
            return;
        }
        setDefaults(0);
        String stored = context == null ? null : PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        String[] parts = stored == null ? new String[0] : stored.split(",");
        for (int i = 0; i < parts.length && i < values.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
    }

    private void setDefaults(int device) {
        int[] defaults = {device, 0, 0, 0, device == 0 ? 3 : 4, 1, 1};
        System.arraycopy(defaults, 0, values, 0, values.length);
    }

    /** Back to the defaults of an image export, stored. */
    public void restoreDefaults(Activity activity) {
        setDefaults(0);
        save(activity);
    }

    /** The defaults of the chosen device. */
    public void loadDefaults(Activity activity) {
        setDefaults(values[0]);
    }

    /** A 3D view cannot export a window: the display is taken instead. */
    public void applyViewMode(Activity activity) {
        if (values[5] == 2) values[5] = 0;
    }

    /** The window is picked on the drawing: the other choices are stored meanwhile. */
    public void prepareAreaSelection(Activity activity) {
        save(activity);
    }

    public void prepare(Activity activity) {
        context = activity;
    }

    public int getIntValue(int slot) {
        return values[slot];
    }

    public int getExportType(int slot) {
        return values[slot];
    }

    public String getStringValue(int slot) {
        for (int option = 0; option < OPTION_SLOTS.length; option++) {
            if (OPTION_SLOTS[option] == slot) return getOptionText(option, values[slot]);
        }
        return String.valueOf(values[slot]);
    }

    public int getOptionType(int option) {
        return OPTION_SLOTS[option];
    }

    public int getOptionIndex(int option) {
        return values[OPTION_SLOTS[option]];
    }

    public int getSelectedIndex(int option) {
        return getOptionIndex(option);
    }

    public void setOptionIndex(int option, int index) {
        values[OPTION_SLOTS[option]] = index;
    }

    public void setPageAndFormat(int page, int format) {
        values[1] = page;
        values[0] = format;
    }

    public int getTitleResId(int option) {
        return TITLES[option];
    }

    private String[] texts(int option) {
        switch (option) {
            case 1: return context.getResources().getStringArray(R.array.ExportPaperSizes);
            case 2: return new String[]{context.getString(R.string.Display), context.getString(R.string.Extents), context.getString(R.string.Window)};
            case 3: return context.getResources().getStringArray(R.array.ExportColorModes);
            case 4: return context.getResources().getStringArray(R.array.ExportOrientations);
            default: return new String[]{context.getString(R.string.Image), "DWF", "PDF", "OBJ", context.getString(R.string.ExportToPLOT)};
        }
    }

    public int getOptionCount(int option) {
        return texts(option).length;
    }

    public String getOptionText(int option, int index) {
        String[] texts = texts(option);
        return index >= 0 && index < texts.length ? texts[index] : "";
    }

    public String getSubtitle(int option) {
        return getOptionText(option, getOptionIndex(option));
    }

    public void save(Context activity) {
        StringBuilder s = new StringBuilder();
        for (int v : values) s.append(s.length() == 0 ? "" : ",").append(v);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(KEY, s.toString()).apply();
    }

    /** Stored, and handed to the engine for the export that follows. */
    public void saveSettings() {
        save(context);
        apply();
    }

    public void apply() {
        ZWDwgJni.saveExportParameterOption(values.clone());
    }

    public void saveState(Bundle state) {
        state.putIntArray(KEY, values.clone());
    }
}
