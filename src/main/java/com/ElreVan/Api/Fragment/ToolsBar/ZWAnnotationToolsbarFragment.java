/*
 * Shows the annotation tool row of the DWG viewer and turns its buttons into native commands
 * through ZWDwgJni. A tool click is handed on with a Runnable that finds this fragment again by
 * the tag "AnnotationToolsbar" and calls handleToolClick. handleToolClick checks the view mode,
 * starts a numbered command and logs an analytics event. selectedToolId holds the highlighted
 * button: selectButtonForCommand maps a running command id back to its button, and setSelectedTool
 * moves the highlight and sets whether undo is visible. Ok and cancel end or abort the command,
 * clear the selection and ask mainToolsbar for command 0, so the views built in onCreateView must
 * exist before these run.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.AnalyticsHelper;
import com.ElreVan.Api.Utilities.ImagePickerLauncher;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZWAnnotationToolsbarFragment extends ZWToolsbarFragment implements View.OnClickListener{
	/**
	 * Resource id exposed as a constant for other classes; nothing in this class reads it.
	 */
	public final static int annotationContainerId = R.id.annotationToolsbarContainer;
    
    /**
     * Tools are enabled only while the current view mode is 0, and a DWF file disables every tool
     * whatever the mode. Only the six tool buttons are in the list, so undo, ok and cancel keep
     * their state.
     */
    public void updateEnabledState()
    {
    	// Nothing to update until onCreateView has filled toolButtons.
    	if( toolButtons == null) return;
    	boolean enabled = ZWDwgJni.getCurrentViewMode() == 0;
    	
    	// DWF files cannot be annotated
    	for (View view : toolButtons){
    		if (ZWDwgJni.isDwfFile())
    		    view.setEnabled(false);
    		else
    			view.setEnabled(enabled);
    	}
    }
    	
    /**
     * Resource id of the highlighted tool button, or 0 when no tool is selected; ok and cancel
     * read it to choose whether to call native code.
     */
    private int selectedToolId = 0;
    /**
     * The six tool buttons from onCreateView, in the order they are wired; null before the view is
     * created.
     */
    private ArrayList<View> toolButtons;
    /**
     * Made visible by selecting a tool and hidden again when the selection is cleared.
     */
    private View undoButton;

    /**
     * An id of 0 means no tool is selected. The old and new buttons are looked up in getView(), so
     * the view must already exist. Passing the current id does nothing; selecting a tool shows the
     * undo button and clearing the selection hides it.
     */
    public void setSelectedTool(int viewId){
    	if (viewId == selectedToolId) return;
    	
    	undoButton.setVisibility(viewId == 0 ? View.GONE : View.VISIBLE);
    	// The old button is deselected before the id is replaced, so at most one button shows as
    	// selected.
    	if (selectedToolId != 0)
    		getView().findViewById(selectedToolId).setSelected(false);
    	selectedToolId = viewId;
    	if (selectedToolId != 0)
    		getView().findViewById(selectedToolId).setSelected(true);
    }
    
	/**
	 * Only the view id is captured by the Runnable, which fetches the viewer activity from
	 * uiHolder and looks the fragment up by tag instead of using this instance; when no fragment
	 * has that tag, the click is dropped.
	 */
	@Override
	public void onClick(View view) {
		// A null view has no id to route, so the click is ignored.
		if (view == null) return;
        final int viewId = view.getId();
        
        com.readystatesoftware.viewbadger.a.a(view, new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.get();
                ZWAnnotationToolsbarFragment f = (ZWAnnotationToolsbarFragment)activity.getFragmentManager().findFragmentByTag("AnnotationToolsbar");
                if(f != null) {
                    f.handleToolClick(viewId);
                }
            }
        });
	}
	
	/**
	 * Inflates the layout, makes this fragment the click listener of each tool button and collects
	 * it in toolButtons, and gives undo, ok and cancel their own listeners. Each tool button is
	 * also passed with its layout and a name key to the single-letter helper.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.annotationtoolslayout, container, false);
		
        // A fresh list on every view creation, so it never holds buttons of an earlier view.
        toolButtons = new ArrayList<View>();

    	View button = view.findViewById(R.id.ArrowBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.ArrowBtn, "MarkTools_Arrow");

    	button = view.findViewById(R.id.RevCloudBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.RevCloudBtn, "MarkTools_Cloud");

    	button = view.findViewById(R.id.MTextBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.MTextBtn, "MarkTools_Text");

    	button = view.findViewById(R.id.FreelineBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.FreelineBtn, "MarkTools_Freeline");

    	button = view.findViewById(R.id.AnnotationImageBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.AnnotationImageBtn, "MarkTools_AnnotationImage");
    	
    	button = view.findViewById(R.id.SmartVoiceBtn);
    	button.setOnClickListener(this);
		toolButtons.add(button);

        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.SmartVoiceBtn, "MarkTools_SmartVoice");

        // Undo goes straight to the native undo and does not change the selection.
        undoButton = view.findViewById(R.id.undoBtn);
        undoButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		ZWDwgJni.cmdUndo();
        	}
        });

        button = view.findViewById(R.id.okBtn);
        button.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Done is sent only when a tool is selected; in every case the selection is then
        		// cleared, which hides undo, and mainToolsbar is sent command 0.
        		if (selectedToolId != 0) {
        			ZWDwgJni.done();
        		}
        		setSelectedTool(0);
        		mainToolsbar.requestCommand(0);
        	}
        });

        button = view.findViewById(R.id.cancelBtn);
        button.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// Same flow as ok, but calls ZWDwgJni.cancel instead of done.
        		if (selectedToolId != 0) {
        			ZWDwgJni.cancel();
        		}
        		setSelectedTool(0);
        		mainToolsbar.requestCommand(0);
        	}
        });

        return view;
	}
	
    /**
     * Refuses with a long toast when the view mode is not 0. Otherwise it maps the button to a
     * command id (Arrow 905, RevCloud 904, Freeline 903, MText 902, image 901) and starts it. It
     * does not change the highlighted button.
     */
    public void handleToolClick(int viewId) {
        if (ZWDwgJni.getCurrentViewMode() != 0) {
    		CharSequence message = getActivity().getApplicationContext().getText(R.string.Tools3dLimitPromt);
     		Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    		return;
    	}

        String trackingName = null;
        if (viewId == R.id.ArrowBtn){
        	ZWDwgJni.excuteCmd(905);
            trackingName = "Arrow";
        }
        else if (viewId == R.id.RevCloudBtn){
        	ZWDwgJni.excuteCmd(904);
            trackingName = "Cloud";
        }
        else if (viewId == R.id.FreelineBtn){
        	ZWDwgJni.excuteCmd(903);
            trackingName = "Brush";
        }
        else if (viewId == R.id.MTextBtn){
        	ZWDwgJni.excuteCmd(902);
            trackingName = "Text";
        }
        else if (viewId == R.id.AnnotationImageBtn){
        	// The image tool reads a preference that defaults to true; when it is false, a toast
        	// is shown and the method returns before any command or analytics event.
        	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            boolean enableImage = sp.getBoolean(getResources().getString(R.string.ZWAnnotationImageKey), true);
        	if (!enableImage){
        		CharSequence message = getActivity().getApplicationContext().getText(R.string.EnableAnnotationImage);
         		Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
        		return;
        	}

        	ZWDwgJni.excuteCmd(901);
            trackingName = "Multi-image";
        }
        else if (viewId == R.id.SmartVoiceBtn){
        	// SmartVoice starts no native command; it calls the image picker launcher with request
        	// code 10001.
        	ImagePickerLauncher.launch(getActivity(), 10001, false);
            trackingName = "SmartVoice";
        }
        
        // An id that matches no branch leaves trackingName null, and the event is still logged
        // with a null object.
        JSONObject jsonObject = null; 
        if (trackingName != null) {
            try {
            	jsonObject = new JSONObject();
				jsonObject.put("Annotating Tools", trackingName);
			} catch (JSONException e) {
				// If building the properties fails, the event is logged without them rather than
				// being skipped.
				jsonObject = null;
			}
        }

		AnalyticsHelper.logEvent("App-Use Annotating Tools", jsonObject);
    }
    
    // Highlights the button of a running annotation command; unknown commands leave the selection unchanged
    public void selectButtonForCommand(int cmdId) {
    	int viewId = 0;
        switch (cmdId) {
            case 905:
            	viewId = R.id.ArrowBtn;
                break;
            case 904:
               	viewId = R.id.RevCloudBtn;
                break;
            case 902:
               	viewId = R.id.MTextBtn;
                break;
            case 903:
               	viewId = R.id.FreelineBtn;
               break;
            case 901:
               	viewId = R.id.AnnotationImageBtn;
                break;
            case 900:
               	viewId = R.id.SmartVoiceBtn;
                break;
            default:
            	return;
        }
        
        // Going through setSelectedTool also shows the undo button, and a command already
        // highlighted is left as it is.
        this.setSelectedTool(viewId);
    };
}
