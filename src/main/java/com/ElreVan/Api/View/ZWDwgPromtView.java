/*
 * Shows a prompt message, a Done button and X/Y coordinate fields, with a toggle between absolute
 * and relative values. The point lives in a PosViewState, where origin is the absolute point and
 * offset is the base point. With relative selected, the fields display origin minus offset, and
 * setCoordinate adds the offset back before sending the value to ZWDwgJni.newReal.
 * updateCoordinateFields detaches the registered text watchers while it writes the fields.
 * saveState and restoreState carry the state across recreation through a Bundle. Tapping a
 * coordinate field asks the toolbar fragment to start unit input for that axis (-1 for X, -2 for
 * Y) instead of opening the keyboard.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Fragment.ToolsBar.ZWMainToolsbarFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;

public class ZWDwgPromtView extends ConstraintLayout {

    private View promptTextGroup;
    private TextView promptText;
    private LinearLayout relativePosView;
    private View relativePosRightGap;
    private ImageView relativePosButton;
    private View doneButton;
    private EditText xField;
    private EditText yField;

    /**
     * Index 0 belongs to the X field and index 1 to the Y field; while null,
     * updateCoordinateFields writes the fields without touching any listeners.
     */
    protected TextWatcher[] posTextWatchers = null;
    /**
     * While true, the relative-position controls stay hidden even when relative input is enabled.
     */
    public boolean editingUnit = false;
    private PosViewState state;
    /**
     * Master switch: while false, the relative controls are hidden whatever the other flags say.
     */
    private boolean promptEnabled = false;



    public ZWDwgPromtView(Context context, AttributeSet attrs) {
        super(context, attrs);

        state = new PosViewState();

        initViews(context);
    }

    public ZWDwgPromtView(Context context) {
        super(context);

        state = new PosViewState();

        initViews(context);
    }

    /**
     * Each of the three setters here stores its flag and re-evaluates visibility at once, so they
     * can be called in any order.
     */
    public void setRelativeEnabled(boolean enabled) {
        state.relativeEnabled = enabled;
        updatePosViewVisibility();
    }

    public void setEditingUnit(boolean editingUnit) {
        this.editingUnit = editingUnit;
        updatePosViewVisibility();
    }


    public void setPromptEnabled(boolean promptEnabled) {
        this.promptEnabled = promptEnabled;
        updatePosViewVisibility();
    }

    /**
     * Passing null detaches the stored watchers from both fields before forgetting them. A
     * non-null array is only stored here and is attached by the next updateCoordinateFields call.
     */
    public void setPosViewTextWatches(TextWatcher[] textWatchers) {
        if (textWatchers == null) {
            this.xField.removeTextChangedListener(this.posTextWatchers[0]);
            this.yField.removeTextChangedListener(this.posTextWatchers[1]);
        }
        this.posTextWatchers = textWatchers;
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dwg_promtview, this, true);

        promptTextGroup = findViewById(R.id.promtTextGroup);
        promptText = (TextView)findViewById(R.id.promtTextView);

        relativePosView = (LinearLayout)findViewById(R.id.RelativePosView);
        relativePosRightGap = findViewById(R.id.RelativePosViewRightGap);
        relativePosButton = (ImageView)findViewById(R.id.RelativePosBtn);
        relativePosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling only changes how the stored point is displayed; origin and offset stay
                // as they are, and the fields are rewritten from them.
                state.relativeSelected = !state.relativeSelected;
                relativePosButton.setSelected(state.relativeSelected);
                updateCoordinateFields();
            }
        });

        doneButton = findViewById(R.id.DoneBtn);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick (View view) {
                ZWDwgJni.done();
            }
        });

        xField = (EditText)findViewById(R.id.XPos);
        // The axis codes match setCoordinate's index rule, where -1 selects X and any other index
        // selects Y.
        xField.setOnTouchListener(new AxisTouchListener(-1));
        yField = (EditText)findViewById(R.id.YPos);
        yField.setOnTouchListener(new AxisTouchListener(-2));
    }

    /**
     * Expects a Bundle filled by saveState. The relative controls and field text are refreshed
     * only when relative input was enabled, while Done visibility is always restored.
     */
    public void restoreState(Bundle bundle) {
        state.readFrom(bundle);

        if (state.relativeEnabled) {
            updatePosViewVisibility();
            relativePosButton.setSelected(state.relativeSelected);
            updateCoordinateFields();
        }

        doneButton.setVisibility(state.doneVisible ? View.VISIBLE : View.GONE);
    }

    public void updateCoordinateFields() {
        // Detaching first keeps the programmatic setText calls from reaching the watchers as if
        // the user had typed them.
        if (posTextWatchers != null) {
            this.xField.removeTextChangedListener(posTextWatchers[0]);
            this.yField.removeTextChangedListener(posTextWatchers[1]);
        }
        // Example: origin (10, 5) with offset (4, 2) displays 6 and 3 when relative is selected,
        // and 10 and 5 otherwise.
        float x = (float)(state.origin.x - (state.relativeSelected ? state.offset.x : 0.0));
        float y = (float)(state.origin.y - (state.relativeSelected ? state.offset.y : 0.0));
        xField.setText(ZWString.formatUnit(x, false));
        yField.setText(ZWString.formatUnit(y, false));
        if (posTextWatchers != null) {
            this.xField.addTextChangedListener(posTextWatchers[0]);
            this.yField.addTextChangedListener(posTextWatchers[1]);
        }
    }

    public void updatePosViewVisibility() {
        // A disabled prompt wins first; after that, the controls show only when relative input is
        // enabled and no unit is being edited.
        if (!promptEnabled) {
            relativePosView.setVisibility(View.GONE);
            relativePosRightGap.setVisibility(View.GONE);
        } else if (state.relativeEnabled && !editingUnit) {
            relativePosView.setVisibility(View.VISIBLE);
            relativePosRightGap.setVisibility(View.VISIBLE);
        } else {
            relativePosView.setVisibility(View.GONE);
            relativePosRightGap.setVisibility(View.GONE);
        }
    }

    public void setDoneVisible(boolean done) {
        state.doneVisible = done;
        doneButton.setVisibility(state.doneVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the base point without redrawing; the fields show it only after the next
     * updateCoordinateFields.
     */
    public void setRelativeOrigin(double x, double y) {
        state.offset.x = (float)x;
        state.offset.y = (float)y;
    }

    public void saveState(Bundle bundle) {
        state.writeTo(bundle);
    }

    /**
     * Turns a typed value back into an absolute one. With relative selected and offset (4, 2),
     * typing 6 for X (index -1) gives 10. That value is kept in origin as a float and sent to
     * ZWDwgJni.newReal as a double with the same index.
     */
    public void setCoordinate(double coordinate, int index) {
        double realCoordinate =
            coordinate + (state.relativeSelected ? (index == -1 ? state.offset.x : state.offset.y) : 0);
        if (index == -1) {
            state.origin.x = (float)realCoordinate;
        } else {
            state.origin.y = (float)realCoordinate;
        }
        ZWDwgJni.newReal(realCoordinate, index);
    }

    /**
     * Id 0 hides the prompt and makes its text unfocusable. Any other id is shown as a string
     * resource and takes focus, which moves focus off the coordinate fields so updatePoint writes
     * to them again.
     */
    public void setPromptText(int messageId) {
        if (messageId == 0) {
            promptTextGroup.setVisibility(View.GONE);
            promptText.setText("");
            promptText.setFocusable(false);
            promptText.setFocusableInTouchMode(false);
        } else {
            promptTextGroup.setVisibility(View.VISIBLE);
            promptText.setText(messageId);
            promptText.setFocusable(true);
            promptText.setFocusableInTouchMode(true);
            promptText.requestFocus();
        }

    }

    public void updatePoint(double x, double y, ZWMainToolsbarFragment toolsbar) {
        boolean fieldFocused = xField.isFocused() || yField.isFocused();

        // Only update the numbers if neither text box is currently focused.
        if (!fieldFocused) {
            // Stored as the absolute point, so with relative selected the fields show it minus the
            // offset.
            state.origin.x = (float)x;
            state.origin.y = (float)y;
            updateCoordinateFields();
            if (posTextWatchers != null) {
                // If we are currently editing a unit input, then finish that.
                toolsbar.endUnitInput();
            }
        }

    }

    /**
     * Moves each field's caret to position 0, then requests focus for the prompt text, taking
     * focus off the coordinate fields.
     */
    public void resetFieldSelection() {
        if (xField != null) {
            xField.setSelection(0);
        }
        if (yField != null) {
            yField.setSelection(0);
        }
        if (relativePosView != null) {
            promptText.requestFocus();
        }

    }

    /**
     * Saved under two Bundle keys: a boolean array ordered relativeEnabled, doneVisible,
     * relativeSelected, and a float array ordered origin.x, origin.y, offset.x, offset.y. readFrom
     * and writeTo must keep these orders matched.
     */
    public static class PosViewState {
        private static String boolKey = "PPBoolValue";
        private static String floatKey = "PPFloatValue";

        public boolean relativeEnabled;
        public PointF origin; // The current point
        public boolean doneVisible;
        public PointF offset; // The base point for relative coordinates
        public boolean relativeSelected;

        public PosViewState() {
            relativeEnabled = false;
            origin = new PointF(0, 0);
            doneVisible = false;
            offset = new PointF(0, 0);
            relativeSelected = false;
        }

        public void readFrom(Bundle bundle) {
            // get boolean values
            boolean[] boolValue = bundle.getBooleanArray(boolKey);

            relativeEnabled = boolValue[0];
            doneVisible = boolValue[1];
            relativeSelected = boolValue[2];

            // get float values
            float[] floatValue = bundle.getFloatArray(floatKey);
            origin.x = floatValue[0];
            origin.y = floatValue[1];
            offset.x = floatValue[2];
            offset.y = floatValue[3];
        }

        public void writeTo(Bundle bundle) {
            // save boolean values
            boolean[] boolValue = new boolean[] {relativeEnabled, doneVisible, relativeSelected};
            bundle.putBooleanArray(boolKey, boolValue);

            // save float values
            float[] floatValue = new float[] {origin.x, origin.y, offset.x, offset.y};
            bundle.putFloatArray(floatKey, floatValue);
        }
    }

    protected class AxisTouchListener implements View.OnTouchListener {
        private int axis;

        public AxisTouchListener(int axis) {
            this.axis = axis;
        }

        @Override
        public boolean onTouch(View textView, MotionEvent event) {

            // The original input type is saved and restored around requestFocus. The unit-input
            // call is posted to uiHolder, so it runs after this handler returns and after the type
            // is back.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // With the input type set to TYPE_NULL the keyboard won't show in response to the tap.
                EditText editText = ((EditText)textView);
                int inputType = editText.getInputType();
                editText.setInputType(InputType.TYPE_NULL);
                editText.requestFocus();

                ZWDwgViewerActivity.uiHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity held by uiHolder is cast to reach its toolbar fragment,
                        // which receives null for its first two arguments together with this
                        // listener's axis code.
                        ZWDwgViewerActivity activity = (ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.getActivity();
                        ZWMainToolsbarFragment toolsBar = activity.getToolbarFragment();
                        // Enter the new coordinate value
                        toolsBar.onUnitInput(null, null, axis);
                    }
                });

                editText.setInputType(inputType);
            }
            // Returning true consumes every touch event, so the EditText never handles taps
            // itself, including cursor placement.
            return true;
        }
    }
}
