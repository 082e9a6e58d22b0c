/*
 * Pages through the images of one annotation in a ViewPager, with an editable description below
 * each page. On a fresh start onCreate opens annotation imageIndex in native code and copies its
 * count, file paths and descriptions into lists. After recreation these values come from the saved
 * state instead. Tapping an image toggles the action bar and description group. Editing mode
 * relabels the buttons from Edit and Back2 to Save and Cancel and shows the keyboard. Changed text
 * reaches native code only through saveDescription, and Cancel restores the stored text.
 */
package com.ElreVan.Api.Activity;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ElreVan.Api.Fragment.ZWCommonActionbarCenter;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;
import com.boycy815.pinchimageview.PinchImageView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ZWAnnotationImageViewerActivity extends ZWScreenMatchingActivity {
    private ViewPager viewPager;
    /**
     * Index of the annotation in native code, passed with every description update.
     */
    private int imageIndex;
    private int imageInfoCount;
    /**
     * Page currently shown, and the index into filePaths and currentDescriptions for the
     * description field.
     */
    private int currentInfoIndex;
    private ArrayList<String> filePaths;
    private ArrayList<String> currentDescriptions;
    /**
     * Pool of page views taken off the pager, reused by instantiateItem before any new view is
     * built.
     */
    private LinkedList<PinchImageView> recycledViews;
    private ZWCommonActionbarCenter actionBar;
    private EditText descriptionEdit;
    private View descriptionGroup;
    private boolean barsHidden;
    private boolean editing;
    /**
     * Recycles PinchImageViews. destroyItem moves a removed view into the pool, and
     * instantiateItem takes one back and resets it. The click listener is attached only when a
     * view is first built, so recycled views keep it.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PinchImageView pinchImageView = (PinchImageView)object;
            container.removeView(pinchImageView);
            recycledViews.add(pinchImageView);
        }

        @Override
        public int getCount() {
            return imageInfoCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageView pinchImageView;
            if (recycledViews.size() > 0) {
                pinchImageView = recycledViews.remove();
                pinchImageView.reset();
            } else {
                pinchImageView = new PinchImageView(ZWAnnotationImageViewerActivity.this);
                pinchImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While editing, a tap on the image does not toggle the bars.
                        if (editing) {
                            return;
                        }
                        setBarsHidden(!barsHidden);
                    }
                });
            }
            // The position tag lets onPageSelected find this view again with findViewWithTag.
            pinchImageView.setTag(position);
            // The image is decoded again every time a page is instantiated, including for recycled
            // views.
            pinchImageView.setImageBitmap(BitmapFactory.decodeFile(ZWDwgJni.findImageFile(filePaths.get(position))));
            container.addView(pinchImageView);
            return pinchImageView;
        }
    };

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Cancel puts the stored description back, which discards the typed text, and leaves
        // editing. The focus is cleared because the focus listener would otherwise keep editing
        // on.
        if (editing) {
            descriptionEdit.setText(currentDescriptions.get(currentInfoIndex));
            setEditing(false);

            if (descriptionEdit.hasFocus()) {
                descriptionEdit.clearFocus();
            }
        } else {
            // Outside editing, Back closes the activity.
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annotationimageviewerlayout);

        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        	actionBar.hide();
        
        if (ZWDwgViewerActivity.currentFilePath == null){
        	finish();
        	return;
        }
        this.actionBar = (ZWCommonActionbarCenter) findViewById(R.id.annotationimageview_actionbar);
        this.actionBar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.zw5_dwg_background1));
 
        this.actionBar.setLeftBtnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                onBackPressed();
            }});

        this.actionBar.setRightBtnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
                // A press toggles editing. Entering editing focuses the text field. Leaving
                // editing saves the text first and then drops the focus.
                setEditing(!editing);
                if (editing) {
                    if (!descriptionEdit.hasFocus()) {
                        descriptionEdit.requestFocus();
                    }
                } else {
                    saveDescription();
                    if (descriptionEdit.hasFocus()) {
                        descriptionEdit.clearFocus();
                    }
                }
			}});
        
        viewPager = (ViewPager)findViewById(R.id.annotationImageViewpager);
        descriptionEdit = (EditText)findViewById(R.id.annotationImageDesc);
        descriptionGroup = findViewById(R.id.annotationImageDescGroup);

        ElreVan_Api_Utility.onAppStart(this);
        // Created before setAdapter below, because the adapter reads the pool as soon as it builds
        // pages.
        recycledViews = new LinkedList<>();

        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();

            imageIndex = arguments.getInt("imageIndex");
            currentInfoIndex = arguments.getInt("currentInfoIndex");

            // The annotation must be opened before the count, path and description getters are
            // called, since they read the opened annotation.
            ZWDwgJni.openAnnotationImage(imageIndex);

            imageInfoCount = ZWDwgJni.getAnnotaionImageInfoCount();
            filePaths = new ArrayList<>(imageInfoCount);
            currentDescriptions = new ArrayList<>(imageInfoCount);
            for (int i = 0; i < imageInfoCount; ++i) {
                filePaths.add(ZWDwgJni.getAnnotationImageInfoFilePath(i));
                currentDescriptions.add(ZWDwgJni.getAnnotationImageInfoDescription(i));
            }
            // The text is set only on a fresh start. After recreation the EditText is left to
            // restore its own text.
            descriptionEdit.setText(currentDescriptions.get(currentInfoIndex));
        } else {
            imageIndex = savedInstanceState.getInt("imageIndex");
            imageInfoCount = savedInstanceState.getInt("imageInfoCount");
            currentInfoIndex = savedInstanceState.getInt("currentInfoIndex");
            filePaths = savedInstanceState.getStringArrayList("filePaths");
            currentDescriptions = savedInstanceState.getStringArrayList("currentDescriptions");
        }

        viewPager.setAdapter(pagerAdapter);
        // Starts with the bars hidden and not editing. setEditing(false) sets the Edit and Back2
        // labels and hides the keyboard.
        setBarsHidden(true);
        setEditing(false);
        // Called after setAdapter, so the page count is known when the start page is chosen.
        viewPager.setCurrentItem(currentInfoIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float ratio, int pixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (currentInfoIndex != position) {
                    // Text typed on the page being left is saved as Save does and kept in
                    // currentDescriptions, the stored descriptions that Save and Cancel compare
                    // against or restore from.
                    saveDescription();
                    // Resets the zoom of the page being left. Swiping from page 2 to page 3 saves
                    // page 2's text if it changed, resets the view tagged 2, sets currentInfoIndex
                    // to 3 and shows description 3.
                    PinchImageView pinchImageView = (PinchImageView) viewPager.findViewWithTag(currentInfoIndex);
                    pinchImageView.reset();
                    currentInfoIndex = position;
                    descriptionEdit.setText(currentDescriptions.get(currentInfoIndex));
                }
            }
        });

        // Focus drives editing. Touching the text field enters editing, and losing focus leaves
        // it.
        descriptionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setEditing(hasFocus);
            }
        });
    }

    public void onPause(){
        super.onPause();
        ElreVan_Api_Utility.onPause(this);
    }

    public void onResume(){
        ElreVan_Api_Utility.onResume(this);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageIndex", imageIndex);
        outState.putInt("imageInfoCount", imageInfoCount);
        outState.putInt("currentInfoIndex", currentInfoIndex);
        outState.putStringArrayList("filePaths", filePaths);
        outState.putStringArrayList("currentDescriptions", currentDescriptions);
    }

    /**
     * Writes the edited text of the current page to native code and keeps it as the stored
     * description, only when it differs from the stored one.
     */
    private void saveDescription() {
        String desc = descriptionEdit.getEditableText().toString();
        // compareTo returns 0 only for equal strings, so unchanged text makes no native call.
        if (currentDescriptions.get(currentInfoIndex).compareTo(desc) != 0) {
            ZWDwgJni.updateAnnotationImageDescription(imageIndex, currentInfoIndex, desc);
            currentDescriptions.set(currentInfoIndex, desc);
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
    }

    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even though the field was not touched, as happens when
        // the Edit button starts editing.
        inputManager.showSoftInput(descriptionEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hiding uses GONE for the action bar and INVISIBLE for the description group. Showing the
     * bars also ends editing.
     */
    private void setBarsHidden(boolean hidden) {
        barsHidden = hidden;
        if (hidden) {
            actionBar.setVisibility(View.GONE);
            descriptionGroup.setVisibility(View.INVISIBLE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            setEditing(false);
            descriptionGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the flag, the keyboard and the button labels. The callers move the focus
     * themselves.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        if (editing) {
            showKeyboard();
            actionBar.setRightBtnText(R.string.Save);
            actionBar.setLeftBtnText(R.string.Cancel);
        } else {
            hideKeyboard();
            actionBar.setRightBtnText(R.string.Edit);
            actionBar.setLeftBtnText(R.string.Back2);
        }
    }
}
