/*
 * Shows one annotation image above a text field and hands the text to native code through
 * ZWDwgJni.newString. Save (the right button) passes the typed text. Back and the left button pass
 * an empty string. The activity finishes at once when ZWDwgViewerActivity.currentFilePath is null.
 * The image is decoded from the file that ZWDwgJni.findImageFile resolves from the "filePath"
 * extra. The static activityHolder points at this instance only between onResume and onPause.
 */
package com.ElreVan.Api.Activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElreVan.Api.Fragment.ZWCommonActionbarCenter;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWAnnotationImageEditorActivity extends ZWScreenMatchingActivity implements ActivityHolderProvider {
    /**
     * Static, so every instance shares it. onResume sets it to this, onPause clears it, and
     * getActivityHolder returns it.
     */
    public static ActivityHolder activityHolder = new ActivityHolder();
    private EditText editText;
    private ImageView imageView;
    private String filePath;

    /**
     * Uses the window token of editText, so it works only after onCreate has looked up editText.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void onBackPressed() {
        // Native code is sent an empty string here, while Save sends the typed text.
        ZWDwgJni.newString("");
        hideKeyboard();
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annotationimageeditorlayout);
        ElreVan_Api_Utility.onAppStart(this);

        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        	actionBar.hide();
        
        if (ZWDwgViewerActivity.currentFilePath == null){
        	finish();
        	// Returning stops the layout lookups below from running on a finishing activity.
        	return;
        }
        
        ZWCommonActionbarCenter annotationImageImageViewActionBar = (ZWCommonActionbarCenter) findViewById(R.id.annotationimageview_actionbar);
        annotationImageImageViewActionBar.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.zw5_dwg_background1));
         
        annotationImageImageViewActionBar.setLeftBtnClickListener(new View.OnClickListener(){

        	@Override
        	public void onClick(View view) {
        		onBackPressed();
        	}});

        annotationImageImageViewActionBar.setRightBtnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				ZWDwgJni.newString(editText.getEditableText().toString());
				hideKeyboard();
				finish();
			}});
        
        imageView = (ImageView)findViewById(R.id.AnnotationImageEditorImage);
        editText = (EditText)findViewById(R.id.AnnotationImageEditorText);
        
        Intent intent = getIntent();
        // The default text is read only on a fresh start. A recreated EditText brings back its own
        // text.
        if (savedInstanceState == null){
            String defValue = intent.getExtras().getString("defValue");
            editText.setText(defValue);
        }
        // Unlike defValue, filePath is read on every create because it is not kept anywhere else.
        filePath = intent.getExtras().getString("filePath");
        
    	// BitmapFactory.decodeFile returns null for a file it cannot decode, and the ImageView
    	// then shows nothing.
    	Bitmap bitmap = BitmapFactory.decodeFile(ZWDwgJni.findImageFile(filePath));
    	
    	imageView.setImageBitmap(bitmap);
        // Puts the caret after the last character, so typing continues the default text.
        editText.setSelection(editText.length());
        
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        		// Returning false leaves every editor action to the EditText's own handling.
        		return false;
        	}
    	});
    }
    public void onPause(){
        // Cleared before super.onPause, so the holder never points at a paused instance.
        activityHolder.setActivity(null);
        super.onPause();
        ElreVan_Api_Utility.onPause(this);
    }

    public void onResume(){
        ElreVan_Api_Utility.onResume(this);
        super.onResume();
        activityHolder.setActivity(this);
    }
	@Override
	public ActivityHolder getActivityHolder() {
		return activityHolder;
	}
}
