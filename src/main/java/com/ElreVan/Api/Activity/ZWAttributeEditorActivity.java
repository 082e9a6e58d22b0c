/*
 * Lists block attributes so their values can be entered or edited, then passes the values to
 * native code. The "isEditAttribute" extra picks the mode. Edit mode starts from the existing
 * values. Entry mode starts blank, shows the defaults as hints and uses them for fields left
 * blank. The adapter opens each attribute in native code before reading its tag, prompt and
 * editability. Typed text flows through AttributeTextWatcher into currentTexts, which are kept
 * across recreation together with changed and the defaults. Save calls newAttributeStrings. Back,
 * or Save without changes in edit mode, runs cmdUndo.
 */
package com.ElreVan.Api.Activity;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

public class ZWAttributeEditorActivity extends ZWBaseActivity {
    public boolean editAttribute;
    public int attributeCount;
    /**
     * Set by the text watcher on the first user edit. It decides whether Save in edit mode submits
     * anything.
     */
    private boolean changed;
    private String[] defaultTexts;
    private String[] currentTexts;
    private ListView listView;
    /**
     * Raised around each setText done while binding a row, so that filling a row is not taken as a
     * user edit.
     */
    private boolean suppressTextWatch = false;
    
    public void onBackPressed() {
    	hideKeyboard();
        super.onBackPressed();
        // Runs after the superclass's back handling, whether Back was pressed or the left button
        // was used.
        ZWDwgJni.cmdUndo();
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attributeeditorwindow);
        setTitle(R.string.AttributeEditor);

        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        	actionBar.hide();
        
        if (ZWDwgViewerActivity.currentFilePath == null){
        	finish();
        	return;
        }
        
        ElreVan_Api_Utility.onAppStart(this);
    	
