/*
 * Fits one line of text to its width on each layout by measuring with a copy of the view's paint
 * and shrinking one pixel at a time.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks its font (down to 8sp) until it fits its width.
 */
public class ZWAutofitTextView extends TextView {
    private float baseSize;

    public ZWAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the layout attributes; every fit starts here, so shorter text can grow
        // back.
        baseSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return;
        Paint paint = new Paint(getPaint());
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        float size = baseSize;
        paint.setTextSize(size);
        while (size > min && paint.measureText(getText().toString()) > width) {
            paint.setTextSize(--size);
        }
        // Only a changed size is applied, so a layout where the text already fits changes nothing.
        if (size != getTextSize()) setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
