/*
 * Feeds each MotionEvent of one view through handleTouchEvent, which keeps the gesture's state
 * between events and reports to the listener. A down clears that state, and moves update the
 * shared current point, pan offset and scale before calling back. The up then chooses between the
 * end of a gesture, a tap and a double tap. The listener reads these values in its callbacks and
 * may zero them with the setters, so each report then carries only what changed since the last
 * one.
 */
package com.ElreVan.Api.Utilities;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns the touches of an overlay into the gestures the drawing tools use: a one-finger drag
 * (state 1, the finger at getCurrentPoint), a two-finger pan and pinch (state 2, the movement
 * gathered in getPanOffset, the pinch in getScale, reported by onScaleStateChanged(false)), a tap,
 * a double tap (onScaleStateChanged(true)) and the end of a gesture. With long press enabled, a
 * finger held still for the long-press time starts a drag without moving.
 */
public class GestureHelper {
    public interface GestureListener {
        void onGestureState(int state);

        void onGestureEnd();

        void onTap();

        void onCancel();

        void onReset();

        void onScaleStateChanged(boolean didScale);

        boolean canScroll();

        boolean onPointerHit(PointF point);

        void onEnabledChanged(boolean enabled);
    }

    private final GestureListener listener;
    /**
     * Pixels a single finger must move from its down point before a drag starts; with a slop of
     * 16, a move of (12, 12) is about 17 and starts it, while (10, 10) is about 14 and does not.
     */
    private final int slop;
    /**
     * getCurrentPoint hands out this object itself, and the next event overwrites it, so a
     * listener copies it to keep a value.
     */
    private final PointF current = new PointF();
    private final PointF panOffset = new PointF();
    private final PointF down = new PointF();
    private double scale = 1.0;
    private boolean longPressEnabled = true;
    private boolean dragging, twoFingers;
    /**
     * Finger distance at the previous two-finger event; each pinch step multiplies scale by the
     * ratio, so spans of 200 then 220 make scale 1.1.
     */
    private float lastSpan;
    private final PointF lastMid = new PointF();
    /**
     * Up time of the last single tap; it is set to zero after a double tap, so the next tap starts
     * a new pair.
     */
    private long lastTapTime;

    public GestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLongPressEnabled(boolean enabled) {
        longPressEnabled = enabled;
    }

    public PointF getCurrentPoint() {
        return current;
    }

    public PointF getPanOffset() {
        return panOffset;
    }

    public void setPanOffset(float x, float y) {
        panOffset.set(x, y);
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = twoFingers = false;
                down.set(event.getX(), event.getY());
                current.set(down);
                panOffset.set(0, 0);
                scale = 1.0;
                listener.onReset();
                listener.onPointerHit(current);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts two-finger mode, and only if the listener allows
                // scrolling; a third finger changes nothing.
                if (event.getPointerCount() == 2 && listener.canScroll()) {
                    twoFingers = true;
                    lastSpan = span(event);
                    mid(event, lastMid);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (twoFingers && event.getPointerCount() >= 2) {
                    PointF m = new PointF();
                    mid(event, m);
                    panOffset.offset(m.x - lastMid.x, m.y - lastMid.y);
                    lastMid.set(m);
                    current.set(m);
                    listener.onGestureState(2);
                    float s = span(event);
                    // Zero spans are skipped to avoid dividing by zero, and an unchanged span
                    // gives no zoom report; the pan has already been reported before the pinch.
                    if (lastSpan > 0 && s > 0 && s != lastSpan) {
                        scale *= s / lastSpan;
                        listener.onScaleStateChanged(false);
                    }
                    lastSpan = s;
                } else if (!twoFingers) {
                    // The hold time counts from the gesture's down, and once dragging is set it
                    // stays set until the next down.
                    boolean held = longPressEnabled && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                    if (!dragging && (Math.hypot(event.getX() - down.x, event.getY() - down.y) > slop || held)) {
                        dragging = true;
                    }
                    if (dragging) {
                        current.set(event.getX(), event.getY());
                        listener.onGestureState(1);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                current.set(event.getX(), event.getY());
                if (dragging || twoFingers) {
                    listener.onGestureEnd();
                } else if (event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapTime = 0;
                    listener.onScaleStateChanged(true);
                } else {
                    lastTapTime = event.getEventTime();
                    listener.onTap();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onCancel();
                if (dragging || twoFingers) listener.onGestureEnd();
                break;
        }
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static void mid(MotionEvent e, PointF out) {
        out.set((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
    }
}
