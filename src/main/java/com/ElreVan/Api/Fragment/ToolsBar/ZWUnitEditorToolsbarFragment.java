/*
 * Unit editor toolbar with one input field. The constructor sizes the parallel per-field arrays of
 * ZWAbstractUnitEditorToolsbarFragment to one slot and creates the text watcher and touch listener
 * for index 0. onCreateView fills those slots from the inflated layout, loads the unit type for
 * field 0 from ZWDwgJni, and sets the focus. updateLayout sets the field's width from the screen
 * orientation.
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

public final class ZWUnitEditorToolsbarFragment extends ZWAbstractUnitEditorToolsbarFragment
{
    /**
     * The arrays are parallel and indexed by field, so every array must have the same length as
     * the number of fields.
     */
    public ZWUnitEditorToolsbarFragment() {
        this.typeImages = new ImageView[1];
        this.valueInputs = new EditText[1];
        this.degreeViews = new TextView[1];
        this.valueTexts = new TextView[1];
        this.unitTypes = new int[1];
        this.values = new double[1];
        this.errorIcons = new ImageView[1];
        this.unitWatchers = new UnitTextWatcher[1];
        this.unitTouchListeners = new UnitTouchListener[1];

        this.values[0] = 0.0;
        // This starting type is replaced in onCreateView, first by 0 and then by the value from
        // getUnitType(0).
        this.unitTypes[0] = 13;
        this.unitWatchers[0] = new UnitTextWatcher(0);
        this.unitTouchListeners[0] = new UnitTouchListener(0);
    }

    @Override
    public void updateLayout()
    {
        super.updateLayout();

        if (this.getView() != null)
        {
            boolean landscape = ElreVan_Api_Utility.isLandscape();

            // The width is given in dp and converted with dip2px: 130 in portrait, 200 in
            // landscape.
            int viewWidth = 130;

            if (landscape)
            {
                viewWidth = 200;
            }

            RelativeLayout uniteditorView  = (RelativeLayout)this.getView().findViewById(R.id.UniteditorView);

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)uniteditorView.getLayoutParams();
            layoutParam.width = ElreVan_Api_Utility.dip2px(viewWidth);
            uniteditorView.setLayoutParams(layoutParam);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.uniteditorbarlayout, container, false);

        this.typeImages[0] = (ImageView)view.findViewById(R.id.UniteditorTypeView);
        this.valueInputs[0] = (EditText)view.findViewById(R.id.UniteditorTextView);
        this.degreeViews[0] = (TextView)view.findViewById(R.id.UniteditorDegreeView);
        this.errorIcons[0] = (ImageView)view.findViewById(R.id.UniteditorErrorView);
        this.valueTexts[0] = (TextView)view.findViewById(R.id.UniteditorUnitView);

        // Cleared to 0 before setUnitType below applies the native unit type for field 0.
        this.unitTypes[0] = 0;
        this.degreeViews[0].setVisibility(View.INVISIBLE);
        this.errorIcons[0].setVisibility(View.INVISIBLE);

        // The listeners were built for index 0 in the constructor, so touch and text events report
        // that field.
        this.valueInputs[0].setOnTouchListener(this.unitTouchListeners[0]);
        this.valueInputs[0].addTextChangedListener(this.unitWatchers[0]);

        this.editorPanel = view.findViewById(R.id.unitInputView);
        this.bindKeyboardButtons(view);

        this.setUnitType(ZWDwgJni.getUnitType(0), 0);
        this.setUnitValue(values[0], 0);

        this.focusCurrentField();

        // A focusedIndex of -3 at this point moves focus to field 0 and tells the activity that a
        // unit is being edited. Any index of 0 or more then has its field request focus.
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
