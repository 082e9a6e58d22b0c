/*
 * Base for the toolbar fragments that show one or more measured values, where each slot pairs a
 * type icon, a value field, a degree marker and a unit label. Subclasses size the parallel arrays
 * in their constructors and bind the views in onCreateView, then setUnitType and setUnitValue put
 * the engine's type and the stored value on screen. values and unitTypes are carried across
 * recreation through the saved-state bundle. A tap on a value field is passed to
 * mainToolsbar.onUnitInput instead of going through the field's own editing.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public abstract class ZWUnitToolsbarFragment extends ZWToolsbarFragment implements OnClickListener {
	/**
	 * The subclasses attach this only when the engine reports units as editable; index picks the
	 * slot the toolbar is asked to edit.
	 */
	protected class UnitTouchListener implements OnTouchListener{
		private int index;
		public UnitTouchListener(int index) {
			this.index = index;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger lift acts, but returning true for every event also consumes down and
			// move, so the EditText never runs its own touch handling such as focus or cursor
			// placement.
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				EditText inputText = (EditText)v;
				// The field is switched to TYPE_NULL for the length of the onUnitInput call and
				// then restored, so it reads as non-editable while the toolbar handles input; the
				// whole arrays are passed, not just this slot.
				int originType = inputText.getInputType();
				inputText.setInputType(InputType.TYPE_NULL);
				mainToolsbar.onUnitInput(values, unitTypes, index);
				inputText.setInputType(originType);
			}
			return true;
		}
	}
	
	/**
	 * Does nothing here; the subclasses override it to set padding and orientation for the current
	 * screen orientation.
	 */
	public void updateLayout(){}
	protected ImageView[] typeImages;
	protected EditText[] valueInputs;
	protected TextView[] degreeViews;
	protected TextView[] valueTexts;
	public static final int containerId = R.id.unitviewToolsbarContainer;
	protected int[] unitTypes;
	/**
	 * valueCount is not used; the base height is a single 48dp row.
	 */
	public int getToolbarHeight(int valueCount){
		return ElreVan_Api_Utility.dip2px(48);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps the soft keyboard hidden whenever the window gains focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	@Override
	public void onCreate(Bundle bundle){
		super.onCreate(bundle);
		// On recreation, the arrays saved under "Value" and "UnitType" by onSaveInstanceState
		// replace the ones the subclass constructor allocated, so both sets of keys must stay in
		// step.
		if(bundle != null){
			values = bundle.getDoubleArray("Value");
			unitTypes = bundle.getIntArray("UnitType");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		bundle.putDoubleArray("Value", values);
		bundle.putIntArray("UnitType", unitTypes);
	}
	/**
	 * If onCreateView has not yet bound the views, this returns early without recording the type.
	 * Length types show the unit label, angle types 2, 4 and 10 show the degree marker, and types
	 * 3, 7 and 8 show neither. Any other value, such as the constructors' initial 13, is stored
	 * but leaves the views as they are.
	 */
	protected void setUnitType(int unitType,int index){
		if(typeImages[index] == null)
			return;
		unitTypes[index] = unitType;
		switch(unitType){
		case 0:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_align_blue);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.VISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			break;
		case 1:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_radiuslength_blue);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.VISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			break;
		case 2:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_angle_blue);
			degreeViews[index].setVisibility(View.VISIBLE);
			valueTexts[index].setVisibility(View.INVISIBLE);
			break;
		case 3:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_align_blue);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.INVISIBLE);
			break;
		case 4:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_angle_blue);
			degreeViews[index].setVisibility(View.VISIBLE);
			valueTexts[index].setVisibility(View.INVISIBLE);
			break;
		case 5:
			typeImages[index].setImageResource(R.drawable.icon_edit_property_width);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.VISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			break;
		case 6:
			typeImages[index].setImageResource(R.drawable.icon_edit_property_height);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.VISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			break;
		case 7:
			typeImages[index].setImageResource(R.drawable.unitedit_coordinate_x);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.INVISIBLE);
			break;
		case 8:
			typeImages[index].setImageResource(R.drawable.unitedit_coordinate_y);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.INVISIBLE);
			break;
		case 9:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_align_blue);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.VISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			break;
		case 10:
			typeImages[index].setImageResource(R.drawable.icon_edit_measuretool_angle_blue);
			degreeViews[index].setVisibility(View.VISIBLE);
			valueTexts[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			break;
		case 11:
			typeImages[index].setImageResource(R.drawable.icon_edit_property_perimeter);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setText(ZWString.getMeasureUnitValue(true));
			valueTexts[index].setVisibility(View.VISIBLE);
			break;
		case 12:
			typeImages[index].setImageResource(R.drawable.icon_edit_property_acreage);
			degreeViews[index].setVisibility(View.INVISIBLE);
			valueTexts[index].setVisibility(View.VISIBLE);
			// Type 12 is the only case that asks for the unit text with false; every other
			// labelled type passes true.
			valueTexts[index].setText(ZWString.getMeasureUnitValue(false));
			break;
		default:
			break;
		}
	}
	protected double[] values;
	/**
	 * The value is stored even when the field is not bound yet, so onCreateView can show it later.
	 * It is narrowed to float before formatting, so the text shown carries float precision.
	 */
	protected void setUnitValue(double value,int index){
		values[index] = value;
		// angle types (2, 4, 10) are formatted as degrees
		if(valueInputs[index] != null)
			valueInputs[index].setText(ZWString.formatUnit( (float) values[index], unitTypes[index] == 2 || unitTypes[index] == 4 || unitTypes[index] == 10));
	}

}
