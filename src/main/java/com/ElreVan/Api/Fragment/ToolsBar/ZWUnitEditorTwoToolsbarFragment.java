/*
 * Unit editor toolbar with two input fields, following the single-field version. The constructor
 * sizes every per-field array of ZWAbstractUnitEditorToolsbarFragment to two slots and creates a
 * watcher and a touch listener for each index. onCreateView binds both fields, using the ids with
 * suffix 2 for index 1, and loads each field's unit type from ZWDwgJni. updateLayout gives both
 * fields the same width, set by the screen orientation.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public final class ZWUnitEditorTwoToolsbarFragment extends ZWAbstractUnitEditorToolsbarFragment
{
    /**
     * All nine arrays must have length 2, since index 1 is used in every one of them below.
     */
    public ZWUnitEditorTwoToolsbarFragment() {
        this.typeImages = new ImageView[2];
        this.valueInputs = new EditText[2];
        this.degreeViews = new TextView[2];
        this.valueTexts = new TextView[2];
        this.unitTypes = new int[2];
        this.values = new double[2];
        this.errorIcons = new ImageView[2];
        this.unitWatchers = new UnitTextWatcher[2];
        this.unitTouchListeners = new UnitTouchListener[2];

        this.values[0] = 0.0;
        this.unitTypes[0] = 13;
        this.unitWatchers[0] = new UnitTextWatcher(0);
        this.unitTouchListeners[0] = new UnitTouchListener(0);

        // The second field gets its own watcher and touch listener, created with index 1, so its
        // events stay separate from field 0.
        this.values[1] = 0.0;
        this.unitTypes[1] = 13;
        this.unitWatchers[1] = new UnitTextWatcher(1);
        this.unitTouchListeners[1] = new UnitTouchListener(1);
    }

    @Override
    public void updateLayout()
    {
        super.updateLayout();

        if(this.getView() != null)
        {
            boolean landscape = ElreVan_Api_Utility.isLandscape();

            // Both fields use the same width: 130 dp in portrait or 200 dp in landscape, converted
            // with dip2px.
            int viewWidth = 130;

            if (landscape)
            {
                viewWidth = 200;
            }

            RelativeLayout uniteditorView = (RelativeLayout)this.getView().findViewById(R.id.UniteditorView);

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)uniteditorView.getLayoutParams();
            layoutParam.width = ElreVan_Api_Utility.dip2px(viewWidth);
            uniteditorView.setLayoutParams(layoutParam);

            // The second container uses the same LayoutParams steps as the first.
            uniteditorView = (RelativeLayout)this.getView().findViewById(R.id.UniteditorView2);

            layoutParam = (RelativeLayout.LayoutParams)uniteditorView.getLayoutParams();
            layoutParam.width = ElreVan_Api_Utility.dip2px(viewWidth);
            uniteditorView.setLayoutParams(layoutParam);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.uniteditortwobarlayout, container, false);

        this.typeImages[0] = (ImageView)view.findViewById(R.id.UniteditorTypeView);
        this.valueInputs[0] = (EditText)view.findViewById(R.id.UniteditorTextView);
        this.degreeViews[0] = (TextView)view.findViewById(R.id.UniteditorDegreeView);
        this.errorIcons[0] = (ImageView)view.findViewById(R.id.UniteditorErrorView);
        this.valueTexts[0] = (TextView)view.findViewById(R.id.UniteditorUnitView);
        // Views with ids ending in 2 fill slot 1 of each array.
        this.typeImages[1] = (ImageView)view.findViewById(R.id.UniteditorTypeView2);
        this.valueInputs[1] = (EditText)view.findViewById(R.id.UniteditorTextView2);
        this.degreeViews[1] = (TextView)view.findViewById(R.id.UniteditorDegreeView2);
        this.errorIcons[1] = (ImageView)view.findViewById(R.id.UniteditorErrorView2);
        this.valueTexts[1] = (TextView)view.findViewById(R.id.UniteditorUnitView2);

        // Each field's type is cleared to 0 and its degree and error views are hidden before the
        // native unit types are applied below.
        this.unitTypes[0] = 0;
        this.degreeViews[0].setVisibility(View.INVISIBLE);
        this.errorIcons[0].setVisibility(View.INVISIBLE);

        this.valueInputs[0].setOnTouchListener(this.unitTouchListeners[0]);
        this.valueInputs[0].addTextChangedListener(this.unitWatchers[0]);

        this.unitTypes[1] = 0;
        this.degreeViews[1].setVisibility(View.INVISIBLE);
        this.errorIcons[1].setVisibility(View.INVISIBLE);

        this.valueInputs[1].setOnTouchListener(this.unitTouchListeners[1]);
        this.valueInputs[1].addTextChangedListener(this.unitWatchers[1]);

        this.editorPanel = view.findViewById(R.id.unitInputView);
        this.bindKeyboardButtons(view);

        // getUnitType is asked for each index separately, so the two fields can show different
        // unit types.
        this.setUnitType(ZWDwgJni.getUnitType(0), 0);
        this.setUnitValue(values[0], 0);

        this.setUnitType(ZWDwgJni.getUnitType(1), 1);
        this.setUnitValue(values[1], 1);

        this.focusCurrentField();

        // Even with two fields, the -3 case always moves focus to field 0; an index that is
        // already 0 or 1 keeps its own field.
        if (this.focusedIndex == -3)
        {
            this.focusedIndex = 0;
            ((ZWDwgViewerActivity)this.getActivity()).setEditingUnit(true);
        }

        if (this.focusedIndex >= 0)
        {
            this.fieldAt(this.focusedIndex).requestFocus();
        }

        this.updatePanelVisibility();

        return (view);
    }

}
