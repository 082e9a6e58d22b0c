/*
 * Uncovers a menu strip that stays still behind the row by moving only the content view; in the
 * swipe-menu library the menu is laid out beside the content and slides in along with it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Replacement for the swipe-menu library's row (one-letter build, not served): the adapter's row
 * view over a right-aligned strip of menu buttons (ids 0, 1, 2 ... in menu order). Sliding the
 * row left by up to the strip's width uncovers them.
 */
public class e extends FrameLayout {
    private View content;
    final LinearLayout menuView;
    final a menu;
    int position;

    e(Context context, a menu, final SwipeMenuListView list) {
        super(context);
        this.menu = menu;
        menuView = new LinearLayout(context);
        for (int i = 0; i < menu.items.size(); i++) {
            d item = menu.items.get(i);
            ImageView button = new ImageView(context);
            button.setId(i);
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (item.background != 0) button.setBackgroundResource(item.background);
            if (item.icon != 0) button.setImageResource(item.icon);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.menuItemClicked(e.this, v);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height > 0 ? item.height : LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    void setContentView(View view) {
        if (content == view) return;
        if (content != null) removeView(content);
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return content;
    }

    int menuWidth() {
        int w = 0;
        for (int i = 0; i < menuView.getChildCount(); i++)
            if (menuView.getChildAt(i).getVisibility() != GONE) w += menu.items.get(i).width;
        return w;
    }

    void slideTo(float dx) {
        content.setTranslationX(Math.max(-menuWidth(), Math.min(0, dx)));
    }

    boolean isOpen() {
        return content != null && content.getTranslationX() < 0;
    }
}