    	View v = findViewById(R.id.common_actionbar_leftbtn);
    	v.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
		         onBackPressed();
			}});
    	
    	v = findViewById(R.id.common_actionbar_rightbtn);
    	v.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
	            // In entry mode Save always submits. In edit mode Save submits only after a change
	            // and otherwise acts as Back, including the undo.
	            if (changed || !ZWAttributeEditorActivity.this.editAttribute){
	            
	                String[] results = new String[ZWAttributeEditorActivity.this.attributeCount];
	                for (int i = 0; i < ZWAttributeEditorActivity.this.attributeCount; i++) {
	                    // A blank entry falls back to its default. With defaults ["A","B"] and
	                    // entries ["","x"], the results are ["A","x"].
	                    if ((!ZWAttributeEditorActivity.this.editAttribute) && (ZWAttributeEditorActivity.this.currentTexts[i].equalsIgnoreCase(""))) {
	                        results[i] = ZWAttributeEditorActivity.this.defaultTexts[i];
	                    } else
	                        results[i] = ZWAttributeEditorActivity.this.currentTexts[i];
	                }
	                hideKeyboard();
	                finish();
	                // The activity is finished before the results are handed to native code.
	                ZWDwgJni.newAttributeStrings(results);	            	
	            }else{
                    ZWAttributeEditorActivity.this.onBackPressed();                
	            }
			}});
        
        listView = (ListView)findViewById(R.id.AttributeListView);

        Bundle extras = getIntent().getExtras();
        editAttribute = extras.getBoolean("isEditAttribute", false);
        if(savedInstanceState != null){
        	changed = savedInstanceState.getBoolean("HasChanged");
        	attributeCount = savedInstanceState.getInt("AttributeObjectCount");
        	defaultTexts = savedInstanceState.getStringArray("AttributeDefaultTexts");
        	currentTexts = savedInstanceState.getStringArray("AttributeCurrentTexts");
        }else{
	        this.changed = false;
	        this.attributeCount = ZWDwgJni.getAttributeObjectCount();
	        // attributeCount comes from a separate native call. The loops below and the adapter
	        // index currentTexts and defaultTexts up to it.
	        this.defaultTexts = ZWDwgJni.getAttributeDefaultTexts(editAttribute);
	        // Without default texts there is nothing to edit, so the list stays empty.
	        if (this.defaultTexts == null){
	        	this.currentTexts = new String[0];	        	
	        	this.attributeCount = 0;
	        }
	        else if (editAttribute)
	        	this.currentTexts = this.defaultTexts.clone();
	        else{
	        	this.currentTexts = new String[this.attributeCount];
	            for(int i = 0; i < this.attributeCount; i++){
	            	this.currentTexts[i] = "";
	            }
	        }
        }
        
        BaseAdapter baseAdapter = new BaseAdapter(){
        	// Position of the row last touched, so that its field can take the focus again when
        	// the rows are rebound.
        	private int focusedIndex = -1;
			@Override
			public int getCount() {
				return ZWAttributeEditorActivity.this.attributeCount;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row whose field has the focus is not reused. A new row is inflated,
				// so the focused field is not bound to another position.
				if (convertView != null && ((AttributeRowHolder)convertView.getTag()).valueEdit.hasFocus())
					convertView = null;
				
				AttributeRowHolder holder;
				if(convertView == null){
					convertView = LayoutInflater.from(ZWAttributeEditorActivity.this).inflate(R.layout.attributerow, parent, false);
					holder = new AttributeRowHolder();
					holder.tagView = (TextView)convertView.findViewById(R.id.attributeTag);
					holder.promptView = (TextView)convertView.findViewById(R.id.attributePromt);
					holder.valueEdit = (EditText)convertView.findViewById(R.id.attributeValue);
					convertView.setTag(holder);
					
				    if (ZWAttributeEditorActivity.this.editAttribute)
			            holder.promptView.setVisibility(View.INVISIBLE);
		            // On finger up, records the row's position from the tag. It returns false so
		            // the touch is still handled normally.
		            holder.valueEdit.setOnTouchListener(new View.OnTouchListener(){
						@Override
						public boolean onTouch(View v, MotionEvent event) {
		                    if (event.getAction() == MotionEvent.ACTION_UP)
		                    	focusedIndex = (Integer) v.getTag();
		                    return false;
						}});
		            EditText valueEdit = holder.valueEdit;
		            // Each inflated row gets one watcher bound to its EditText. The position is
		            // read from the tag at change time, so the watcher stays correct after the row
		            // is recycled.
		            valueEdit.addTextChangedListener(new AttributeTextWatcher(valueEdit));
		            holder.valueEdit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
						@Override
						public boolean onEditorAction(TextView textView, int actionId,KeyEvent event) {
		                    // The tag holds the position of the row this field is bound to now.
		                    Integer index = (Integer) textView.getTag();
		                    boolean flag = false;
		                    if ((index >= 0) && (index <= ZWAttributeEditorActivity.this.attributeCount)){
		                    	if (!ZWDwgJni.isMtextAttribute(index, ZWAttributeEditorActivity.this.editAttribute)){
		                    		// Enter and the Done action are consumed unless
		                    		// isMtextAttribute is true, in which case the EditText gets
		                    		// them.
		                    		if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))
		                    			flag = true;
		                    	}
		                    	
		                    	if (flag){
		                    		// Posting defers hiding the keyboard until the current editor
		                    		// action has been handled.
		                    		textView.post(new Runnable(){
										@Override
										public void run() {
					                        ZWAttributeEditorActivity.this.hideKeyboard();
										}
		                    		});
		                    	}
		                    }
		                    return flag;
						}});

				}else{
					holder = (AttributeRowHolder)convertView.getTag();
				}
					
				// Must come before getCurrentAttributeTag, getCurrentAttributePrompt and
				// isCurrentAttributeEditable, which read the attribute opened here.
				ZWDwgJni.openAttribute(position, ZWAttributeEditorActivity.this.editAttribute);
				holder.tagView.setText(ZWDwgJni.getCurrentAttributeTag());

				if (ZWAttributeEditorActivity.this.editAttribute)
					holder.valueEdit.setHint(null);
		        else{
		        	holder.promptView.setText(ZWDwgJni.getCurrentAttributePrompt());
		        	holder.valueEdit.setHint(ZWAttributeEditorActivity.this.defaultTexts[position]);
		        }
		        // The tag is updated before setText, so any later edit is stored at this position.
		        holder.valueEdit.setTag(Integer.valueOf(position));
		        ZWAttributeEditorActivity.this.suppressTextWatch = true;
		        holder.valueEdit.setText(ZWAttributeEditorActivity.this.currentTexts[position]);
		        ZWAttributeEditorActivity.this.suppressTextWatch = false;
		        holder.valueEdit.setEnabled(ZWDwgJni.isCurrentAttributeEditable());
		        // Clears the focus left from the row's previous position. Only the row at
		        // focusedIndex asks for it again.
		        holder.valueEdit.clearFocus();
		        if ((focusedIndex != -1) && (focusedIndex == position))
		        	holder.valueEdit.requestFocus();
				return convertView;
			}
        };
        listView.setAdapter(baseAdapter);
    }

    public void onPause(){
        super.onPause();
        ElreVan_Api_Utility.onPause(this);
    }

    public void onResume(){
        ElreVan_Api_Utility.onResume(this);
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putBoolean("HasChanged", changed);
        outState.putInt("AttributeObjectCount", attributeCount);
        outState.putStringArray("AttributeDefaultTexts", defaultTexts);
        outState.putStringArray("AttributeCurrentTexts", currentTexts);
    }

    /**
     * Copies user edits into currentTexts at the position held in the field's tag, and marks the
     * form as changed.
     */
    private class AttributeTextWatcher implements TextWatcher {
        private EditText editText;

        public AttributeTextWatcher(EditText editText) {
            this.editText = editText;
        }
        @Override
        public void afterTextChanged(Editable editable) {
        	if (editable == null)
        		return;
        	
        	// Skips the changes made by getView while binding a row.
        	if (suppressTextWatch)
        		return;
        	
            Integer index = (Integer) editText.getTag();
            if ((index >= 0) && (index <= ZWAttributeEditorActivity.this.attributeCount)){
                changed = true;
                currentTexts[index] = editable.toString();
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
    
    private class AttributeRowHolder{
    	TextView tagView;
    	TextView promptView;
    	EditText valueEdit;
    }
    
    /**
     * Uses the window token of whichever view has the focus, and does nothing when no view has it.
     */
    private void hideKeyboard() {
    	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	if (getWindow().getCurrentFocus() != null){
    		inputManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
    	}
    }
}
