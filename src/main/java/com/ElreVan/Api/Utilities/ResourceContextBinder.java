package com.ElreVan.Api.Utilities;

import android.content.Context;

/**
 * Holds the application context for the SDK's resource and preference lookups outside any screen.
 */
public class ResourceContextBinder {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    static Context getContext() {
        return sContext;
    }
}
