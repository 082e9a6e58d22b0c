/*
 * Turns touch input into vertices for the native cloud command. Taps and dragged points are sent
 * at their screen positions, and a drag that returns near its first point closes the shape.
 * GestureHelper drives the callbacks, and the first state value of a gesture latches long-press
 * mode (1) or pan/zoom mode (2) until onGestureEnd. pressStart and lastPoint are shared by the
 * drag and tap paths and are cleared when a gesture ends.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.Utilities.GestureHelper;

/**
 * Touch view used for cloud drawing.
 *
 */
public class ZWCloudTouchView extends View implements GestureHelper.GestureListener {
	private PointF pressStart = null;
	private PointF lastPoint = null;
	private boolean longPressActive;
	private boolean panZoomMode;
	private boolean longPressFired;
	private GestureHelper gestureHelper;
	
	public ZWCloudTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (isInEditMode()) {
			return;
		}
		
		gestureHelper = new GestureHelper(context, this);
		
		gestureHelper.setLongPressEnabled(false);
		longPressActive = false;
		panZoomMode = false;
		longPressFired = false;
	}
	
	@Override
	public void onGestureState(int value) {
		// Once the cloud has been closed, later moves in the same gesture are ignored until
		// onGestureEnd resets the flag.
		if (longPressFired) {
			return;
		}
		if ((value == 1) && !longPressActive && !panZoomMode) {
			longPressActive = true;
		}
		
		if ((value == 2) && !longPressActive && !panZoomMode) {
			panZoomMode = true;
		}
			
		if ((value == 1) && longPressActive) {	
			PointF point = gestureHelper.getCurrentPoint();
			// The close test below runs only once lastPoint differs from the start, which is not
			// the case right after the first point.
			if (pressStart == null) {
				pressStart = new PointF(point.x, point.y);
			} else if (lastPoint == null || !pressStart.equals(lastPoint.x, lastPoint.y)) {
				// returning near the start point closes the cloud
				if (distance(pressStart, point) < 20) {
					ZWDwgJni.longPress(pressStart.x, pressStart.y);
					ZWDwgJni.exitLongPress();
					pressStart = null;
					lastPoint = null;
					longPressFired = true;
					return;
				}
			}
			
			// Drag points within 50 pixels of the last sent one are dropped. With a start of
			// (100,100), a move to (130,100) is skipped and (160,100) is sent; a later (110,105),
			// about 11 from the start, closes the cloud.
			if (lastPoint != null && distance(point, lastPoint) < 50) {
				return;
			}
			
			lastPoint = new PointF(point.x, point.y);
			ZWDwgJni.longPress(point.x, point.y);				
		} else if (panZoomMode) {
			float panX = gestureHelper.getPanOffset().x;
			float panY = gestureHelper.getPanOffset().y;
			ZWDwgJni.dolly(panX, panY);
			gestureHelper.setPanOffset(0, 0);
		}
	}
	
	@Override
	public void onGestureEnd() {
		if (longPressActive) {
			pressStart = null;
			lastPoint = null;
			// exitLongPress was already sent when the cloud closed, so it is not sent again.
			if (!longPressFired) {
				ZWDwgJni.exitLongPress();
			}
			longPressFired = false;
		} else if (panZoomMode) {
			ZWDwgJni.exitPanZoom();
		}
		panZoomMode = false;
		longPressActive = false;
	}
	
	@Override
	public void onTap() {
		boolean dismissed = ((ZWDwgViewerActivity)this.getContext()).dismissOverlay();
		if (!dismissed) {
			PointF point = gestureHelper.getCurrentPoint();
			if (pressStart == null) {
				pressStart = new PointF(point.x, point.y);
			}
			
			// Taps less than 10 pixels from the previous vertex are ignored.
			if (lastPoint != null && distance(lastPoint, point)< 10) {
				return;
			}
			
			lastPoint = new PointF(point.x, point.y);
			ZWDwgJni.tap(point.x, point.y);
		}
	}
	
	@Override
	public boolean onPointerHit(PointF point) {
		return false;
	}
	
	@Override
	public void onCancel() {}
	
	@Override
	public void onReset() {}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureHelper.handleTouchEvent(event);
		return true;
	}

	private double distance(PointF p1, PointF p2) {
		float x = p1.x - p2.x;
		float y = p1.y - p2.y;
		return Math.sqrt(x * x + y * y);
	}

	@Override
	public void onScaleStateChanged(boolean didScale) {
		if (didScale) {
			ZWDwgJni.doubleTap(gestureHelper.getCurrentPoint().x, gestureHelper.getCurrentPoint().y);
		} else if (panZoomMode) {
			ZWDwgJni.zoom(gestureHelper.getCurrentPoint().x, gestureHelper.getCurrentPoint().y, gestureHelper.getScale());
			gestureHelper.setScale(1.0);
		}
	}

	@Override
	public boolean canScroll() {
		return !longPressActive;
	}

	@Override
	public void onEnabledChanged(boolean enabled) {}
}
