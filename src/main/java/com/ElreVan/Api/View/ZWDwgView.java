/*
 * Routes touches through a GestureHelper, with this view as its listener, and turns the callbacks
 * into engine calls for panning, zooming and tapping. The flags gate that path: ready and snapshot
 * decide whether touches are taken at all. Paused and the gesture type let the helper keep
 * tracking but block the engine calls.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.Utilities.GestureHelper;

/**
 * The drawing surface. The engine renders the drawing; this view paints the engine's background
 * colour and passes the user's gestures to it: a tap, a double tap, a one-finger pan and a
 * two-finger pan with pinch (gesture type 0), or a tap only (other types). Interaction pauses
 * during a search and until a file is open; full screen is left by a tap.
 */
public class ZWDwgView extends View implements GestureHelper.GestureListener {
    private final GestureHelper gestures;
    private boolean inSearch, paused, fullScreen, ready, snapshot;
    private int gestureType;
    /**
     * Point of the previous drag report, so a one-finger pan sends the engine only the movement
     * since then.
     */
    private final PointF last = new PointF();

    public ZWDwgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureHelper(context, this);
        gestures.setLongPressEnabled(false);
    }

    public boolean isInSearch() { return inSearch; }

    public void setInSearch(boolean value) { inSearch = value; }

    public void pauseInteraction() { paused = true; }

    public void resumeInteraction() { paused = false; }

    public boolean isFullScreen() { return fullScreen; }

    public void setFullScreen(boolean value) { fullScreen = value; }

    public void cancelFullScreen() {
        if (fullScreen) ((ZWDwgViewerActivity) getContext()).exitFullScreen();
    }

    public boolean isReady() { return ready; }

    public void onFileOpened() {
        ready = true;
        invalidate();
    }

    public void clear() {
        ready = false;
        invalidate();
    }

    /** While a snapshot of the window is taken. */
    public void setSnapShot(boolean value) {
        snapshot = value;
        invalidate();
    }

    public void setGestureType(int type) { gestureType = type; }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean model = ZWDwgJni.isInModelView();
        // The alpha byte is forced to opaque, so a colour without alpha still fills the view.
        canvas.drawColor(0xff000000 | ZWDwgJni.getBgColorAtIndex(ZWDwgJni.getDefaultBackGroundColorIndex(model)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for the down means this view gets no further events of that gesture.
        if (!ready || snapshot) return false;
        gestures.handleTouchEvent(event);
        return true;
    }

    @Override
    public void onGestureState(int state) {
        if (paused || gestureType != 0) return;
        PointF p = gestures.getCurrentPoint();
        if (state == 1) {
            // For a drag from (100, 100) to (110, 95), with last at (100, 100), the engine gets
            // dolly(10, -5).
            ZWDwgJni.dolly(p.x - last.x, p.y - last.y);
        } else {
            ZWDwgJni.dolly(gestures.getPanOffset().x, gestures.getPanOffset().y);
            // The helper's offset is zeroed after each report, so every two-finger step pans by
            // its own movement only.
            gestures.setPanOffset(0, 0);
        }
        last.set(p);
    }

    @Override
    public void onGestureEnd() {
        if (!paused) ZWDwgJni.exitPanZoom();
    }

    @Override
    public void onTap() {
        if (fullScreen) {
            cancelFullScreen();
        } else if (!paused) {
            ZWDwgJni.tap(gestures.getCurrentPoint().x, gestures.getCurrentPoint().y);
        }
    }

    @Override
    public void onCancel() {}

    @Override
    public void onReset() {
        // On a down, current holds the down point, so the first drag delta is measured from it.
        last.set(gestures.getCurrentPoint());
    }

    @Override
    public void onScaleStateChanged(boolean didScale) {
        if (paused || gestureType != 0) return;
        PointF p = gestures.getCurrentPoint();
        if (didScale) {
            ZWDwgJni.doubleTap(p.x, p.y);
        } else {
            ZWDwgJni.zoom(p.x, p.y, gestures.getScale());
            // Resetting scale to 1 makes each zoom call carry only the ratio of this pinch step.
            gestures.setScale(1.0);
        }
    }

    @Override
    public boolean canScroll() { return gestureType == 0; }

    @Override
    public boolean onPointerHit(PointF point) { return false; }

    @Override
    public void onEnabledChanged(boolean enabled) {}
}
