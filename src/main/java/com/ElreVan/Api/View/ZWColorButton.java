/*
 * Draws a button as a rounded rectangle filled with a chosen color and outlined by a border whose
 * paint depends on selection. setFillColor sets the fill, setColorStyle configures the normal and
 * selected border paints, and setRound sets the corner radius in dp. onDraw reads all three each
 * time it runs, so the order of these calls does not change the result.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

/**
 * 
 * Custom button class used to display a filled rounded rectangle with a highlight border.
 * 
 */
public class ZWColorButton extends ZWImageButton {
	
	private Paint fillPaint;
	private Paint strokePaint;
	private Paint selectedPaint;
	/**
	 * Corner radius in dp, converted to pixels at draw time; it defaults to 8.
	 */
	private int round;

	public ZWColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		fillPaint = new Paint();
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		selectedPaint = new Paint();
		round = 8;
	}
	
	public ZWColorButton(Context context) {
		super(context);
		
		fillPaint = new Paint();
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		selectedPaint = new Paint();
		round = 8;
	}
	
	public void setFillColor(int r, int g, int b) {
		// The fill is always fully opaque and filled, and invalidate redraws the button with the
		// new color.
		this.fillPaint.setARGB(255, r, g, b);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setAntiAlias(true);
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float paddingSize = ElreVan_Api_Utility.dip2px(1);
		float sizeDec = paddingSize * 2;
		
		// The rectangle starts 1dp in from the top-left but ends 2dp in from the right and bottom
		// edges. If 1dp is 2px, a 100x40 canvas gives a rectangle from (2,2) to (96,36).
		RectF rectf = new RectF(paddingSize, paddingSize, canvas.getWidth() - sizeDec, canvas.getHeight() - sizeDec);
		canvas.drawRoundRect(rectf, ElreVan_Api_Utility.dip2px(round), ElreVan_Api_Utility.dip2px(round), this.fillPaint);
		
		Paint paint = this.strokePaint;
		// The selected state swaps in selectedPaint, and the border is drawn over the fill using
		// the same rectangle and radius.
		if (this.isSelected()) {
			paint = this.selectedPaint;
		}
		if (paint != null) {
			canvas.drawRoundRect(rectf, ElreVan_Api_Utility.dip2px(round), ElreVan_Api_Utility.dip2px(round), paint);
		}
	}
	
	/**
	 * 
	 * Change Color style of according to type
	 * 
	 * @param type type of style   
	 */
	public void setColorStyle(int type) {
		// 1 gives a transparent border that turns blue when selected. 2 gives a background2 border
		// that stays when selected. 3 is like 2 but turns blue when selected. 4 gives a blue border
		// that stays when selected. Any other type changes no colors.
		switch (type) {
		case 1:
			this.strokePaint.setColor(getContext().getResources().getColor(R.color.zw5_transparent));
			this.strokePaint.setStrokeWidth(ElreVan_Api_Utility.dip2px(2));
			this.strokePaint.setStyle(Paint.Style.STROKE);
			
			this.selectedPaint.setColor(getContext().getResources().getColor(R.color.zw5_dwg_blue));
			this.selectedPaint.setStrokeWidth(ElreVan_Api_Utility.dip2px(2));
			this.selectedPaint.setStyle(Paint.Style.STROKE);
			break;
		case 2:
			this.strokePaint.setColor(getContext().getResources().getColor(R.color.zw5_background2));
			this.strokePaint.setStrokeWidth(ElreVan_Api_Utility.dip2px(2));
			this.strokePaint.setStyle(Paint.Style.STROKE);
			// Copying the normal paint makes the selected border look the same as the normal one.
			this.selectedPaint.set(this.strokePaint);
			break;
		case 3:
			this.strokePaint.setColor(getContext().getResources().getColor(R.color.zw5_background2));
			this.strokePaint.setStrokeWidth(ElreVan_Api_Utility.dip2px(2));
			this.strokePaint.setStyle(Paint.Style.STROKE);
			
			this.selectedPaint.setColor(getContext().getResources().getColor(R.color.zw5_dwg_blue));
			this.selectedPaint.setStrokeWidth(ElreVan_Api_Utility.dip2px(2));
			this.selectedPaint.setStyle(Paint.Style.STROKE);
			break;
		case 4:
			this.strokePaint.setColor(getContext().getResources().getColor(R.color.zw5_dwg_blue));
			this.strokePaint.setStrokeWidth(ElreVan_Api_Utility.dip2px(2));
			this.strokePaint.setStyle(Paint.Style.STROKE);
			this.selectedPaint.set(this.strokePaint);
			break;
		default:
			break;
		}
		// Anti-aliasing is turned on for both border paints, even when the type matches no case.
		this.strokePaint.setAntiAlias(true);
		if (this.selectedPaint != null) {
			this.selectedPaint.setAntiAlias(true);
		}
	}
	
	/**
	 * Change round size
	 */
	public void setRound(int round) {
		this.round = round;
		// The radius only takes effect on the next draw, so invalidate forces one.
		invalidate();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}
}
