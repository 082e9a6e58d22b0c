/*
 * Runs the viewer's top action bar. It inflates the bar layout, and once bindClickListeners has
 * wired the button groups, it shows, hides and enables them from the native document state. Save
 * visibility depends on whether the file is DWF, whether fast view is on and whether the document
 * is modified, all read from ZWDwgJni on each call. getButtonId maps a clicked group back to a
 * small integer for the shared click listener.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

/**
 * 
 * ZWDwgActionView is used as action view group for buttons such as Back, Save, Zoom etc.
 *
 */
public class ZWDwgActionView extends ConstraintLayout {
	/**
	 * All view fields stay null until bindClickListeners runs, so it must be called before any
	 * other method here.
	 */
	private ZWComplexButton backButton;
	private ZWComplexButton saveButton;
	private View saveSpace;
	private TextView titleText;
	private ZWComplexButton zoomAllButton;
	private ZWComplexButton fullScreenButton;
	private ZWComplexButton moreButton;
	private ZWComplexButton shareButton;
	/**
	 * Remembered so that setButtonsEnabled leaves the save button alone in fast view.
	 */
	private boolean fastView = true;
	
	public ZWDwgActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.initView(context);
	}
	
	public ZWDwgActionView(Context context) {
		super(context);
		
		this.initView(context);
	}
	
	private void initView(Context context) {
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.dwgview_actionbar, this, true);
	}
	
	public void updateSaveVisibility(boolean visible) {
		// INVISIBLE keeps the button's space in the layout. Save is shown when requested or when
		// the document is modified.
		this.saveButton.setVisibility((visible || ZWDwgJni.isModified()) ? VISIBLE : INVISIBLE);
		this.saveSpace.setVisibility((visible || ZWDwgJni.isModified()) ? VISIBLE : INVISIBLE);
	}
	
	/**
	 * Update view according to fast view or non fast view   
	 */
	public void setFastView(boolean isFast) {
		this.fastView = isFast;
		// DWF files and fast view remove the save button entirely; saveSpace is left unchanged in
		// that branch.
		if (ZWDwgJni.isDwfFile() || isFast) {
			this.saveButton.setVisibility(GONE);
		} else {
			this.saveButton.setVisibility(ZWDwgJni.isModified() ? VISIBLE : INVISIBLE);
			this.saveSpace.setVisibility(ZWDwgJni.isModified() ? VISIBLE : INVISIBLE);
		}
		// Zoom-all and full-screen are never shown together, and the more button is always hidden.
		this.zoomAllButton.setVisibility(isFast ? GONE : VISIBLE);
		this.fullScreenButton.setVisibility(isFast ? VISIBLE : GONE);
		this.shareButton.setVisibility(ZWDwgJni.isDwfFile() ? GONE : VISIBLE);
		this.moreButton.setVisibility(GONE);
	}
	
	public void setTitle(String title) {
		this.titleText.setText(title);
	}
	
	public void bindClickListeners(OnClickListener listener) {
		this.backButton = ZWComplexButton.bind(this, R.id.backGroup, R.id.backButton, 0, listener);
		this.saveButton = ZWComplexButton.bind(this, R.id.saveGroup, R.id.saveButton, 0, listener);
		this.saveSpace = this.findViewById(R.id.saveSpace);
		this.titleText = (TextView) this.findViewById(R.id.titleText);
		this.zoomAllButton = ZWComplexButton.bind(this, R.id.zoomAllGroup, R.id.zoomAllButton, 0, listener);
		this.fullScreenButton = ZWComplexButton.bind(this, R.id.fullScreenGroup, R.id.fullScreenButton, 0, listener);
		this.moreButton = ZWComplexButton.bind(this, R.id.moreButtonGroup, R.id.moreButton, 0, listener);
		this.shareButton = ZWComplexButton.bind(this, R.id.shareButtonGroup, R.id.shareButton, 0, listener);
		
		// An empty listener makes the bar clickable, so taps on its empty areas are consumed by
		// the bar.
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Return the corresponding button ID according to view group ID
	 */
	public int getButtonId(View group) {
		// Groups are matched by reference to the bound fields, and an unknown view returns 0.
		int buttonId = 0;
		if (group == this.backButton) {
			buttonId = 1;
		} else if (group == this.saveButton) {
			buttonId = 2;
		} else if (group == this.zoomAllButton) {
			buttonId = 3;
		} else if (group == this.fullScreenButton) {
			buttonId = 4;
		} else if (group == this.moreButton) {
			buttonId = 6;
		} else if (group == this.shareButton) {
			buttonId = 7;
		}
		return buttonId;
	}

	public void setButtonsEnabled(boolean enabled) {
		// In fast view or for DWF files, save visibility is not changed. Otherwise disabling hides
		// save, and enabling shows it only if the document is modified.
		if (!this.fastView && !ZWDwgJni.isDwfFile()) {
			this.saveButton.setVisibility((enabled && ZWDwgJni.isModified()) ? VISIBLE : INVISIBLE);
		}
		this.zoomAllButton.setEnabled(enabled);
		this.fullScreenButton.setEnabled(enabled);
		this.shareButton.setEnabled(enabled);
		this.moreButton.setEnabled(enabled);
	}
	/**
	 * Set margin for ZWDwgActionView object
	 * 
	 * @param left The distance can be used to indent the margins from the left.
	 * @param top The top margin, also added to the bar height
	 * @param right The distance can be used to indent the margins from the right.
	 * @param bottom Not used
	 */
	public void setMargins(int left, int top, int right, int bottom) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		// The bar height becomes top plus 44dp; with top 24 and 44dp equal to 88px, the height is
		// 112.
		layoutParams.height = top + ElreVan_Api_Utility.dip2px(44);
		setLayoutParams(layoutParams);
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.common_actionbar_left);
		LayoutParams params = (LayoutParams) relativeLayout.getLayoutParams();
		params.height = top + ElreVan_Api_Utility.dip2px(44);
		relativeLayout.setLayoutParams(params);
		 
		ConstraintLayout constraintLyaout = (ConstraintLayout) findViewById(R.id.titleBar);
		// titleBar must sit inside a RelativeLayout for this cast, and its margins take the left,
		// top and right values.
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) constraintLyaout.getLayoutParams();
		layoutParam.topMargin = top;
		layoutParam.leftMargin = left;
		layoutParam.rightMargin = right;
		constraintLyaout.setLayoutParams(layoutParam);
	}
}
