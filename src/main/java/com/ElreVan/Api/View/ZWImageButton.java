package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button of the viewer's bars: the normal image, the highlight image while pressed, the
 * selected image (else the highlight) while selected. When disabled the image is greyed, light or
 * dark as chosen.
 */
public class ZWImageButton extends ImageView {
    private Drawable normal, highlight, selected;
    private int disabledGray = 0xffc8c8c8;

    public ZWImageButton(Context context) {
        super(context);
    }

    public ZWImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalImage(Drawable drawable) {
        normal = drawable;
        refresh();
    }

    public void setHighlightImage(Drawable drawable) {
        highlight = drawable;
        refresh();
    }

    public void setSelectedImage(Drawable drawable) {
        selected = drawable;
        refresh();
    }

    public void useLightGrayImage() {
        disabledGray = 0xffc8c8c8;
        refresh();
    }

    public void useDarkGrayImage() {
        disabledGray = 0xff777777;
        refresh();
    }

    public void setCustomScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }

    /** Without state images the image given in the layout, or set directly, stays as it is. */
    private void refresh() {
        if (normal == null && highlight == null && selected == null) {
            applyDisabledGray();
            return;
        }
        StateListDrawable states = new StateListDrawable();
        Drawable chosen = selected != null ? selected : highlight;
        if (highlight != null) states.addState(new int[]{android.R.attr.state_pressed}, highlight.getConstantState().newDrawable().mutate());
        if (chosen != null) states.addState(new int[]{android.R.attr.state_selected}, chosen.getConstantState().newDrawable().mutate());
        if (normal != null) states.addState(new int[0], normal.getConstantState().newDrawable().mutate());
        setImageDrawable(states);
        applyDisabledGray();
    }

    private void applyDisabledGray() {
        if (isEnabled()) clearColorFilter();
        else setColorFilter(disabledGray, PorterDuff.Mode.SRC_IN);
    }
}
