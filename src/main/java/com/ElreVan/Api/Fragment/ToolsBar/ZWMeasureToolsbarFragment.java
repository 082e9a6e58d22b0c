/*
 * Drives the measuring toolbar, which has nine tool buttons plus Undo, OK and Cancel. A tapped
 * button becomes the selected tool, starts its native command (201 to 209) and is logged to
 * analytics. selectToolForCommand maps a command number back to its button and only highlights it.
 * OK or Cancel sends done or cancel to native only while a tool is selected, then clears the
 * selection and asks the main toolbar for command 0. The selection is stored as the chosen
 * button's view id, with 0 meaning none.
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
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZWMeasureToolsbarFragment extends ZWToolsbarFragment implements View.OnClickListener
{
    private View undoButton; 
    /**
     * Filled in onCreateView in layout order. It stays null until then, which setToolsEnabled
     * checks for.
     */
    private ArrayList<View> toolButtons;
    /**
     * Holds the view id of the highlighted button, or 0 when nothing is selected. It is used with
     * findViewById to clear the old highlight.
     */
    private int selectedTool;
    /**
     * Kept so that a setToolsEnabled call made before the view exists is applied in onCreateView.
     */
    private boolean hideTools;

    public static final int containerId = R.id.measureToolsbarContainer;

    public ZWMeasureToolsbarFragment() 
    { 
        selectedTool = 0; 
    } 

    /**
     * Requires onCreateView to have run, because undoButton is only assigned there. The button is
     * visible whenever the running command supports undo, and enabled only when there is something
     * to undo.
     */
    public void updateUndoButton()
    {
        if (ZWDwgJni.canUndoInCommand()) {
            undoButton.setVisibility(View.VISIBLE);
            undoButton.setEnabled(ZWDwgJni.hasUndoInCommand());
        } else {
            undoButton.setVisibility(View.GONE);
        }
    }

    public void setSelectedTool(int tool)
    {
        // Reselecting the current tool does nothing, so a repeated tap does not toggle the
        // highlight.
        if (tool == selectedTool)
            return;

        // Clearing the selection also hides Undo, because no command remains to undo.
        if (tool == 0) undoButton.setVisibility(View.GONE);

        if (selectedTool != 0) {
            getView().findViewById(selectedTool).setSelected(false);
        }

        selectedTool = tool;

        if (tool != 0) {
            getView().findViewById(selectedTool).setSelected(true);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == null) return;
        final int id = view.getId();
        // The Runnable handed over here does not use this instance. It finds the fragment by the
        // tag "MeasureToolsbar" and calls onToolSelected with the tapped view's id only when one
        // is found.
        com.readystatesoftware.viewbadger.a.a(view, new Runnable() {
			@Override
			public void run() {
				ZWDwgViewerActivity a = (ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.getActivity();
				ZWMeasureToolsbarFragment f = (ZWMeasureToolsbarFragment)a.getFragmentManager().findFragmentByTag("MeasureToolsbar");
				
				if (f!=null) f.onToolSelected(id);
			}
        });
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.measuretoolslayout, container, false);

	    // Each tool button is registered the same way: it gets this fragment as its click
	    // listener, it is added to toolButtons, and it is passed with its own key string to the
	    // helper call.
	    com.readystatesoftware.viewbadger.a.b(getActivity(), view.findViewById(R.id.measureToolsTitle), "MeasureTools");

	    toolButtons = new ArrayList<View>();

	    View alignBtn = view.findViewById(R.id.AlignBtn);
	    alignBtn.setOnClickListener(this);
	    toolButtons.add(alignBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.AlignBtn, "MeasureTools_Algin");
	    
	    View radialBtn = view.findViewById(R.id.RadialBtn);
	    radialBtn.setOnClickListener(this);
	    toolButtons.add(radialBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.RadialBtn, "MeasureTools_Radial");

	    View angularBtn = view.findViewById(R.id.AngularBtn);
	    angularBtn.setOnClickListener(this);
	    toolButtons.add(angularBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.AngularBtn, "MeasureTools_Angular");

	    View linearBtn = view.findViewById(R.id.LinearBtn);
	    linearBtn.setOnClickListener(this);
	    toolButtons.add(linearBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.LinearBtn, "MeasureTools_Linear");

	    View arcBtn = view.findViewById(R.id.ArcBtn);
	    arcBtn.setOnClickListener(this);
	    toolButtons.add(arcBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.ArcBtn, "MeasureTools_Arc");
	    
	    View ordinateBtn = view.findViewById(R.id.OrdinateBtn);
	    ordinateBtn.setOnClickListener(this);
	    toolButtons.add(ordinateBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.OrdinateBtn, "MeasureTools_Ordinate");

	    View areaBtn = view.findViewById(R.id.AreaBtn);
	    areaBtn.setOnClickListener(this);
	    toolButtons.add(areaBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.AreaBtn, "MeasureTools_Area");

	    View distanceBtn = view.findViewById(R.id.DistanceBtn);
	    distanceBtn.setOnClickListener(this);
	    toolButtons.add(distanceBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.DistanceBtn, "MeasureTools_Distance");

	    View coordinateBtn = view.findViewById(R.id.CoordinateBtn);
	    coordinateBtn.setOnClickListener(this);
	    toolButtons.add(coordinateBtn);
	    com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.CoordinateBtn, "MeasureTools_Coordinate");

	    // Undo only calls the native command. Its visibility is handled separately by
	    // updateUndoButton.
	    undoButton = view.findViewById(R.id.undoBtn);
	    undoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZWDwgJni.cmdUndo();
			}
	    });

	    View okBtn = view.findViewById(R.id.okBtn);
	    okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            // With no tool selected there is no native command to end, so only the selection
	            // reset and the switch back to command 0 happen.
	            if (selectedTool != 0) {
	                ZWDwgJni.done();
	            }

	            setSelectedTool(0);
	            mainToolsbar.requestCommand(0);
			}
	    });

	    View cancelBtn = view.findViewById(R.id.cancelBtn);
	    cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            if (selectedTool != 0) {
	                ZWDwgJni.cancel();
	            }

	            setSelectedTool(0);
	            mainToolsbar.requestCommand(0);
			}
	    });

	    // Applies the hideTools value stored by a setToolsEnabled call made before the buttons
	    // existed.
	    setToolsEnabled(hideTools);
	    
	    return view;
	}

    public void onToolSelected(int tool)
    {
        setSelectedTool(tool);
        // Stays null for an id that matches no tool. The analytics event is still logged, but with
        // null parameters.
        String measuringTool = null;

        if (tool == R.id.AlignBtn)
        {
            ZWDwgJni.excuteCmd(201);
            measuringTool = "Aligned Dimension";
        }
        else if (tool == R.id.RadialBtn)
        {
            ZWDwgJni.excuteCmd(202);
            measuringTool = "Radial Dimension";
        }
        else if (tool == R.id.AngularBtn)
        {
            ZWDwgJni.excuteCmd(203);
            measuringTool = "Angular Dimension";
        }
        else if (tool == R.id.LinearBtn)
        {
            ZWDwgJni.excuteCmd(204);
            measuringTool = "Linear Dimension";
        }
        else if (tool == R.id.ArcBtn)
        {
            ZWDwgJni.excuteCmd(205);
            measuringTool = "Arc Length Dimension";
        }
        else if (tool == R.id.OrdinateBtn)
        {
        	// When this check is true, the Ordinate button clears the selection and returns. No
        	// native command runs and no analytics event is logged.
        	if (ElreVan_Api_ApplicationContext.isHuaweiPreInsVersion()) { 
	            setSelectedTool(0);
	            return;
        	}
        	else {
                ZWDwgJni.excuteCmd(206);
                measuringTool = "Ordinate Dimension";
        	}
        }
        else if (tool == R.id.AreaBtn)
        {
            ZWDwgJni.excuteCmd(207);
            measuringTool = "Area";
        }
        else if (tool == R.id.DistanceBtn)
        {
            ZWDwgJni.excuteCmd(208);
            measuringTool = "Distance";
        }
        else if (tool == R.id.CoordinateBtn)
        {
            ZWDwgJni.excuteCmd(209);
            measuringTool = "Coordinate Query";
        }

        JSONObject par = null;
        if (measuringTool != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("Measuring Tools", measuringTool);
                par = json;
            } catch (JSONException ignored) {
            }
        }

        AnalyticsHelper.logEvent("App-Use Measuring Tools", par);
    }

    /**
     * Used when a command is started from outside this toolbar. For example, command 207
     * highlights AreaBtn without running it again. Any number outside 201 to 209 leaves the
     * selection unchanged.
     */
    public void selectToolForCommand(int cmd)
    {
        int toolId;

        switch (cmd)
        {
        case 201:
            toolId = R.id.AlignBtn;
            break;

        case 202:
            toolId = R.id.RadialBtn;
            break;

        case 203:
            toolId = R.id.AngularBtn;
            break;

        case 204:
            toolId = R.id.LinearBtn;
            break;

        case 205:
            toolId = R.id.ArcBtn;
            break;

        case 206:
            toolId = R.id.OrdinateBtn;
            break;

        case 207:
            toolId = R.id.AreaBtn;
            break;

        case 208:
            toolId = R.id.DistanceBtn;
            break;

        case 209:
            toolId = R.id.CoordinateBtn;
            break;

        default:
            return;
        }

        setSelectedTool(toolId);
    }

    /**
     * Area, Distance and Coordinate always stay visible, and they are enabled only when the native
     * view mode is 0. The other six are hidden when hideTools is true. Otherwise they are shown,
     * disabled for a DWF file, and follow the view mode in all other cases. For example, view mode
     * 1 on a non-DWF file with hideTools false shows all nine buttons disabled.
     */
    public void setToolsEnabled(boolean hideTools)
    {
        this.hideTools = hideTools;

        // Before onCreateView only the flag is stored, and the buttons are set up once they exist.
        if (toolButtons == null) return;

        boolean enable = ((ZWDwgJni.getCurrentViewMode() == 0));

        for (View btn : toolButtons)
        {
            if (btn.getId() == R.id.AreaBtn || btn.getId() == R.id.DistanceBtn || btn.getId() == R.id.CoordinateBtn)
            {
                btn.setEnabled(enable);
            }
            else
            {
                if (hideTools) 
                {
                    btn.setVisibility(View.GONE);
                }
                else
                {
                    btn.setVisibility(View.VISIBLE);

                    if (ZWDwgJni.isDwfFile()) btn.setEnabled(false);
                    else
                        btn.setEnabled(enable);
                }
            }
        }

    }
}
