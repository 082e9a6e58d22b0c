/*
 * Builds a title bar in code as a horizontal row: the same Back button that
 * ZWCommonActionbarCenter makes, followed by a 17sp title. Only the back listener and the title
 * are exposed.
 */
package com.ElreVan.Api.Fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElreVan.Api.R;

/**
 * A screen's title bar with a back button and the title beside it on the left.
 */
public class ZWCommonActionbarLeft extends LinearLayout {
    private final TextView leftBtn;
    private final TextView title;

    public ZWCommonActionbarLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default orientation is horizontal, so the title sits to the right of the button;
        // unlike the centred bar, its title is not limited to one line.
        setGravity(Gravity.CENTER_VERTICAL);
        leftBtn = ZWCommonActionbarCenter.button(context, context.getString(R.string.Back2));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(getResources().getColor(R.color.zw5_textcolor1));
        addView(leftBtn);
        addView(title);
    }

    public void setLeftBtnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }
}
