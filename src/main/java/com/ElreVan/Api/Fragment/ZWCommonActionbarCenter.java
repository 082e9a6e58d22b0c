package com.ElreVan.Api.Fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

/**
 * A screen's title bar: a left button (Back), the title in the middle and a right text button.
 * Its children are, in order, the left button, the title and the right button.
 */
public class ZWCommonActionbarCenter extends RelativeLayout {
    private final TextView leftBtn, title, rightBtn;

    public ZWCommonActionbarCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftBtn = button(context, context.getString(R.string.Back2));
        rightBtn = button(context, "");
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(getResources().getColor(R.color.zw5_textcolor1));
        title.setSingleLine(true);
        addView(leftBtn, params(RelativeLayout.ALIGN_PARENT_LEFT));
        addView(title, params(RelativeLayout.CENTER_IN_PARENT));
        addView(rightBtn, params(RelativeLayout.ALIGN_PARENT_RIGHT));
    }

    /**
     * Package-private so the left-aligned bar builds an identical back button: 12dp padding on
     * each side, 15sp text and the colour state list.
     */
    static TextView button(Context context, String text) {
        TextView b = new TextView(context);
        int pad = ElreVan_Api_Utility.dip2px(12);
        b.setPadding(pad, pad, pad, pad);
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        b.setTextColor(context.getResources().getColorStateList(R.color.dwg_button_textcolor2));
        b.setGravity(Gravity.CENTER);
        return b;
    }

    /**
     * Each child is placed by a single rule and centred vertically.
     */
    private static LayoutParams params(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    public void setLeftBtnClickListener(View.OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setLeftBtnText(int resId) {
        leftBtn.setText(resId);
    }

    public void setRightBtnText(int resId) {
        rightBtn.setText(resId);
    }

    public void setRightBtnText(String text) {
        rightBtn.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    public void setRightBtnEnabled(boolean enabled) {
        rightBtn.setEnabled(enabled);
    }

    public View getRightBtn() {
        return rightBtn;
    }

    public void hideRightBtn() {
        rightBtn.setVisibility(GONE);
    }

    /** The title keeps clear of the buttons. */
    public void refreshLayout() {
        // The title is centred, so the wider button's width is reserved on both sides, and a
        // hidden right button reserves nothing. For example, a 1080px bar with a 200px left button
        // leaves the title at most 680px. Before the first layout every width is 0, so the maximum
        // becomes 0.
        int side = Math.max(leftBtn.getWidth(), rightBtn.getVisibility() == GONE ? 0 : rightBtn.getWidth());
        title.setMaxWidth(Math.max(0, getWidth() - 2 * side));
        requestLayout();
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
