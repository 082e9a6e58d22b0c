/*
 * Replacement for the YCWebView library's X5WebUtils (Tencent X5 kernel set-up). The pages here
 * run on the platform WebView, so init only records that the web kernel may be used.
 */
package com.ycbjie.webviewlib.utils;

import android.content.Context;

public class X5WebUtils {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
