package com.ElreVan.Api.Utilities;

import android.content.Context;

import com.ElreVan.Api.R;

/**
 * The words shown with the progress ring and in the title while offline.
 */
public class ProgressTextFormatter {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static String getLoadingText() {
        return sContext.getString(R.string.Loading);
    }

    public static String getSavingText() {
        return sContext.getString(R.string.Saving);
    }

    public static String getDownloadingText() {
        return sContext.getString(R.string.Downloading);
    }

    public static String getOfflineText() {
        return sContext.getString(R.string.Offline);
    }

    /** A format with one %d, the percentage. */
    public static String getUploadingFormat() {
        return sContext.getString(R.string.UploadingPercent);
    }
}
