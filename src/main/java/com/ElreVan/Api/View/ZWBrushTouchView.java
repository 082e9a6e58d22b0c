/*
 * Captures a freehand stroke from touch input for the native drawing layer, or pans and zooms the
 * drawing instead. GestureHelper receives every touch event and calls back into this view. The
 * first state value of a gesture latches its mode until onGestureEnd clears both flags: 1 selects
 * drawing and 2 selects pan/zoom. Drawn points are buffered, previewed by onDraw, and sent as one
 * array when the gesture ends.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.Utilities.GestureHelper;

import java.util.ArrayList;

/**
 * Touch view for brush drawing.
 *
 */
public final class ZWBrushTouchView extends View implements GestureHelper.GestureListener {
	private boolean drawMode;
	private boolean panZoomMode;
	private boolean ignoring;
	private GestureHelper gestureHelper;
	private ArrayList<PointF> points = new ArrayList<PointF>();	
	private Paint paint = new Paint();
	
	public ZWBrushTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (isInEditMode()) {
			return;
		}
		
		gestureHelper = new GestureHelper(context, this);
		
		gestureHelper.setLongPressEnabled(false);
		drawMode = false;
		panZoomMode = false;
		ignoring = false;
	}
	
	@Override
	public void onGestureState(int value) {
		if (ignoring) {
			return;
		}
		
		if ((value == 1) && !drawMode && !panZoomMode) {
			drawMode = true;
		}
		if ((value == 2) && !drawMode && !panZoomMode) {
			panZoomMode = true;
		}
		if ((value == 1) && drawMode) {			
			PointF point = gestureHelper.getCurrentPoint();
			int size = points.size();
			// Points less than one pixel from the previous one are dropped; (10,10) followed by
			// (10.5,10.3) are about 0.58 apart, so the second point is skipped.
			if ((size > 0) && (distance(points.get(size-1), point) < 1.0)) {
				return;
			}
			points.add(new PointF(point.x, point.y));
			invalidate();
		} else if (panZoomMode) { 
			float panX = gestureHelper.getPanOffset().x;
			float panY = gestureHelper.getPanOffset().y;
			ZWDwgJni.dolly(panX, panY);
			// Zeroing the offset makes each dolly call carry only the movement since the previous
			// call.
			gestureHelper.setPanOffset(0, 0);
		}
	}
	
	@Override
	public void onGestureEnd() {
		if (drawMode) {
			// Flattens the buffer into x,y pairs, so three points become six floats. An empty
			// buffer sends an empty array.
			float[] data = new float[points.size()*2];
			for (int i = 0; i < points.size(); i ++) {
				data[i*2] = points.get(i).x;
				data[i*2+1] = points.get(i).y;
			}
			ZWDwgJni.brushVertexArray(data);
			points.clear();
			invalidate();
			ignoring = false;
		} else if (panZoomMode) {
			ZWDwgJni.exitPanZoom();
		}
		panZoomMode = false;
		drawMode = false;
	}
	
	@Override
	public void onTap() {
		((ZWDwgViewerActivity)this.getContext()).dismissOverlay();
	}
	
	@Override
	public void onCancel() {}
	
	@Override
	public void onReset() {}
	
	public void refreshColor() {
		this.loadColor();
	}
	
	public void loadColor() {
		long color = ZWDwgJni.getCeColorRGB();
		// Red comes from the lowest byte and blue from the third; 0x336699 gives red 153, green
		// 102 and blue 51.
		long red = color & 0xFF;
		long green = (color & 0xFF00) >> 8;
		long blue = (color & 0xFF0000) >> 16;
		
		paint.setARGB(255, (int)red, (int)green, (int)blue);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (points.size() <= 1) {
			return;
		}
		// A buffer of n points draws n-1 connected segments.
		for (int i = 0; i < points.size()-1; i++) {
			canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i+1).x, points.get(i+1).y, paint);
		}		
	}
	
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
			float pX = gestureHelper.getCurrentPoint().x;
			float pY = gestureHelper.getCurrentPoint().y;
			// The accumulated scale is sent, then reset to 1.0 so the next zoom call carries only
			// the new factor.
			double multiplier = gestureHelper.getScale();
			ZWDwgJni.zoom(pX, pY, multiplier);
			gestureHelper.setScale(1.0);
		}
	}

	@Override
	public boolean canScroll() {
		// Scrolling is refused while a stroke is in progress.
		return !drawMode;
	}

	@Override
	public boolean onPointerHit(PointF point) {
		return false;
	}

	@Override
	public void onEnabledChanged(boolean enabled) {}
}
