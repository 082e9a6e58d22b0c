/*
 * Rebuilds the thumbnail strip from the engine's annotation image list on each refresh; the
 * selection, fast view and exit flags are plain state, read during that rebuild and on a tap.
 */
package com.ElreVan.Api.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ElreVan.Api.Activity.ZWAnnotationImageViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

/**
 * The photo annotations of the drawing as a strip of thumbnails; a tap opens them in
 * ZWAnnotationImageViewerActivity at that photo (only in edit mode, not fast view). The selected
 * annotation is highlighted.
 */
public class ZWAnnotationImageViewGroup extends LinearLayout {
    /**
     * Starts true, so taps open nothing until setFastView(false) is called.
     */
    private boolean fastView = true;
    private boolean exiting;
    private int selectedIndex = -1;

    public ZWAnnotationImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showImages() {
        setVisibility(VISIBLE);
        refreshImages();
    }

    /**
     * INVISIBLE keeps the strip's space in the layout.
     */
    public void hideImages() {
        setVisibility(INVISIBLE);
    }

    public void refreshImages() {
        // Views are removed before the exit check, so a refresh while exiting leaves the strip
        // empty.
        removeAllViews();
        if (exiting) return;
        int size = ElreVan_Api_Utility.dip2px(48);
        int count = ZWDwgJni.getAnnotaionImageInfoCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView thumb = new ImageView(getContext());
            // When no file is found, the thumbnail has no bitmap but still gets a place and a tap
            // action.
            String path = ZWDwgJni.findImageFile(ZWDwgJni.getAnnotationImageInfoFilePath(i));
            thumb.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The selected annotation is fully opaque and the others are at 70%, which is why
            // setSelectedIndex rebuilds the strip.
            thumb.setAlpha(i == selectedIndex ? 1f : 0.7f);
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastView) return;
                    // Both extras carry the same index; the cast needs the view to sit in an
                    // Activity context.
                    Intent intent = new Intent(getContext(), ZWAnnotationImageViewerActivity.class);
                    intent.putExtra("imageIndex", index);
                    intent.putExtra("currentInfoIndex", index);
                    ((Activity) getContext()).startActivity(intent);
                }
            });
            addView(thumb, new LayoutParams(size, size));
        }
    }

    public void updateLayout() {
        requestLayout();
    }

    public void setFastView(boolean value) {
        fastView = value;
    }

    /** The viewer is closing: nothing more is shown. */
    public void setExit(boolean value) {
        exiting = value;
        if (value) removeAllViews();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        refreshImages();
    }
}
