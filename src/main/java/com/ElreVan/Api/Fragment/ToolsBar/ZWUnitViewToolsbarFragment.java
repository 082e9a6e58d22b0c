/*
 * Single-value form of the unit toolbar. The constructor gives each array one slot with type 13
 * and value 0. onCreateView binds that slot's views from unitviewbarlayout, then shows the
 * engine's unit type and the stored value.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWUnitViewToolsbarFragment extends ZWUnitToolsbarFragment {
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Relative layout of toolsbar.
	 */
	private RelativeLayout contentLayout;
	
	@Override
	public void updateLayout(){
		// Needs onCreateView to have run, because contentLayout is bound there. Landscape uses raw
		// 10px top and bottom padding plus 16dp on the right; portrait keeps only 8dp at the
		// bottom.
		if(ElreVan_Api_Utility.isLandscape()){
			contentLayout.setPadding(0, 10, ElreVan_Api_Utility.dip2px(16), 10);
		}else{
			contentLayout.setPadding(0, 0, 0, ElreVan_Api_Utility.dip2px(8));
		}
	}
	public ZWUnitViewToolsbarFragment(){
		super();
		typeImages = new ImageView[1];
		valueInputs = new EditText[1];
		degreeViews = new TextView[1];
		valueTexts = new TextView[1];
		unitTypes = new int[1];
		values = new double[1];
		unitTypes[0] = 13;
		values[0] = 0;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.unitviewbarlayout, container, false);
		contentLayout = (RelativeLayout)root.findViewById(R.id.ContentView);
		typeImages[0] = (ImageView) root.findViewById(R.id.UnitTypeView);
		valueInputs[0] = (EditText) root.findViewById(R.id.UnitViewTextView);
		// When the engine disallows editing, the field gets TYPE_NULL and no touch listener, so a
		// tap on it never reaches onUnitInput.
		if (ZWDwgJni.isUnitEditable()){
			valueInputs[0].setOnTouchListener(new UnitTouchListener(0));
		}else{
			valueInputs[0].setInputType(InputType.TYPE_NULL);
		}
		degreeViews[0] = (TextView) root.findViewById(R.id.UnitViewDegreeView);
		valueTexts[0] = (TextView) root.findViewById(R.id.UnitValueText);
		// The type is set before the value because setUnitValue reads unitTypes to decide on
		// degree formatting.
		setUnitType(ZWDwgJni.getUnitType(0), 0);
		setUnitValue(values[0], 0);
		return root;
	}
}
