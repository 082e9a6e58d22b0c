/*
 * Two-value form of the unit toolbar, laid out as a row in portrait and a column in landscape.
 * Both slots start at type 13 and value 0. onCreateView binds both sets of views, wires editing as
 * the engine allows, and fills in type then value for each slot. It then applies the orientation
 * layout. The toolbar doubles its height while a block is being dragged or edited.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public final class ZWUnitViewTwoToolsbarFragment extends ZWUnitToolsbarFragment {
	@Override
	public void onClick(View v) {
		
	}
	public ZWUnitViewTwoToolsbarFragment(){
		super();
		typeImages = new ImageView[2];
		valueInputs = new EditText[2];
		degreeViews = new TextView[2];
		valueTexts = new TextView[2];
		unitTypes = new int[2];
		values = new double[2];
		unitTypes[0] = 13;
		unitTypes[1] = 13;
		values[0] = 0;
		values[1] = 0;
	}
	/**
	 * Linear layout of toolsbar.
	 */
	private LinearLayout contentLayout;
	
	@Override
	public int getToolbarHeight(int valueCount){
		// Either block state gives 96dp, room for two stacked rows; otherwise it is a single 48dp
		// row. valueCount is not used.
		boolean draggingBlock = ZWDwgJni.isDraggingBlock();
		boolean editingBlock = ZWDwgJni.isEditingBlock();
		if (draggingBlock || editingBlock) {
			return ElreVan_Api_Utility.dip2px(96);
			// for unit editing, two line.
		} else {
			return ElreVan_Api_Utility.dip2px(48);
		}
	}
	@Override
	public void updateLayout() {
		// Uses contentLayout and both value fields, so it can only run after onCreateView has
		// bound them. Landscape stacks the fields vertically at 120dp each; portrait puts them
		// side by side at 111dp each.
		if (ElreVan_Api_Utility.isLandscape()) {
			contentLayout.setPadding(0, 10, ElreVan_Api_Utility.dip2px(16), 10);
			contentLayout.setOrientation(LinearLayout.VERTICAL);

			valueInputs[0].setWidth(ElreVan_Api_Utility.dip2px(120));
			valueInputs[1].setWidth(ElreVan_Api_Utility.dip2px(120));
		} else {
			contentLayout.setPadding(0, 0, 0, ElreVan_Api_Utility.dip2px(8));
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);

			valueInputs[0].setWidth(ElreVan_Api_Utility.dip2px(111));
			valueInputs[1].setWidth(ElreVan_Api_Utility.dip2px(111));
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.unitviewtwobarlayout, container, false);
		contentLayout = (LinearLayout) root.findViewById(R.id.ContentView);
		typeImages[0] = (ImageView) root.findViewById(R.id.TypeView1);
		valueInputs[0] = (EditText) root.findViewById(R.id.EditText1);
		degreeViews[0] = (TextView) root.findViewById(R.id.DegreeView1);
		valueTexts[0] = (TextView) root.findViewById(R.id.UnitValueText1);

		typeImages[1] = (ImageView) root.findViewById(R.id.TypeView2);
		valueInputs[1] = (EditText) root.findViewById(R.id.EditText2);
		degreeViews[1] = (TextView) root.findViewById(R.id.DegreeView2);
		valueTexts[1] = (TextView) root.findViewById(R.id.UnitValueText2);
		// Each slot gets its own listener carrying its own index, so a tap reports which of the
		// two values to edit.
		if(ZWDwgJni.isUnitEditable()){
			valueInputs[0].setOnTouchListener(new UnitTouchListener(0));
			valueInputs[1].setOnTouchListener(new UnitTouchListener(1));
		}else {
			valueInputs[0].setInputType(InputType.TYPE_NULL);
			valueInputs[1].setInputType(InputType.TYPE_NULL);
		}
		// Each slot's type is set before its value because setUnitValue reads unitTypes to choose
		// degree formatting.
		setUnitType(ZWDwgJni.getUnitType(0), 0);
		setUnitValue(values[0], 0);
		setUnitType(ZWDwgJni.getUnitType(1), 1);
		setUnitValue(values[1], 1);
		// Called last because updateLayout needs contentLayout and both EditTexts to be bound.
		updateLayout();
		return root;
	}
}
