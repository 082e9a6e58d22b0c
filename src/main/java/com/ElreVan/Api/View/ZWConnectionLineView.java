/*
 * Draws a dashed white two-segment line between opposite corners of the view, bending at a corner
 * point. The quadrant attribute picks the start and end corners. offsetX and offsetY, given in dp,
 * place the bend relative to the start.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.ElreVan.Api.R;

/**
 * It creates corner connection lines, drawn programmatically.
 * attribute used to style the lines.
 * 
 *
 */
public class ZWConnectionLineView extends View {
	private int quadrant;
	private float offsetX;
	private float offsetY;
	
	public ZWConnectionLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (isInEditMode()) {
			return;
		}
		
		// Attributes are skipped in the layout editor, so there quadrant stays 0 and both ends
		// remain at (0,0).
		this.readAttributes(attrs);
	}
	
	private void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZWConnectionLineView);
		this.quadrant = typedArray.getInt(R.styleable.ZWConnectionLineView_quadrant, 0);
		this.offsetX = typedArray.getFloat(R.styleable.ZWConnectionLineView_offsetX, 0);
		this.offsetY = typedArray.getFloat(R.styleable.ZWConnectionLineView_offsetY, 0);
		typedArray.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
	    super.onDraw(canvas);
	    
	    Paint strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
	    
	    Path path = new Path();
	    // start of connection line
	    PointF start = new PointF();
	    // end of connection line
	    PointF end = new PointF();
	    // corner of connection line
	    PointF corner = new PointF();
	    
	    // Corners are placed one pixel inside each edge. A quadrant outside 1 to 4 leaves both
	    // ends at (0,0).
	    switch (this.quadrant) {
		case 1:
			start.x = 1;
			start.y = height-1;
			// end set to top right
			end.x = width-1;
			end.y = 1;
			break;
		case 2:
			start.x = 1;
			start.y = 1;
			// end set to bottom right
			end.x = width-1;
			end.y = height-1;
			break;
		case 3:
			start.x = width-1;
			start.y = 1;
			// end set to bottom left
			end.x = 1;
			end.y = height-1;
			break;
		case 4:
			start.x = width-1;
			start.y = height-1;
			// end set to top left
			end.x = 1;
			end.y = 1;
			break;
		}
	    
	    // The bend is clamped to lie between 1 and width-1 (and 1 and height-1). For quadrant 1 on
	    // a 100x60 view at density 2 with offsetX 30, the start (1,59) gives corner x 61, so the
	    // path runs (1,59), (61,59), (99,1).
	    corner.x = start.x + dpToPx(offsetX);
	    if (corner.x >= width) {
	    	corner.x = width - 1;
	    } 
	    if (corner.x <= 0) {
	    	corner.x = 1;
	    }
	    corner.y = start.y + dpToPx(offsetY);
	    if (corner.y >= height) {
	    	corner.y = height - 1;
	    }
	    if (corner.y <=0 ) {
	    	corner.y = 1;
	    }
	    
	    // corner of the connection line
	    path.moveTo(start.x, start.y);
	    path.lineTo(corner.x, corner.y);
	    path.lineTo(end.x, end.y);
	    
	    float on = 5.0f;
	    float off = 5.0f;
	    // Dashes are 5 pixels on and 5 off, starting with a phase of 1.
	    strokePaint.setPathEffect(new DashPathEffect(new float[]{on,off,on,off},1));
	    canvas.drawPath(path, strokePaint);
	}
	
	/**
	 * covert dp to Px 
	 */
	private int dpToPx(float dp) {
		// Adding 0.5 before truncation rounds the result; 7dp at density 1.5 is 10.5, which
		// becomes 11.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
