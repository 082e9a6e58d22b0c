/*
 * Builds the drawing viewer's toolbar overlay from an inflated layout. It holds buttons for file
 * switching, search, undo, redo and edit mode, plus a search bar with settings, previous, next and
 * cancel controls. initView only inflates the layout and reads two application flags, so
 * bindButtons must run before any method that touches a button or the search field, because those
 * fields stay null until then. Every bound button gets the same click listener, and getButtonIndex
 * maps the clicked view back to a number. Visibility switches between the normal layout
 * (resetToolbar, setFastView, updateEditButtons) and the search layout (enterSearchMode). Searches
 * run and are cleared through ZWDwgJni, and their results come back through updateSearchResult.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.SearchPosition;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_MultiFileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;
import com.readystatesoftware.viewbadger.a;

public class ZWDwgFloatView extends RelativeLayout {

    ZWComplexButton fileSwitchButton;
    ZWComplexButton searchButton;
    ZWComplexButton undoButton;
    ZWComplexButton redoButton;
    ZWComplexButton editModeButton;

    ViewGroup searchBar;
    ZWComplexButton searchSettingButton;
    ZWComplexButton preSearchButton;
    ZWComplexButton nextSearchButton;
    ZWComplexButton cancelSearchButton;
    EditText searchField;
    TextView searchResult;

    /**
     * Set by clearSearchFocus to the focus state the field had just before it was cleared, and
     * reported back by isKeyboardPending.
     */
    private boolean fieldWasFocused = false;
    private boolean supportsMultiFile;
    /**
     * True when the bridge does not put search in the more menu, which is the case where this
     * toolbar shows its own search button.
     */
    private boolean searchHiddenInMenu;
    /**
     * Last value passed to setFastView; resetToolbar and updateEditButtons read it to keep undo
     * and redo hidden while in fast view.
     */
    private boolean fastView;


    public ZWDwgFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZWDwgFloatView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dwgfloatview, this, true);

        supportsMultiFile = ElreVan_Api_ApplicationContext.getInstance().supportMultiFileSwitcher();
        searchHiddenInMenu = !ElreVan_Api_ApplicationContext.getInstance().getDwgViewerBridge().showSearchBtnInMoreMenu();

    }

    /**
     * Chooses the edit-mode label colour from the current default background. The background index
     * depends on whether model view is active, and the index is resolved to a colour. A light
     * background then gets black text and a dark one gets white.
     */
    public void refreshEditTextColor() {

        int bgColorIndex = ZWDwgJni.getDefaultBackGroundColorIndex(ZWDwgJni.isInModelView());
        int bgColor = ZWDwgJni.getBgColorAtIndex(bgColorIndex);
        boolean isLightBg = ZWDwgJni.isLightBackground(bgColor);
        editModeButton.getText().setTextColor(getResources().getColor(isLightBg ? R.color.zw_black : R.color.zw5_dwg_white));
    }

    /**
     * Refreshes the file count and undo/redo enablement from native state each time the overlay is
     * shown, so stale values from an earlier showing are replaced.
     */
    public void showFloatView() {
        setVisibility(View.VISIBLE);
        updateFileCount();
        updateUndoRedo();

        // Same colour choice as refreshEditTextColor, so the label stays readable against the
        // background current at show time.
        int bgColorIndex = ZWDwgJni.getDefaultBackGroundColorIndex(ZWDwgJni.isInModelView());
        int bgColor = ZWDwgJni.getBgColorAtIndex(bgColorIndex);
        boolean isLightBg = ZWDwgJni.isLightBackground(bgColor);
        editModeButton.getText().setTextColor(getResources().getColor(isLightBg ? R.color.zw_black : R.color.zw5_dwg_white));


    }

    /**
     * Reset the toolbar's buttons and layout to the correct initial state.
     */
    public void resetToolbar() {
        searchButton.setVisibility(searchHiddenInMenu ? View.VISIBLE : View.GONE);
        fileSwitchButton.setVisibility(supportsMultiFile ? View.VISIBLE : View.GONE);
        searchBar.setVisibility(View.GONE);
        // Undo and redo follow only the stored fastView flag here; setFastView, by contrast, also
        // hides them for DWF files.
        undoButton.setVisibility(fastView ? View.GONE : View.VISIBLE);
        redoButton.setVisibility(fastView ? View.GONE : View.VISIBLE);
        editModeButton.setVisibility(View.GONE);
        
        // Clears any earlier search: the result text is emptied, both navigation buttons are
        // disabled, and the query, focus and keyboard are dropped. It then calls ZWDwgJni.done, as
        // the field's touch handler does when a fresh search starts.
        searchResult.setText("");
        preSearchButton.setEnabled(false);
        nextSearchButton.setEnabled(false);
        searchField.setText("");
        searchField.clearFocus();
        hideKeyboard();
        ZWDwgJni.done();
    }

    /**
     * Checks the search field's query. A null editable buffer counts as no text.
     */
    public boolean hasSearchText() {
        // Comparing with equalsIgnoreCase against the empty string is just an emptiness check:
        // "abc" gives true and "" gives false.
        return !(searchField.getEditableText() == null ||
            searchField.getEditableText().toString().equalsIgnoreCase(""));
    }

    /**
     * Hides the keyboard.
     *
     * @see #clearSearchFocus
     * @see #showKeyboardDelayed
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)ElreVan_Api_Utility.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search field's window token selects which window's soft keyboard is hidden; flag 0
        // adds no extra conditions.
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
    }

    /**
     * Clears keyboard focus from the search field if it is currently focused.
     */
    public void clearSearchFocus() {
        // Stored before clearing, so isKeyboardPending reports the focus the field had at the last
        // call, not whether it is focused now.
        fieldWasFocused = searchField.isFocused();
        if (fieldWasFocused) {
            searchField.clearFocus();
            hideKeyboard();
        }
    }

    public boolean isKeyboardPending() {
        return fieldWasFocused;
    }

    public void updateFileCount() {
        int fileCount = ElreVan_Api_MultiFileManager.shareInstance().fileCount();
        // The count is written into the file switch button's text view, for example 3 open files
        // shows as 3.
        fileSwitchButton.getText().setText(String.format("%d", fileCount));

    }

    public void updateUndoRedo() {
        // Each button is enabled only while the native side reports an undo or redo step
        // available.
        undoButton.setEnabled(ZWDwgJni.hasUndo());
        redoButton.setEnabled(ZWDwgJni.hasRedo());
    }

    /**
     * Shows the keyboard after a 100ms delay.
     */
    public void showKeyboardDelayed() {
        // Runs on the field's UI thread 100 ms later; if uiHolder holds no activity by then, it
        // returns without focusing or showing the keyboard.
        searchField.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ZWDwgViewerActivity.uiHolder.getActivity() == null) {
                    return;
                } else {
                    searchField.requestFocus();
                    InputMethodManager imm = (InputMethodManager)ElreVan_Api_Utility.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED asks the input method to appear even though focus was requested
                    // from code rather than by a tap.
                    imm.showSoftInput(searchField, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);
    }

    /**
     * Applies fast view (true) or edit view (false) to the buttons and passes the same flag to
     * ZWDwgJni.setViewMode. For a DWF file, search, undo and redo are hidden, and the edit-mode
     * icon and label are left unchanged. Otherwise, fast view shows the edit icon with the Edit
     * string, and edit view shows the view icon with the Done string.
     */
    public void setFastView(boolean fastview)
    {
        fastView = fastview;

        searchButton.setVisibility((searchHiddenInMenu && !ZWDwgJni.isDwfFile()) ? View.VISIBLE : View.GONE);
        undoButton.setVisibility((fastview || ZWDwgJni.isDwfFile()) ? View.GONE : View.VISIBLE);
        redoButton.setVisibility((fastview || ZWDwgJni.isDwfFile()) ? View.GONE : View.VISIBLE);

        // Hidden whatever the flag is; its icon and text are still updated below for a later
        // change of visibility.
        editModeButton.setVisibility(View.GONE);

        if (!ZWDwgJni.isDwfFile()) {
            if (fastview) {
                editModeButton.getButton().setNormalImage(getResources().getDrawable(R.drawable.icon_dwg_editmode));
                editModeButton.getText().setText(getResources().getString(R.string.Edit));
            } else {
                editModeButton.getButton().setNormalImage(getResources().getDrawable(R.drawable.icon_dwg_viewmode));
                editModeButton.getText().setText(getResources().getString(R.string.Done));
            }
        }

        ZWDwgJni.setViewMode(fastview);

    }

    /**
     * Finds the toolbar's buttons and attaches the click handler to them.
     *
     * @param clickListener handler to attach to the buttons.
     */
    public void bindButtons(final View.OnClickListener clickListener) {
        // Only the file switch and edit-mode buttons receive a text view id; the others pass 0,
        // and getText is only ever called on those two in this class.
        fileSwitchButton = ZWComplexButton.bind(this, R.id.switchFileGroup, R.id.switchFileButton, R.id.switchFileText, clickListener);
        searchButton = ZWComplexButton.bind(this, R.id.searchButtonGroup, R.id.searchButton, 0, clickListener);
        undoButton = ZWComplexButton.bind(this, R.id.undoGroup, R.id.undoButton, 0, clickListener);
        // Undo and redo start disabled until updateUndoRedo reads the native state.
        undoButton.setEnabled(false);
        redoButton = ZWComplexButton.bind(this, R.id.redoGroup, R.id.redoButton, 0, clickListener);
        redoButton.setEnabled(false);

        editModeButton = ZWComplexButton.bind(this, R.id.enterEditmodeGroup, R.id.enterEditmodeButton, R.id.switchModeText, clickListener);

        searchBar = (ViewGroup)findViewById(R.id.searchBarGroup);
        searchSettingButton = ZWComplexButton.bind(this, R.id.searchSettingGroup, R.id.searchSettingBtn, 0, clickListener);
        preSearchButton = ZWComplexButton.bind(this, R.id.preSearchGroup, R.id.preSearchBtn, 0, clickListener);
        nextSearchButton = ZWComplexButton.bind(this, R.id.nextSearchGroup, R.id.nextSearchBtn, 0, clickListener);
        cancelSearchButton = ZWComplexButton.bind(this, R.id.cancelSearchGroup, R.id.cancelSearchBtn, 0, clickListener);

        a.a(getContext(), this, R.id.searchButtonGroup, "SearchTools");

        // Only file switching gets its visibility here; the other buttons are set by resetToolbar
        // or setFastView.
        fileSwitchButton.setVisibility(supportsMultiFile ? View.VISIBLE : View.GONE);

        searchResult = (TextView)findViewById(R.id.searchResult);

        searchField = (EditText)findViewById(R.id.searchField);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // on the keyboard's search action, close the keyboard and run the search
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty query returns false so the editor falls back to its default handling.
                // Otherwise the keyboard closes, and the whole-word and match-case flags are read
                // from default shared preferences (both false if never saved) before the native
                // search runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = searchField.getEditableText().toString();
                    if (text.isEmpty()) {
                        return false;
                    }
                    hideKeyboard();
                    searchField.clearFocus();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    boolean isWholeWord = sp.getBoolean("SearchText_FullMatch", false);
                    boolean isMatchCase = sp.getBoolean("SearchText_MatchCase", false);
                    ZWDwgJni.search(text, isWholeWord, isMatchCase);
                }
                // Any other action id also returns true, so the editor treats it as handled and
                // does nothing more.
                return true;
            }
        });

        searchField.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // On the first touch of an unfocused field, the previous search is ended and its
                // count and navigation are cleared. Returning false still lets the EditText take
                // focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!view.isFocused()) {
                        ZWDwgJni.done();
                        searchResult.setText("");
                        preSearchButton.setEnabled(false);
                        nextSearchButton.setEnabled(false);
                    }
                }

                return false;
            }
        });

    }

    /**
     * Matches by identity against the bound buttons and returns 1 to 9 in field order, from file
     * switch to cancel search. Any view that matches none of them returns 0.
     */
    public int getButtonIndex(View btn) {
        int result = 0;

        if (btn == fileSwitchButton) {
            result = 1;
        } else if (btn == searchButton) {
            result =  2;
        } else if (btn == undoButton) {
            result =  3;
        } else if (btn == redoButton) {
            result =  4;
        } else if (btn == editModeButton) {
            result =  5;
        } else if (btn == searchSettingButton) {
            result =  6;
        } else if (btn == preSearchButton) {
            result =  7;
        } else if (btn == nextSearchButton) {
            result =  8;
        } else if (btn == cancelSearchButton) {
            result =  9;
        }

        return result;
    }

    /**
     * Update the visibility of the Edit, Undo and Redo buttons.
     *
     * @param editmode true hides the undo and redo buttons.
     */
    public void updateEditButtons(boolean editmode) {
        // The edit button stays hidden; undo and redo show only outside fast view.
        if (editmode || ZWDwgJni.isDwfFile()) {
            undoButton.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
            editModeButton.setVisibility(View.GONE);
        } else {
            // When outside edit mode and not a DWF file, undo and redo are shown only if fastView
            // is false; in fast view their current visibility is left as it was.
            editModeButton.setVisibility(View.GONE);
            if (!fastView) {
                undoButton.setVisibility(View.VISIBLE);
                redoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets toolbar buttons and layout to search mode.
     */
    public void enterSearchMode() {

        // Every toolbar button is hidden so that only the search bar shows. The old query and
        // result are cleared, and the keyboard opens after the delay in showKeyboardDelayed.
        searchButton.setVisibility(View.GONE);
        fileSwitchButton.setVisibility(View.GONE);

        searchBar.setVisibility(View.VISIBLE);

        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        editModeButton.setVisibility(View.GONE);

        searchResult.setText("");
        preSearchButton.setEnabled(false);
        nextSearchButton.setEnabled(false);
        searchField.setText("");
        showKeyboardDelayed();

    }

    /**
     * Updates the toolbar layout to show the search result.
     *
     * @param position search result.
     */

    public void updateSearchResult(SearchPosition position) {
        if (position.getCount() > 0) {
            // Shown as a 1-based position over the total, so current index 0 of 5 matches displays
            // 1/5; with no matches the text is cleared.
            searchResult.setText(String.format("%d/%d", position.getCurrentIndex() + 1, position.getCount()));
        } else {
            searchResult.setText("");
        }

        // Navigation needs at least two matches; with 0 or 1 match both previous and next stay
        // disabled.
        if (position.getCount() <= 1) {
            preSearchButton.setEnabled(false);
            nextSearchButton.setEnabled(false);
        } else {
            preSearchButton.setEnabled(true);
            nextSearchButton.setEnabled(true);
        }
    }
}
