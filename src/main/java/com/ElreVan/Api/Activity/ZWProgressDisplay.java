package com.ElreVan.Api.Activity;

import android.app.Activity;

/**
 * Shows loading, saving and download progress on the screen that displays it (a ProgressListener),
 * from any thread.
 */
public class ZWProgressDisplay {
    public interface ProgressListener {
        void showProgressBar();

        void showProgressText(String text);
    }

    /** Shows the progress ring with the text. */
    public static void setProgressText(Activity activity, final String text) {
        show(activity, text, true);
    }

    /** Changes the text only. */
    public static void updateText(Activity activity, final String text) {
        show(activity, text, false);
    }

    private static void show(Activity activity, final String text, final boolean withBar) {
        if (!(activity instanceof ProgressListener)) return;
        final ProgressListener listener = (ProgressListener) activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (withBar) listener.showProgressBar();
                listener.showProgressText(text);
            }
        });
    }
}
