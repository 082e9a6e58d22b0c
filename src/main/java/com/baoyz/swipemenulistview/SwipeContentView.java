/*
 * A RelativeLayout holds one pending touched child view. setTouchItem stores it, a() reports
 * whether one is pending, and c() discards it. b() posts delivery of the pending view to the
 * registered listener and then clears it.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SwipeContentView extends RelativeLayout {
	private View touchItem = null;
	private b listener;
	
	public static interface b {
		public void a(View v);
	}
	
	public SwipeContentView(Context context) {
		super(context);
	}
	
	public SwipeContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SwipeContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void c() {
		touchItem = null;
	}
	
	public boolean a() {
		return touchItem != null;
	}
	
	public void setOnSwipeContentItemClickListener(b listener) {
		this.listener = listener;
	}
	
	public void setTouchItem(View touchItem) {
		this.touchItem = touchItem;
	}
	
	// Delivers the pending touched item to the listener on the UI thread and clears it.
	public void b() {
		// touchItem is read again when the runnable runs, so a later setTouchItem or c() changes
		// what the listener receives.
		if (touchItem != null && listener != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.a(touchItem);
					touchItem = null;
				}
			});
		}
	}

}
