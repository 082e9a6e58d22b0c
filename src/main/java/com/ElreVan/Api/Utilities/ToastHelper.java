/*
 * Holds the context set at startup and shows short toasts from any thread; nothing is shown while
 * no context is set.
 */
package com.ElreVan.Api.Utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread, with the application context set at init.
 */
public class ToastHelper {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void show(int stringId) {
        if (sContext != null) showToast(sContext.getString(stringId));
    }

    public static void showToast(int stringId) {
        show(stringId);
    }

    public static void showToastRes(int stringId) {
        show(stringId);
    }

    public static void showToast(final String text) {
        final Context context = sContext;
        if (context == null) return;
        // Posting to the main looper lets background threads call this; the context is read once
        // before posting, so a later setContext does not change a pending toast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
