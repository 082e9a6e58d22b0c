package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SwipeContentView extends RelativeLayout {
	private View b = null;
	private b a;
	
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
		b = null;
	}
	
	/**
	 * True while a touched item is waiting to be delivered.
	 */
	public boolean a() {
		return b != null;
	}
	
	public void setOnSwipeContentItemClickListener(b listener) {
		this.a = listener;
	}
	
	public void setTouchItem(View touchItem) {
		this.b = touchItem;
	}
	
	// Delivers the pending touched item to the listener on the UI thread and clears it.
	public void b() {
		if (b != null && a != null) {
			post(new Runnable() {
				@Override
				public void run() {
					a.a(b);
					b = null;
				}
			});
		}
	}

}
