package com.ElreVan.Api.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The colour swatch of a layer row.
 */
public class ZWLayerColorButton extends ZWColorButton {
    public ZWLayerColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Blue first, red last, each 0 to 255. */
    public void setColor(int b, int g, int r) {
        setFillColor(r, g, b);
    }
}
