package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;

/**
 * The preview of an image being inserted into the drawing: the picture in the middle of the
 * drawing, which the user drags into place; a tap on it confirms the insert (the viewer's
 * editInsertImage).
 */
public class ZWInsertImageViewGroup extends FrameLayout {
    private ImageView image;
    private String filePath;
    private float downX, downY;
    private boolean moved;

    public ZWInsertImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        if (image != null) return;
        image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX() - v.getTranslationX();
                        downY = e.getRawY() - v.getTranslationY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(e.getRawX() - downX);
                        v.setTranslationY(e.getRawY() - downY);
                        moved = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) ((ZWDwgViewerActivity) getContext()).editInsertImage();
                        break;
                }
                return true;
            }
        });
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    /** Shows the image; a restored preview keeps where it was dragged. */
    public void setup(boolean restored) {
        initialize();
        if (!restored) resetImage();
        refreshImage();
    }

    public void refreshImage() {
        if (image != null) image.setImageBitmap(filePath == null ? null : BitmapFactory.decodeFile(filePath));
    }

    public void clearImage() {
        filePath = null;
        refreshImage();
    }

    public void resetImage() {
        if (image == null) return;
        image.setTranslationX(0);
        image.setTranslationY(0);
    }

    /** The drawing moved or was resized. */
    public void updatePosition() {
        requestLayout();
    }
}
