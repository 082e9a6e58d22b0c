package com.ElreVan.Api.publicApi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The viewer's user: login and premium state, and the gate of premium features. The host supplies
 * its subclass through the application context's getUserInstance; the first one is kept. The base
 * user is not logged in and has no premium rights.
 */
public class ElreVan_Api_User {
    private static ElreVan_Api_User sInstance;

    public static ElreVan_Api_User shareInstance() {
        synchronized (ElreVan_Api_User.class) {
            if (sInstance == null && ElreVan_Api_ApplicationContext.getInstance() != null) {
                sInstance = ElreVan_Api_ApplicationContext.getInstance().getUserInstance();
            }
            if (sInstance == null) {
                sInstance = new ElreVan_Api_User();
            }
        }
        return sInstance;
    }

    public boolean isLogined() {
        return false;
    }

    public boolean canUsePremiumFeature() {
        return false;
    }

    /** Id of the user's data on the server; "" when nobody is logged in. */
    public String getDatebaseId() {
        return "";
    }

    /**
     * Runs the action when the feature is free or the user has premium rights; otherwise shows the
     * premium offer, which runs it once the user has them.
     */
    public void checkPremiumFeatureAndRun(Activity activity, String featureKey, Runnable runnable) {
        if (!ElreVan_Api_FeatureManager.shareInstance().isProFeature(featureKey) || canUsePremiumFeature()) {
            postRunnable(activity, featureKey, runnable);
        } else {
            showPremiumVersionDetailFromActivity(activity, featureKey, runnable);
        }
    }

    /** The base user has no premium offer to show, so the action does not run. */
    public void showPremiumVersionDetailFromActivity(Activity activity, String featureKey, Runnable runnable) {
    }

    /** Runs the action on the main thread after the current message. */
    public void postRunnable(Activity activity, String featureKey, Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
