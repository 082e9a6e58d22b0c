/*
 * Drives the selection editing toolbar: its buttons start native editing commands through
 * ZWDwgJni, and it marks which tool button is active. A click goes to onClick, which passes the
 * button id to onToolSelected on the fragment registered under the "SelectionToolsbar" tag.
 * onToolSelected highlights the tool, starts the command or opens the palette list or color
 * picker, and logs analytics. onActivityResult handles those screens' results using their request
 * codes 1058 and 1052. A feature bit mask sets which optional buttons are shown; it is saved in
 * the instance state and applied again each time the view is built.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ElreVan.Api.Activity.ZWColorPickerActivity;
import com.ElreVan.Api.Activity.ZWDwgOperationActivity;
import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.AnalyticsHelper;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.Utilities.ZcPaletteManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZWSelectionToolsbarFragment extends ZWToolsbarFragment implements View.OnClickListener
{
    /**
     * View id of the highlighted tool button, or 0 when none is; the ok and cancel buttons use it
     * to choose between finishing and clearing the current command.
     */
    private int selectedToolId = 0;
    /**
     * Bit mask passed to applyFeatureFlags; it is written to the saved state under "FeatureFlag"
     * and read back in onCreate.
     */
    private int featureFlags = 0;

    /**
     * These three optional buttons are stored after inflation so applyFeatureFlags can show or
     * hide them; they stay null until onCreateView runs.
     */
    private View editTextButton;
    private View blockInsertButton;
    private View editBlockButton;

    public final static int selectionToolsbarContainerId = R.id.selectionToolsbarContainer;

    /**
     * Maps a command code to its button so the highlight can follow a command that did not start
     * from a tap; these are the same codes onToolSelected passes to excuteCmd. For example, 1004
     * highlights ScaleBtn. Any other code, such as 0, leaves the highlight as it is.
     */
    public void selectButtonForCommand(int cmd)
    {
        switch(cmd)
        {
            case 1001:
                this.selectTool(R.id.MoveBtn);
                break;
            case 1002:
                this.selectTool(R.id.CopyBtn);
                break;
            case 1003:
                this.selectTool(R.id.RotateBtn);
                break;
            case 1004:
                this.selectTool(R.id.ScaleBtn);
                break;
            case 1005:
                this.selectTool(R.id.EraseBtn);
                break;
            case 1006:
                this.selectTool(R.id.MirrorBtn);
                break;
            case 1007:
                this.selectTool(R.id.MirrorHorBtn);
                break;
            case 1008:
                this.selectTool(R.id.MirrorVerBtn);
                break;
            case 1009:
                this.selectTool(R.id.AlignBtn);
                break;
            case 1010:
                this.selectTool(R.id.EditBlockBtn);
                break;
            case 1011:
                this.selectTool(R.id.EditTextBtn);
                break;
            default:
                break;
        }
    }

    // Bit 1: edit text, bit 2: block insert, bit 4: edit block
    public void applyFeatureFlags(int featureFlags) {
        // The mask is stored first, so flags set before the view exists are not lost; onCreateView
        // applies them once the buttons are found.
        this.featureFlags = featureFlags;

        if (editTextButton == null)
            return;

        if (editTextButton != null)
        {
            if ((featureFlags & 1) != 0)
                editTextButton.setVisibility(View.VISIBLE);
            else
                editTextButton.setVisibility(View.GONE);

        }

        if(blockInsertButton != null) {

            // The bridge check comes before the flag, so the block insert button stays hidden when
            // block palettes are not supported, even with bit 2 set.
            if(!ElreVan_Api_ApplicationContext.getInstance().getDwgViewerBridge().supportBlockPalette()) {
                blockInsertButton.setVisibility(View.GONE);
            } else {
                if ((featureFlags & 2) != 0)
                    blockInsertButton.setVisibility(View.VISIBLE);
                else
                    blockInsertButton.setVisibility(View.GONE);
            }
        }

        if (editBlockButton != null)
        {
            if ((featureFlags & 4) != 0)
                editBlockButton.setVisibility(View.VISIBLE);
            else
                editBlockButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the selected state from the old button to the new one. Passing 0 only clears the old
     * highlight.
     */
    public void selectTool(int sender)
    {
        // Selecting the tool that is already highlighted does nothing, so the selected state is
        // not switched off and on again.
        if(sender == selectedToolId) return;

        // The layer and color buttons never become the selected tool, so the current tool keeps
        // its highlight while those screens are open.
        if(sender == R.id.ChangeLayerBtn || sender == R.id.ChangeColorBtn) return;

        if(selectedToolId != 0)
            getView().findViewById(selectedToolId).setSelected(false);

        selectedToolId = sender;

        if(sender != 0)
            getView().findViewById(selectedToolId).setSelected(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the palette list opened by the block insert button. requestCommand(20) is sent
        // before resultCode is checked, so it also runs when the list is cancelled.
        if(requestCode == 1058)
        {
            mainToolsbar.requestCommand(20);

            if(resultCode == Activity.RESULT_OK)
            {
                int optionIndex = data.getIntExtra("OptionIndex", -1);

                // Palette entries were sent as 1000 plus their position in getPaletteNames, so
                // subtracting 1000 gives that position back. For example, 1002 gives the third
                // name. The -1 default, or any value below 1000, inserts nothing.
                if(optionIndex >= 1000)
                {
                    final String blockName = ZcPaletteManager.getInstance().getPaletteNames().get(optionIndex - 1000);

                    ZcPaletteManager.getInstance().insertBlock(blockName, new ZcPaletteManager.CompletionListener() {
                        @Override
                        public void onCompelete(boolean result) {
                            if(result) {
                                ToastHelper.showToast(String.format(getString(R.string.BlockCreated), blockName));
                            } else {
                                ToastHelper.showToastRes(R.string.CreateBlockFailed);
                            }
                        }
                    });
                }
            }
        }
        else if (requestCode == 1052)
        {
            // Result of the color picker opened by the change color button; the picked index goes
            // to switchCeColorByIndex.
            if(resultCode == Activity.RESULT_OK)
            {
                int colorIndex = data.getExtras().getInt("PickedColor");

                ZWDwgJni.switchCeColorByIndex(colorIndex);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == null) return;

        // The id is copied into a final local so the Runnable below can use it.
        final int selId = view.getId();

        com.readystatesoftware.viewbadger.a.a(view, new Runnable() {
            @Override
            public void run() {
                // The Runnable finds the fragment through the viewer activity's
                // "SelectionToolsbar" tag rather than using this instance, and does nothing if no
                // fragment has that tag.
                ZWSelectionToolsbarFragment fragment = (ZWSelectionToolsbarFragment)((ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.getUiHolder()).getFragmentManager().findFragmentByTag("SelectionToolsbar");
                if (fragment != null)
                {
                    fragment.onToolSelected(selId);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores the bit mask after the fragment is recreated; it defaults to 0, which hides all
        // three optional buttons.
        if(savedInstanceState != null)
        {
            featureFlags = savedInstanceState.getInt("FeatureFlag", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class stores the container as rootLayout.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.selectiontoolslayout, container, false);

        view.findViewById(R.id.MoveBtn).setOnClickListener(this);
        view.findViewById(R.id.CopyBtn).setOnClickListener(this);
        view.findViewById(R.id.RotateBtn).setOnClickListener(this);
        view.findViewById(R.id.ScaleBtn).setOnClickListener(this);
        view.findViewById(R.id.EraseBtn).setOnClickListener(this);
        view.findViewById(R.id.MirrorBtn).setOnClickListener(this);
        view.findViewById(R.id.MirrorHorBtn).setOnClickListener(this);
        view.findViewById(R.id.MirrorVerBtn).setOnClickListener(this);
        view.findViewById(R.id.AlignBtn).setOnClickListener(this);
        view.findViewById(R.id.ChangeLayerBtn).setOnClickListener(this);
        view.findViewById(R.id.ChangeColorBtn).setOnClickListener(this);
        editTextButton = view.findViewById(R.id.EditTextBtn);
        editTextButton.setOnClickListener(this);
        blockInsertButton = view.findViewById(R.id.BlockInsertBtn);
        blockInsertButton.setOnClickListener(this);
        editBlockButton = view.findViewById(R.id.EditBlockBtn);
        editBlockButton.setOnClickListener(this);

        // The two calls below get the activity, the inflated view, a button id and a key string;
        // both buttons are ones that applyFeatureFlags can hide.
        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.BlockInsertBtn, "BlockInsert");

        com.readystatesoftware.viewbadger.a.a(getActivity(), view, R.id.EditBlockBtn, "EditBlock");

        view.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With a tool active, the native command is finished; with none, every current
                // command is cleared. In both cases the highlight is then cleared and
                // requestCommand(0) is sent.
                if(selectedToolId != 0)
                    ZWDwgJni.done();
                else
                    ZWDwgJni.clearAllCurrentCommand();

                selectTool(0);

                mainToolsbar.requestCommand(0);
            }
        });

        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same as the ok button, except an active tool is cancelled instead of finished.
                if(selectedToolId != 0)
                    ZWDwgJni.cancel();
                else
                    ZWDwgJni.clearAllCurrentCommand();

                selectTool(0);

                mainToolsbar.requestCommand(0);
            }
        });

        // Applies the flags stored by onCreate or by an earlier applyFeatureFlags call to the
        // buttons just found.
        applyFeatureFlags(featureFlags);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("FeatureFlag", featureFlags);
    }

    ////////private Methods///////////////////////////
    private void onToolSelected(int sender)
    {
        // Highlights the button before the command starts; the block insert branch clears the
        // highlight again because it opens a list instead of starting a tool.
        this.selectTool(sender);

        String analyticsValue = null;
        int statKey = 0;

        if (sender == R.id.MoveBtn)
        {
            // Each tool branch sends the same code that selectButtonForCommand maps back to its
            // button. statKey is set only for the tools that also call logFunctionEvent.
            ZWDwgJni.excuteCmd(1001);
            analyticsValue = "Move";
            statKey = 1001;
        }
        else if (sender == R.id.CopyBtn)
        {
            ZWDwgJni.excuteCmd(1002);
            analyticsValue = "Copy";
            statKey = 1002;
        }
        else if (sender == R.id.RotateBtn)
        {
            ZWDwgJni.excuteCmd(1003);
            analyticsValue = "Rotate";
            statKey = 1003;
        }
        else if (sender == R.id.ScaleBtn)
        {
            ZWDwgJni.excuteCmd(1004);
            analyticsValue = "Scale";
            statKey = 1004;
        }
        else if (sender == R.id.EraseBtn)
        {
            ZWDwgJni.excuteCmd(1005);
            analyticsValue = "Erase";
            statKey = 1005;
        }
        else if (sender == R.id.MirrorBtn)
        {
            ZWDwgJni.excuteCmd(1006);
            analyticsValue = "Mirror";
            statKey = 1006;
        }
        else if (sender == R.id.MirrorHorBtn)
        {
            ZWDwgJni.excuteCmd(1007);
            analyticsValue = "MirrorHor";
            statKey = 1007;
        }
        else if (sender == R.id.MirrorVerBtn)
        {
            ZWDwgJni.excuteCmd(1008);
            analyticsValue = "MirrorVer";
            statKey = 1008;
        }
        else if (sender == R.id.AlignBtn)
        {
            ZWDwgJni.excuteCmd(1009);
            analyticsValue = "Align";
            statKey = 1009;
        }
        else if (sender == R.id.EditTextBtn)
        {
            // Edit text and edit block set only the analytics name and no statKey, so
            // logFunctionEvent is skipped for them.
            ZWDwgJni.excuteCmd(1011);
            analyticsValue = "Edit Text";
        }
        else if (sender == R.id.BlockInsertBtn)
        {
            selectTool(0);

            Intent paletteListIntent = new Intent(getActivity(), ZWDwgOperationActivity.class);

            ArrayList<Integer> paletteList = new ArrayList<>();

            // Creates one option per palette, numbered from 1000. With three palettes the list is
            // [1000, 1001, 1002]; onActivityResult under request code 1058 undoes the offset.
            for(int i = 0; i < ZcPaletteManager.getInstance().getPaletteNames().size(); i++)
            {
                paletteList.add(i + 1000);
            }

            paletteListIntent.putIntegerArrayListExtra("OptionIndexArray", paletteList);
            paletteListIntent.putExtra("PaletteList", true);
            paletteListIntent.putExtra("OptionStyle", 2);

            getActivity().startActivityForResult(paletteListIntent, 1058);

            analyticsValue = "Add Block to Palette";
        }
        else if (sender == R.id.EditBlockBtn)
        {
            ZWDwgJni.excuteCmd(1010);
            analyticsValue = "Block Attribute Edit";
        }
        else if (sender == R.id.ChangeLayerBtn)
        {
            // Change layer uses the main toolbar instead of a native command and has no analytics
            // name.
            mainToolsbar.requestCommand(3);
            statKey = 1013;
        }
        else if (sender == R.id.ChangeColorBtn)
        {
            long colorIndex = ZWDwgJni.getPickFirstColorIndex();
            boolean indexFlag = false;
            // If getPickFirstColorIndex returns -1, the picker gets the RGB value and IsIndexColor
            // is false; otherwise it gets the index and IsIndexColor is true. The choice comes
            // back under request code 1052.
            if(colorIndex == -1)
            {
                colorIndex = ZWDwgJni.getPickFirstColorRGB();
                indexFlag = false;
            }
            else
            {
                indexFlag = true;
            }

            Intent colorIntent = new Intent(getActivity(), ZWColorPickerActivity.class);
            colorIntent.putExtra("PickForEntity", true);
            colorIntent.putExtra("Color", colorIndex);
            colorIntent.putExtra("IsIndexColor", indexFlag);

            getActivity().startActivityForResult(colorIntent, 1052);

            statKey = 1014;
        }

        JSONObject event = null;

        // An analytics event object is built only for buttons that set a name; logEvent is called
        // for every sender, with a null event when no name was set.
        if(analyticsValue != null)
        {
            try {
                event = new JSONObject();
                event.put("Editing Tools", analyticsValue);
            } catch (JSONException e) {

            }
        }

        AnalyticsHelper.logEvent("App-Use Editing Tools", event);

        if(statKey != 0)
            ElreVan_Api_CollectInfo2.logFunctionEvent(0, statKey);
    }
}
