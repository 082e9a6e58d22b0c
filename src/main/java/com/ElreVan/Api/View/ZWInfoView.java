package com.ElreVan.Api.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A value of the file information screen; an empty value shows as "-".
 */
public class ZWInfoView extends TextView {
    public ZWInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfoContent(String content) {
        setText(TextUtils.isEmpty(content) ? "-" : content);
    }
}
