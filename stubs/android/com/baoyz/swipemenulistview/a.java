package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the swipe-menu library's menu of one row (the SDK uses a one-letter build of
 * that library that is not served): the items, in the order they were added.
 */
public class a {
    final List<d> items = new ArrayList<>();

    public void a(d item) {
        items.add(item);
    }
}
