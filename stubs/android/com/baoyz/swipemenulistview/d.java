package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Replacement for the swipe-menu library's menu item (one-letter build, not served): background
 * and icon drawables, width and height in pixels.
 */
public class d {
    final Context context;
    int background;
    int icon;
    int width;
    int height;

    public d(Context context) {
        this.context = context;
    }

    public void a(int backgroundRes) {
        background = backgroundRes;
    }

    public void b(int heightPx) {
        height = heightPx;
    }

    public void c(int iconRes) {
        icon = iconRes;
    }

    public void d(int widthPx) {
        width = widthPx;
    }
}
