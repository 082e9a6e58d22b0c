/*
 * Drives an on-screen numeric keypad that edits a row of unit value fields, indices 0 and up, plus
 * the X and Y absolute coordinate fields, indices -1 and -2. focusedIndex selects the target
 * field; fieldAt maps an index to its EditText, and keypad clicks in onClick edit that field's
 * text. After each edit, a UnitTextWatcher validates the text. It sends unit values to the engine
 * through ZWDwgJni.newReal and coordinates to the activity through setPromptValue.
 * UnitTouchListener moves focus and places the cursor itself. onCreateView fills the coordinate
 * fields and their listeners and must run before onDestroyView removes them.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.regex.Pattern;

public abstract class ZWAbstractUnitEditorToolsbarFragment extends
		ZWUnitToolsbarFragment {
	public static final int CONTAINER_ID = R.id.uniteditorToolsbarContainer;
	/**
	 * One watcher per field index, whether unit or coordinate, turning each edit into a stored or
	 * forwarded value.
	 */
	public class UnitTextWatcher implements TextWatcher {
		private int       fieldIndex;
		private EditText  cachedField;
		public UnitTextWatcher(int idx) {
			fieldIndex = idx;
		}

		/**
		 * The field is looked up lazily and cached once found; indices -100 and -200 resolve to
		 * null.
		 */
		private EditText resolveField() {
			if (cachedField == null) {
				cachedField = fieldAt(fieldIndex);
			}
			return cachedField;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (resolveField() == null)
				return;
			if (resolveField().getEditableText().toString()
					.isEmpty()) {
				// Setting "0.00" fires this watcher again with non-empty text before the zero
				// below is stored.
				resolveField().setText("0.00");
				if (fieldIndex < 0) {
					((ZWDwgViewerActivity) getActivity()).setPromptValue(0,
							fieldIndex);
				} else {
					values[fieldIndex] = 0;
				}
				resolveField().setSelectAllOnFocus(true);
				resolveField().selectAll();
				return;
			}
			Pattern pattern;
			// Coordinates and every unit type except 1 and 3 accept a leading minus; types 1 and 3
			// use the unsigned pattern.
			if (fieldIndex < 0)
				// absolute coordinates accept signed input
				pattern = SIGNED_NUMBER_PATTERN;
			else if (unitTypes[fieldIndex] != 1
					&& unitTypes[fieldIndex] != 3)
				pattern = SIGNED_NUMBER_PATTERN;
			else
				pattern = UNSIGNED_NUMBER_PATTERN;
			
			if (pattern.matcher(s).matches()) {
				// Partial entries such as "-" or "." match the patterns but cannot be parsed, so
				// they count as 0.
				double value = (s.toString().equals(".") || s.toString().equals("-") || s.toString().equals("-.") || s.toString().equals("")) ? 0
						: Double.parseDouble(s.toString());
			
				if (value == 0) {
					// For unit type 3, a zero only shows the error icon and nothing is stored or
					// sent.
					if (fieldIndex >= 0 && unitTypes[fieldIndex] == 3) {
						errorIcons[fieldIndex].setVisibility(View.VISIBLE);
						return;
					}
					// a zero value is passed on as 1e-08
					value = 1e-08;
					
				}
				// Coordinates go to the activity's prompt; unit values are stored, sent to the
				// engine with their index, and clear the error icon.
				if (fieldIndex < 0) {
					((ZWDwgViewerActivity) getActivity()).setPromptValue(value,
							fieldIndex);
				} else
				{
					values[fieldIndex] = value;
					ZWDwgJni.newReal(values[fieldIndex],fieldIndex);
					errorIcons[fieldIndex].setVisibility(View.INVISIBLE);
				}
			}
			else if (fieldIndex >= 0) {
				errorIcons[fieldIndex].setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
		
	}

	/**
	 * Consumes every touch, so the EditText's own touch handling never runs and this listener
	 * places focus and the cursor.
	 */
	public class UnitTouchListener implements View.OnTouchListener {
		private int      fieldIndex;
		private EditText      cachedField;
		public UnitTouchListener(int index) {
			fieldIndex = index;
		}

		private EditText resolveField() {
			if (cachedField == null) {
				cachedField = fieldAt(fieldIndex);
			}
			return cachedField;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int lastSelected = focusedIndex;
			focusedIndex = fieldIndex;
			resolveField().requestFocus();
			// The main toolbar is told when input starts from the idle state -100 or moves from a
			// unit field to a coordinate field.
			if (lastSelected == -100 || ( lastSelected >= 0 && focusedIndex < 0))
				mainToolsbar.onUnitInput(null,null,focusedIndex);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int oldEndPos = resolveField().getSelectionEnd();
				boolean isSegmentAllToSelect = isFullySelected(resolveField());
				Layout layout = ((EditText) v).getLayout();
				float x = event.getX() + resolveField().getScrollX();
				// The tapped horizontal offset on the first text line sets the cursor: at that
				// offset past the end of the text, one before it otherwise.
				int offset = layout.getOffsetForHorizontal(0, x);
				if (offset > 0) {
					if (x > layout.getLineMax(0))
						resolveField().setSelection(offset);
					else
						resolveField().setSelection(offset - 1);
				}
				int endPos = resolveField().getSelectionEnd();
				// avoid flashing select
				if (lastSelected == fieldIndex) {
				
					if (oldEndPos != endPos || isSegmentAllToSelect) {
						return true;
					}
				}
							
				resolveField().selectAll();
			}
			
			return true;
		}

	}

	@Override
	public void setRootLayout(RelativeLayout rootLayout) {
		super.setRootLayout(rootLayout);
		updatePanelVisibility();
		updateLayout();
	}

	/**
	 * Every part is optional, so "", "-", ".", "-." and "-12.5" all match, while "1-2" does not.
	 */
	protected static final Pattern SIGNED_NUMBER_PATTERN   = Pattern
			.compile("(\\-?(?:[0-9]*(?:\\.?)[0-9]*))");

	/**
	 * Same shape without the minus, e.g. "12.5" or ".5".
	 */
	protected static final Pattern UNSIGNED_NUMBER_PATTERN = Pattern
			.compile("([0-9]*(?:\\.?)[0-9]*)");

	/* wire-up variables */
	protected View                 editorPanel;

	/**
	 * Indexed like values; setUnitValue detaches and reattaches these around programmatic writes.
	 */
	protected TextWatcher[]        unitWatchers;

	protected View.OnTouchListener[]          unitTouchListeners;

	/**
	 * Indexed like values; shown for rejected input, hidden when a valid value is stored.
	 */
	protected ImageView[]          errorIcons;

	// absolute coordinate field: input range -1 -- -2
	private EditText[]             inputFields         = new EditText[2];

	// absolute coordinate field: input range -1 -- -2
	private TextWatcher[]          inputWatchers       = new UnitTextWatcher[2];

	// absolute coordinate field: input range -1 -- -2
	private View.OnTouchListener[]            inputTouchListeners = new UnitTouchListener[2];

	// -100 and -200 mean that no field is focused,
	// -1 and -2 are the absolute coordinate fields.
	protected int                  focusedIndex        = -100;

	protected EditText fieldAt(int idx) {
		switch (idx) {
		case -100:
		case -200:
			return null;

		case -1:
		case -2:
			// -1 maps to the X field at slot 0, -2 to the Y field at slot 1.
			return inputFields[-1 - idx];
		}

		// Any other index reads valueInputs directly, so it must lie within that array.
		return valueInputs[idx];
	}

	/**
	 * The editor panel is visible only while a unit field, index 0 or more, has focus.
	 */
	protected void updatePanelVisibility() {
		if (editorPanel != null) {
			editorPanel
					.setVisibility((focusedIndex < 0) ? View.GONE
							: View.VISIBLE);
		}
	}

	protected void focusCurrentField() {
		EditText field = fieldAt(focusedIndex);

		if (field != null) {
			field.requestFocus();
			field.selectAll();
		}
	}
	/** Marks a focused absolute coordinate field as pending (-200). */
	public void clearPendingFocus() {
		if (focusedIndex == -1 || focusedIndex == -2)
			focusedIndex = -200;
	}

	/*
	 * ---------------------------------------------------------------------
	 * public/protected APIs
	 * ---------------------------------------------------------------------
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updatePanelVisibility();
		updateLayout();
	}

	/* default processing of simple commands (digits, del, ok, etc...) */
	@Override
	public void onClick(View v) {
		EditText field = fieldAt(focusedIndex);
		// no field has focus; only the enter key is handled here
		if (field == null) {
			// With no field, only the enter key acts, and only in the pending state -200: it
			// clears the prompt and returns to idle.
			if (focusedIndex == -200 && v.getId() == R.id.keyboardButton13) {
				((ZWDwgViewerActivity) getActivity()).clearPromptInput();
				focusedIndex = -100;
				mainToolsbar.endUnitInput();
			}
			return;
		}
		Editable screen = field.getEditableText();
		String digit = null;

		int id = v.getId();
		if (id == R.id.keyboardButton0) {
			digit = "0";
		} else if (id == R.id.keyboardButton1) {
			digit = "1";
		} else if (id == R.id.keyboardButton2) {
			digit = "2";
		} else if (id == R.id.keyboardButton3) {
			digit = "3";
		} else if (id == R.id.keyboardButton4) {
			digit = "4";
		} else if (id == R.id.keyboardButton5) {
			digit = "5";
		} else if (id == R.id.keyboardButton6) {
			digit = "6";
		} else if (id == R.id.keyboardButton7) {
			digit = "7";
		} else if (id == R.id.keyboardButton8) {
			digit = "8";
		} else if (id == R.id.keyboardButton9) {
			digit = "9";
		} else if (id == R.id.keyboardButton10) {
			digit = ".";
		} else if (id == R.id.keyboardButton11) {
			digit = "-";
		} else if (id == R.id.keyboardButton12) {
			// Backspace deletes the character before a collapsed cursor, or the whole selection if
			// there is one.
			int selStart = field.getSelectionStart();
			if (selStart == field.getSelectionEnd()) {
				if (selStart > 0)
					screen.delete(field.getSelectionStart() - 1,
							field.getSelectionEnd());
			} else
				screen.delete(field.getSelectionStart(),
						field.getSelectionEnd());
		} else if (id == R.id.keyboardButton13) {
			// Enter on a coordinate field also clears the activity's prompt input; any enter ends
			// unit input and returns focus to idle.
			if (focusedIndex == -1 || focusedIndex == -2) {
				((ZWDwgViewerActivity) getActivity())
						.clearPromptInput();
			}
			focusedIndex = -100;
			mainToolsbar.endUnitInput();
		}

		if (digit != null) {
			// The precision limits where digits go. With precision 2 and text "3.14", a digit
			// typed after the point is refused because 4 - 1 - 1 = 2. A second "." is always
			// refused.
			int decPoint = screen.toString().indexOf(".");

			if (decPoint != -1) {
				if (digit.equals("."))
					return;
				if (field.getText().length() - decPoint - 1 >= ZWString
						.unitPrecision()
						&& field.getSelectionStart() > decPoint)
					return;
			}
			else {
				// A new point is refused when precision is 0 or when it would leave more than
				// precision digits after it. For example, with "12345", the cursor at 1 and
				// precision 2, 5 - 1 = 4 > 2.
				if (digit.equals(".")) {
					if (ZWString.unitPrecision() == 0)
						return;
					if (field.getText().length() - field.getSelectionEnd() > ZWString
							.unitPrecision())
						return;
				}
			}
			// The key replaces the current selection, or is inserted at the cursor when nothing is
			// selected.
			screen.replace(field.getSelectionStart(), field.getSelectionEnd(),
					digit);
			if (isFullySelected(field))
				field.setSelection(digit.length());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/* attach controllers to echo fields */
		inputFields[0] = (EditText) ((View) container.getParent())
				.findViewById(R.id.XPos);
		inputFields[1] = (EditText) ((View) container.getParent())
				.findViewById(R.id.YPos);

		inputWatchers[0] = new UnitTextWatcher(-1);
		inputWatchers[1] = new UnitTextWatcher(-2);

		inputTouchListeners[0] = new UnitTouchListener(-1);
		inputTouchListeners[1] = new UnitTouchListener(-2);

		inputFields[0].setOnTouchListener(inputTouchListeners[0]);
		inputFields[1].setOnTouchListener(inputTouchListeners[1]);

		inputFields[0].addTextChangedListener(inputWatchers[0]);
		inputFields[1].addTextChangedListener(inputWatchers[1]);

		((ZWDwgViewerActivity) getActivity())
				.setPosViewWatchers(inputWatchers);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {

		inputFields[0].removeTextChangedListener(inputWatchers[0]);
		inputFields[1].removeTextChangedListener(inputWatchers[1]);
		((ZWDwgViewerActivity) getActivity()).setPosViewWatchers(null);

		super.onDestroyView();
	}


	@Override
	public void updateLayout() {
		View view = getView();
		if (null == view)
			return;
		boolean isLandscape = ElreVan_Api_Utility.isLandscape();

		// Sizes are in dp and converted to pixels below: the keyboard is 166 dp tall in landscape
		// and 218 dp in portrait.
		int keyboardHeight = isLandscape ? 150 + 16 : 203 + 15;
		int leftSpace = isLandscape ? 32 : 7;
		int space = isLandscape ? 12 : 7;
		int backSpaceHeight = isLandscape ? 33 : 47;
		LinearLayout line = (LinearLayout) view
				.findViewById(R.id.common_keyboard);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line
				.getLayoutParams();
		lp.height = ElreVan_Api_Utility.dip2px(keyboardHeight);
		line.setLayoutParams(lp);

		view = getView().findViewById(R.id.left_space);
		lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = ElreVan_Api_Utility.dip2px(leftSpace);
		view.setLayoutParams(lp);

		view = getView().findViewById(R.id.right_space);
		lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = ElreVan_Api_Utility.dip2px(leftSpace);
		view.setLayoutParams(lp);

		view = getView().findViewById(R.id.space_1);
		lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = ElreVan_Api_Utility.dip2px(space);
		view.setLayoutParams(lp);

		view = getView().findViewById(R.id.space_2);
		lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = ElreVan_Api_Utility.dip2px(space);
		view.setLayoutParams(lp);

		view = getView().findViewById(R.id.space_3);
		lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = ElreVan_Api_Utility.dip2px(space);
		view.setLayoutParams(lp);

		view = getView().findViewById(R.id.keyboardButton12);
		lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.height = ElreVan_Api_Utility.dip2px(backSpaceHeight);
		view.setLayoutParams(lp);

	}

	/**
	 * Focus and panel visibility change even when the data is rejected. Values are written only
	 * for a non-negative focus inside an array of matching lengths; a default focus of -1 just
	 * hides the panel.
	 */
	protected void restoreValues(double[] newValues, int[] newUnitTypes,
			int defaultFocus) {
		focusedIndex = defaultFocus;
		updatePanelVisibility();
		if (defaultFocus < 0 || newValues.length != newUnitTypes.length
				|| defaultFocus >= newValues.length)
			return;

		for (int i = 0; i < newValues.length; i++) {
			setUnitValue(newValues[i], i);
		}

	}

	/**
	 * Routes all fourteen keypad buttons to onClick; a subclass must call this with the view
	 * holding them.
	 */
	protected void bindKeyboardButtons(View view) {
		view.findViewById(R.id.keyboardButton0).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton1).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton2).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton3).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton4).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton5).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton6).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton7).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton8).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton9).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton10).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton11).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton12).setOnClickListener(this);
		view.findViewById(R.id.keyboardButton13).setOnClickListener(this);
	}

	/**
	 * An empty field with the cursor at 0 counts as fully selected.
	 */
	public boolean isFullySelected(EditText te) {
		if (te != null) {
			return te.getSelectionStart() == 0
					&& te.getSelectionEnd() == te.getText().toString().length();
		}
		return false;
	}

	@Override
	protected void setUnitValue(double value, int index) {
		values[index] = value;
		EditText te = fieldAt(index);
		if (te != null) {
			// The watcher is detached while the text is written, so the formatted value is not
			// parsed again or sent back to the engine.
			te.removeTextChangedListener(unitWatchers[index]);
			te.setText(ZWString.formatUnit((float) value,
					(unitTypes[index] == 2 || unitTypes[index] == 4)
			));
			te.addTextChangedListener(unitWatchers[index]);
			te.setSelection(te.getText().length());
			// After the write, focus returns to the focused unit field with its text selected;
			// coordinate fields are left alone.
			te = fieldAt(focusedIndex);
			if (te != null && focusedIndex >= 0)// can't change absolute
			{
				te.requestFocus();
				te.selectAll();
			}
		}
		if (errorIcons[index] != null)
			errorIcons[index].setVisibility(View.INVISIBLE);
	}
}
