/*
 * Shows the drawing tool row and drives native drawing commands through ZWDwgJni. Every button
 * reaches onClick. Cancel, ok, add and undo are handled there directly. A tool button is handed on
 * with a Runnable that finds the fragment by the tag "DrawToolsbar" and calls handleToolClick,
 * which selects the button, starts the numbered command and logs an analytics event.
 * selectedToolId is the shared state that decides what ok, cancel and add do, and the image tool
 * is confirmed and reset through the viewer activity on uiHolder instead of done and cancel. The
 * public updateUndoVisibility, showAddButton and setOkEnabled let callers adjust those buttons
 * while a command runs.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.AnalyticsHelper;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.Utilities.ZcPaletteManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZWDrawToolsbarFragment extends ZWToolsbarFragment implements View.OnClickListener{
	public final static int drawContainerId = R.id.drawToolsbarContainer;
    
    /**
     * Resource id of the highlighted tool button, or 0 when none is selected.
     */
    private int selectedToolId = 0;
    /**
     * The ten tool buttons wired in onCreateView; null until the view exists.
     */
    private ArrayList<View> toolButtons;
    private View undoButton;
    private View okButton;
    /**
     * Hidden whenever the selection is cleared; only showAddButton makes it visible.
     */
    private View addButton;

    /**
     * Selecting a tool shows no button here; only clearing the selection (id 0) hides undo and add
     * and re-enables ok. Passing the current id returns early, and the view must already exist
     * because buttons are looked up through getView().
     */
    public void setSelectedTool(int viewId){
    	if (viewId == selectedToolId) return;
    	
    	if (viewId == 0){
    		undoButton.setVisibility(View.GONE);
    		addButton.setVisibility(View.GONE);
    		okButton.setEnabled(true);
    	}
    	
    	if (selectedToolId != 0)
    		getView().findViewById(selectedToolId).setSelected(false);
    	selectedToolId = viewId;
    	if (selectedToolId != 0)
    		getView().findViewById(selectedToolId).setSelected(true);
    }
    
    public void updateEnabledState()
    {
    	if( toolButtons == null) return;
    	// Tools are enabled only in view mode 0; undo, ok, cancel and add are not in the list, so
    	// they are left as they are.
    	boolean enabled = ZWDwgJni.getCurrentViewMode() == 0;
    	
    	for (View view : toolButtons){
    		view.setEnabled(enabled);
    	}
    }

    /**
     * Undo is shown while the running command supports undo, and is enabled only when that command
     * has a step to undo.
     */
    public void updateUndoVisibility(){
    	if (ZWDwgJni.canUndoInCommand()){
    		undoButton.setVisibility(View.VISIBLE);
        	undoButton.setEnabled(ZWDwgJni.hasUndoInCommand());
    	}
    	else{
    		undoButton.setVisibility(View.GONE);
    	}
    }
    
    public void showAddButton(){
    	addButton.setVisibility(View.VISIBLE);
    }
    
    private void cancelCurrentTool(){
    	// For the image tool, cancel runs cmdUndo instead of cancel, then clears the selection and
    	// returns to command 0 like the other tools.
    	if ( selectedToolId == R.id.ImageBtn){
    		ZWDwgJni.cmdUndo();
        	
    		setSelectedTool(0);
        	mainToolsbar.requestCommand(0);
        	return;
    	}
    	
		if (selectedToolId != 0) {
			ZWDwgJni.cancel();
		}
		setSelectedTool(0);
		mainToolsbar.requestCommand(0);
    }
    
    private void confirmCurrentTool(){
    	// For the image tool, ok posts editInsertImage to uiHolder and returns without calling
    	// done, clearing the selection or requesting command 0.
    	if ( selectedToolId == R.id.ImageBtn){
    		ZWDwgViewerActivity.uiHolder.post(new Runnable() {
    			public void run() {
    				ZWDwgViewerActivity viewer =  (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get();
    				viewer.editInsertImage();
    			}
    		});
    		return;
    	}
    	
		// Done is sent only when a tool is selected; the selection is then cleared and
		// mainToolsbar is sent command 0.
		if (selectedToolId != 0) {
			ZWDwgJni.done();
		}
		setSelectedTool(0);
		mainToolsbar.requestCommand(0);
    }
    
    public void setOkEnabled(boolean enable){
    	okButton.setEnabled(enable);
    }
    
	/**
	 * Inflates the layout and makes this fragment the listener for every button. Only the ten tool
	 * buttons go into toolButtons, so the enabled-state update never touches cancel, ok, undo or
	 * add.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.drawtoolslayout, container, false);
		
        toolButtons = new ArrayList<View>();

        View button = view.findViewById(R.id.CircleBtn);
        button.setOnClickListener(this);
        toolButtons.add(button);
 
    	button = view.findViewById(R.id.PolylineBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);

    	button = view.findViewById(R.id.LineBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
		
    	button = view.findViewById(R.id.RectangleBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
    		
    	button = view.findViewById(R.id.ArcBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
    			
        button = view.findViewById(R.id.InsertBlockBtn);
        button.setOnClickListener(this);
		toolButtons.add(button);
		
    	button = view.findViewById(R.id.TextBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);

    	button = view.findViewById(R.id.MleaderBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
		
        button = view.findViewById(R.id.SmartPenBtn);
        button.setOnClickListener(this);
		toolButtons.add(button);
		
        button = view.findViewById(R.id.ImageBtn);
        button.setOnClickListener(this);
		toolButtons.add(button);
		
        button = view.findViewById(R.id.cancelBtn);
        button.setOnClickListener(this);
		
        okButton = view.findViewById(R.id.okBtn);
        okButton.setOnClickListener(this);
		
        undoButton = view.findViewById(R.id.undoBtn);
        undoButton.setOnClickListener(this);

        addButton = view.findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.InsertBlockBtn, "DrawTools_InsertBlock");
        
        // Sets the tools' enabled state from the view mode before the view is shown.
        updateEnabledState();
        return view;
	}
	
	@Override
	public void onClick(View view) {
		if (view ==null) return;
        final int viewId = view.getId();
        // Cancel, ok, add and undo are checked first and handled at once; only the remaining ids
        // go on to the Runnable.
        if (viewId == R.id.cancelBtn){
        	cancelCurrentTool();
        	return;
        }
        if (viewId == R.id.okBtn){
        	confirmCurrentTool();
        	return;
        }
        
        if (viewId == R.id.addBtn){
        	// Add inserts a block reference for the block tool, or posts resetInsertImage to the
        	// viewer for the image tool; for any other tool it does nothing but still returns.
        	if (selectedToolId == R.id.InsertBlockBtn)
        		ZWDwgJni.addBlockRef();
        	else if (selectedToolId == R.id.ImageBtn)
        		ZWDwgViewerActivity.uiHolder.post(new Runnable() {
					
					@Override
					public void run() {
        				ZWDwgViewerActivity viewer =  (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.get();
						viewer.resetInsertImage();
					}
				});
        	return;
        }

        if (viewId == R.id.undoBtn) {
        	ZWDwgJni.cmdUndo();
        	return;
        }
        // The Runnable looks the fragment up again by tag and drops the click when no fragment has
        // that tag.
        com.readystatesoftware.viewbadger.a.a(view, new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.get();
                ZWDrawToolsbarFragment f = (ZWDrawToolsbarFragment)activity.getFragmentManager().findFragmentByTag("DrawToolsbar");
                if(f!= null) {
                    f.handleToolClick(viewId);
                }
            }
        });
	}
	
	private void handleToolClick(int viewId) {
		setSelectedTool(viewId);
		
		
		String trackingName = null;
    	if (viewId == R.id.CircleBtn){
    		ZWDwgJni.excuteCmd(101);
			trackingName = "Circle";
		}

    	else if (viewId == R.id.PolylineBtn){
    		ZWDwgJni.excuteCmd(102);
			trackingName = "Polyline";
    	}
    	
    	else if (viewId == R.id.LineBtn){
    		ZWDwgJni.excuteCmd(103);
			trackingName = "Line";
    	}
    	
    	else if (viewId == R.id.RectangleBtn){
    		ZWDwgJni.excuteCmd(104);
			trackingName = "Rectangle";
    	}
    	
    	else if (viewId == R.id.ArcBtn){
    		ZWDwgJni.excuteCmd(105);
			trackingName = "Arc";
    	}
    			
    	else if (viewId == R.id.TextBtn){
    		ZWDwgJni.excuteCmd(107);
			trackingName = "Text";
    	}
    	
    	else if (viewId == R.id.MleaderBtn){
    		ZWDwgJni.excuteCmd(108);
			trackingName = "Mleader";
    	}
    	
    	else if (viewId == R.id.InsertBlockBtn){
    		// blocks cannot be inserted while the palette is syncing
    		if ( ZcPaletteManager.getInstance().isSyncing()) {
    			// The highlight set at the start is removed, no command is started and no
    			// analytics event is logged.
    			setSelectedTool(0);
    			ToastHelper.show( R.string.Syncing);
    			return;
    		}
    	
    		ZWDwgJni.excuteCmd(106);
			trackingName = "Insert Block";
    	}
    	
    	else if (viewId == R.id.SmartPenBtn){
    		ZWDwgJni.excuteCmd(109);
			trackingName = "SmartPen";
    	}
    	
    	else if (viewId == R.id.ImageBtn){
			ZWDwgJni.excuteCmd(110);
			trackingName = "Image";
		}

    	// An unmatched id leaves trackingName null, and the event is still logged, with no
    	// properties.
    	JSONObject jsonObject = null;
		if (trackingName != null) {
			try {
				jsonObject = new JSONObject();
				jsonObject.put("Drawing Tools", trackingName);
			}
			catch (JSONException e) {
				jsonObject = null;
			}
		}

		AnalyticsHelper.logEvent("App-Use Drawing Tools", jsonObject);
    }
    
    // Highlights the button of a running draw command; unknown commands leave the selection unchanged
    public void selectButtonForCommand(int cmdId) {
    	int viewId = 0;
        switch (cmdId) {
            case 101:
            	viewId = R.id.CircleBtn;
                break;
            case 102:
               	viewId = R.id.PolylineBtn;
                break;
            case 103:
               	viewId = R.id.LineBtn;
                break;
            case 104:
               	viewId = R.id.RectangleBtn;
               break;
            case 105:
               	viewId = R.id.ArcBtn;
                break;
            case 107:
               	viewId = R.id.TextBtn;
                break;
            case 108:
               	viewId = R.id.MleaderBtn;
                break;
            case 106:
            	viewId = R.id.InsertBlockBtn;
               break;
            case 109:
            	viewId = R.id.SmartPenBtn;
                break;
            case 110:
            	viewId = R.id.ImageBtn;
                break;
            default:
            	return;
        }
        // Routes through setSelectedTool, so a command whose button is already highlighted changes
        // nothing.
        this.setSelectedTool(viewId);
    };

}
