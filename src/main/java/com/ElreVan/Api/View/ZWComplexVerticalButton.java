/*
 * Builds a compound button by inflating a layout that holds an image button and a text label into
 * this RelativeLayout. When created from a layout, it then fills both children from XML
 * attributes. Enabled, pressed and selected states set on the group are copied to both children.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.R;

/**
 * 
 * ZWComplexVerticalButton is a RelativeLayout, it contain a ZWImageButton and a TextView.
 * Text and normal, highlight and selected images can be set from XML attributes.
 * 
 */
public class ZWComplexVerticalButton extends RelativeLayout {
	private ZWImageButton button;
	private TextView text;

	public ZWComplexVerticalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
		
		// Attributes are read after initViews because they are written into the inflated children.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZWComplexVerticalButton);
		if (typedArray != null) {
			// bind XML data
			String title = typedArray.getString(R.styleable.ZWComplexVerticalButton_complex_text);
			text.setText(title);
			
			// A value of -1 marks an unset image attribute, so only images given in XML are passed
			// to the button.
			int id = typedArray.getResourceId(R.styleable.ZWComplexVerticalButton_normalImage, -1);
			if (id != -1) {
				button.setNormalImage(context.getResources().getDrawable(id));
			}
			id = typedArray.getResourceId(R.styleable.ZWComplexVerticalButton_highlightImage, -1);
			if (id != -1) {
				button.setHighlightImage(context.getResources().getDrawable(id));
			}
			id = typedArray.getResourceId(R.styleable.ZWComplexVerticalButton_selectedImage, -1);
			if (id != -1) {
				button.setSelectedImage(context.getResources().getDrawable(id));
			}
			
			// The two gray flags are checked independently; when both are set, the light gray call
			// runs first and the dark gray call after it.
			boolean disable = typedArray.getBoolean(R.styleable.ZWComplexVerticalButton_complex_isLightGrayImage, false);
			if (disable) {
				button.useLightGrayImage();
			}
			
			disable = typedArray.getBoolean(R.styleable.ZWComplexVerticalButton_complex_isDarkGrayImage, false);
			if (disable) {
				button.useDarkGrayImage();
			}
			
			typedArray.recycle();
		}
	}
	
	public ZWComplexVerticalButton(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Passing attachToRoot as true adds the inflated views under this layout, so the
		// findViewById calls below find them.
		layoutInflater.inflate(R.layout.complex_verticalbutton, this, true);
		
		this.button = (ZWImageButton) this.findViewById(R.id.buttonImage);
		this.text = (TextView) this.findViewById(R.id.buttonText);
		
		// Even an empty listener makes the group clickable, so the group takes touches and
		// receives pressed states to pass on.
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		});
	}
	
	/**
	 * Return ZWImageButton object of a ZWComplexVerticalButton
	 */
	public ZWImageButton getButton() {
		return button;
	}
	
	/**
	 * Return Text object of a ZWComplexVerticalButton
	 */
	public TextView getText() {
		return text;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// There are no null checks here, so the inflated layout must contain both buttonImage and
		// buttonText.
		this.button.setEnabled(enabled);
		this.text.setEnabled(enabled);
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		this.button.setPressed(pressed);
		this.text.setPressed(pressed);
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		this.button.setSelected(selected);
		this.text.setSelected(selected);
	}
	
}
