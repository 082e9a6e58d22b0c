package com.ElreVan.Api.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 
 * ZWComplexButton is a RelativeLayout, it contain a ZWImageButton and a TextView.
 * Enabled, pressed and selected states are passed on to the button and the text.
 */
public class ZWComplexButton extends RelativeLayout {
	private ZWImageButton button;
	private TextView text;

	public ZWComplexButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	public ZWComplexButton(Context context) {
		super(context);
	}
	
	/**
	 * Bind button layout with button event
	 * 
	 * @param root layout containing the button
	 * @param groupId Button layout view ID
	 * @param buttonId Button id need to bind
	 * @param textId Text id need to bind
	 * @param listener callback When button is clicked, the event will be pass to this listener
	 * @return Already binded button
	 */
	public static ZWComplexButton bind(ViewGroup root, int groupId, int buttonId, int textId, View.OnClickListener listener) {
		// The view under groupId must be a ZWComplexButton inside root. If findViewById returns
		// null, the next line throws.
		ZWComplexButton complexButton = (ZWComplexButton) root.findViewById(groupId);
		complexButton.bindViews(buttonId, textId);
		// The listener is attached to the group, so a tap anywhere in it fires the click.
		complexButton.setOnClickListener(listener);
		return complexButton;
	}
	
	/**
	 * Bind button and text view with input buttonId and textId
	 * 
	 * @param buttonId Button id need to bind
	 * @param textId Text id need to bind
	 */
	public void bindViews(int buttonId, int textId) {
		// An id of 0 means there is no child of that kind. The field stays null, and the state
		// setters skip it.
		if (buttonId != 0) {
			this.button = (ZWImageButton) this.findViewById(buttonId);
		}
		if (textId != 0) {
			this.text = (TextView) this.findViewById(textId);
		}
	}
	
	/**
	 * Return ZWImageButton object
	 * 
	 * @return ZWImageButton object saved in ZWComplexButton object
	 */
	public ZWImageButton getButton() {
		return button;
	}
	
	/**
	 * Return TextView object
	 * 
	 * @return TextView object saved in ZWComplexButton object
	 */
	public TextView getText() {
		return text;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The group's state is passed to each bound child, so the button and text redraw to match
		// the group.
		super.setEnabled(enabled);
		if (this.button != null) {
			this.button.setEnabled(enabled);
		}
		if (this.text != null) {
			this.text.setEnabled(enabled);
		}
	}
	
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if (this.button != null) {
			this.button.setPressed(pressed);
		}
		if (this.text != null) {
			this.text.setPressed(pressed);
		}
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (this.button != null) {
			this.button.setSelected(selected);
		}
		if (this.text != null) {
			this.text.setSelected(selected);
		}
	}
}
