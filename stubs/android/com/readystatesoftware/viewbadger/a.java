package com.readystatesoftware.viewbadger;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ElreVan.Api.publicApi.ElreVan_Api_FeatureManager;

import java.util.WeakHashMap;

/**
 * Replacement for the SDK's badge helper kept in the view-badger package (not served), with the
 * members the SDK calls. A view is badged for its feature key as the feature manager says: the pro
 * mark (the manager's custom drawable, or an orange dot) when pro features are shown, else a red
 * dot for a new feature. The click gate clears a new feature's badge and then runs the action on
 * the view's thread.
 */
public class a {
    private static final WeakHashMap<View, String> keys = new WeakHashMap<>();
    private static final WeakHashMap<View, Drawable> badges = new WeakHashMap<>();

    public static void a(Activity activity, View view, String featureKey) {
        mark(activity, view, featureKey, false);
    }

    public static void a(Context context, View root, int id, String featureKey) {
        mark(context, root.findViewById(id), featureKey, false);
    }

    /** Badge for a title: the mark sits at the middle of its right edge. */
    public static void b(Activity activity, View view, String featureKey) {
        mark(activity, view, featureKey, true);
    }

    public static void a(View view, Runnable action) {
        String key = keys.get(view);
        ElreVan_Api_FeatureManager features = ElreVan_Api_FeatureManager.shareInstance();
        if (key != null && features.isNewFeature(key)) {
            features.removeNewFeature(key);
            mark(view.getContext(), view, key, false);
        }
        view.post(action);
    }

    private static void mark(Context context, final View view, String featureKey, final boolean title) {
        if (view == null) {
            return;
        }
        keys.put(view, featureKey);
        Drawable old = badges.remove(view);
        if (old != null) {
            view.getOverlay().remove(old);
        }
        ElreVan_Api_FeatureManager features = ElreVan_Api_FeatureManager.shareInstance();
        final Drawable badge;
        if (features.isShowProFeature(featureKey)) {
            badge = features.useCustomProDrawble() && features.getCustomProDrawble(context) != null
                    ? features.getCustomProDrawble(context) : dot(0xffff9800);
        } else if (features.isNewFeature(featureKey)) {
            badge = dot(0xffe53935);
        } else {
            return;
        }
        badges.put(view, badge);
        view.getOverlay().add(badge);
        final int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                int top = title ? (b - t - size) / 2 : 0;
                badge.setBounds(r - l - size, top, r - l, top + size);
            }
        });
        view.requestLayout();
    }

    private static Drawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
