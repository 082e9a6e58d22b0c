package com.baoyz.swipemenulistview;

import android.view.View;

/**
 * Replacement for the swipe-menu library's menu creator (one-letter build, not served): fills the
 * menu once per row, and answers the visibility of each menu button (its id is the item's index)
 * for a row each time the row is shown.
 */
public interface c {
    void a(a menu);

    int a(e item, int position, View view);
}
