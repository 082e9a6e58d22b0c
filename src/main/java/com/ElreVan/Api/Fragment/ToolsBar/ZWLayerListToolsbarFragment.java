/*
 * Shows the drawing's layers in a swipeable list inside a toolbar panel, and turns row taps,
 * swipe-menu taps and dialog results into ZWDwgJni calls. Those calls toggle, recolor, rename,
 * create, delete or make current a layer. Layer data lives on the native side: fillLayerList and
 * getLayerNum load the count, and bindRow opens each row's layer by index before reading its name,
 * color, state and permissions into a RowHolder. Many actions pass through
 * checkPremiumFeatureAndRun, whose Runnables look the fragment up again by the tag
 * "LayerListToolsbar" and stop if it is absent. Dialogs carry the layer index under layerIndexKey,
 * their results return through onActivityResult by request code, and setFastViewMode or
 * onLayerDataChanged reload the native data and refresh the adapter.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Fragment.Dialog.ZWLayerNameErrorFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.View.ZWImageButton;
import com.ElreVan.Api.View.ZWLayerColorButton;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_DialogUtility;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;
import com.baoyz.swipemenulistview.SwipeContentView;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;
import com.baoyz.swipemenulistview.e;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ZWLayerListToolsbarFragment extends ZWToolsbarFragment {

    public static final int layerListContainerId = R.id.layerListContainer;

    /**
     * Extras key for the layer index sent to the name and switch-layer dialogs and read back in
     * onActivityResult. The create path stores -1 under it, so the 1053 branch can tell creation
     * from renaming.
     */
    public static String layerIndexKey = "LayerIndex";
    private LayerAdapter adapter;
    private SwipeMenuListView layerList;
    private View addLayerButton;
    /**
     * Read in onCreateView from the default SharedPreferences, where an absent key gives true, and
     * replaced by setFastViewMode. While true, rows get no selection highlight, the swipe menu
     * items, the more button and the add-layer container are hidden, and the swipe callback
     * returns early.
     */
    private boolean fastViewMode;
    /**
     * Row index treated as the current layer: bindRow highlights it and the swipe-menu switch
     * action ignores it. Set from getCLayerIndex in setFastViewMode and from selectLayerRow; it
     * starts at 0.
     */
    private int currentLayerIndex;
    /**
     * Cached from isDwfFile in onCreateView; it lets row taps toggle visibility even when the
     * layer list cannot be edited.
     */
    private boolean dwfFile;
    // 0: editable, 1: show/hide only, 2: switch current layer only
    private int itemMode = 0;
    /**
     * Holds a list position after the more button is pressed, or after the swipe callback fires
     * with nothing recorded. The next swipe callback that finds its row's holder restores that
     * row's more button and resets this to -1.
     */
    private int swipedPosition = -1;// 如果没有滑动，则此值为－１

    /**
     * Returned by LayerAdapter.getCount and used by computeListHeight; refreshed only in the
     * constructor and setFastViewMode, each time right after fillLayerList.
     */
    private int layerCount;

    /**
     * Loads the layer list from native code as soon as the fragment is built, so layerCount and
     * computeListHeight are usable before any view exists.
     */
    public ZWLayerListToolsbarFragment() {
        ZWDwgJni.fillLayerList();
        layerCount = ZWDwgJni.getLayerNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1052) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extra = intent.getExtras();
                final int color = extra.getInt("Color");
                final int pickedColor = extra.getInt("PickedColor");
                ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_ChangeColor_Done", new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                        FragmentManager fm = activity.getFragmentManager();
                        ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                        if (frag == null) {
                            return;
                        }
                        // pickColor runs only for a PickedColor in 1..255 that, when Color is
                        // negative, differs from -Color. For example Color=7 with PickedColor=7
                        // calls pickColor(7), and Color=-5 with PickedColor=5 calls done().
                        // PickedColor=0 or 256 calls done() whatever Color is.
                        if (pickedColor >= 1 && pickedColor <= 255 && (color >= 0 || -color != pickedColor)) {
                            frag.setBusy(false);
                            ZWDwgJni.pickColor(pickedColor);
                        } else {
                            ZWDwgJni.done();
                        }
                    }
                });
            } else {
                // A non-OK result also ends with done(), the same call the OK path makes when the
                // picked color is rejected.
                ZWDwgJni.done();
            }
        } else if (requestCode == 1053) {
            if (resultCode == Activity.RESULT_OK) {
                final int layerIndex = intent.getExtras().getInt(layerIndexKey);
                final String inputName = intent.getExtras().getString("InputFieldData");
                // A non-negative index means the dialog was opened to rename that layer, while the
                // -1 stored by showCreateLayerDialog selects creation. The same test picks both
                // the statistics name and the native call below.
                String statsName = layerIndex >= 0 ? "LayerTools_RenameLayer_Done" : "LayerTools_CreateLayer_Done";
                ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), statsName, new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                        FragmentManager fm = activity.getFragmentManager();
                        ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                        if (frag == null) {
                            return;
                        }
                        // Validation runs in order: a name containing '|' is rejected first, then
                        // a name that isLayerNameExist reports as taken; errorStrId stays 0 when
                        // neither applies.
                        int errorStrId = 0;
                        if (inputName.indexOf("|") != -1) {
                            errorStrId = R.string.InvalidateLayerName;
                        } else if (ZWDwgJni.isLayerNameExist(inputName)) {
                            errorStrId = R.string.LayerExist;
                        }
                        if (errorStrId != 0) {
                            // On an error, an error dialog is shown that targets this fragment
                            // with request code 2 and carries the index and the rejected text, so
                            // the code-2 branch can reopen the name dialog. setCancelable(false)
                            // stops back presses and outside taps from dismissing it.
                            DialogFragment dialog = ZWLayerNameErrorFragment.newInstance(layerIndex, errorStrId, inputName);
                            dialog.setTargetFragment(frag, 2);
                            dialog.setCancelable(false);
                            dialog.show(activity.getFragmentManager(), null);
                        } else if (layerIndex >= 0) {
                            frag.setBusy(false);
                            ZWDwgJni.changeLayerNameByIndex(layerIndex, inputName);
                        } else {
                            frag.setBusy(true);
                            ZWDwgJni.createLayer(inputName);
                        }
                    }
                });
            }
        } else if (requestCode == 1054) {
            if (resultCode == Activity.RESULT_OK) {
                // The index placed under layerIndexKey by the swipe-menu switch action before it
                // opened the change-current-layer dialog.
                final int layerIndex = intent.getExtras().getInt(layerIndexKey);
                ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_SwitchCLayer_Done", new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                        FragmentManager fm = activity.getFragmentManager();
                        ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                        if (frag == null) {
                            return;
                        }
                        frag.setBusy(false);
                        ZWDwgJni.changeCLayerByIndex(layerIndex);
                    }
                });
            }
        }
        else if(requestCode==2){
            if(resultCode==Activity.RESULT_OK){
                int layerIndex=intent.getExtras().getInt(ZWLayerNameErrorFragment.layerIndexKey);
                String inputDefValue=intent.getExtras().getString(ZWLayerNameErrorFragment.defValueKey);
                Bundle data=new Bundle();
                data.putInt(layerIndexKey, layerIndex);
                ElreVan_Api_DialogUtility.showInputLayerNameDialog(getActivity(), inputDefValue, data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Cached once per view creation; bindRow and onItemClick read it to allow visibility
        // toggles on DWF files whose layer list cannot be edited.
        dwfFile = ZWDwgJni.isDwfFile();

        View view = inflater.inflate(R.layout.layerlistlayout, container, false);
        layerList = (SwipeMenuListView) view.findViewById(R.id.LayerList);
        View layerToolsTitle = view.findViewById(R.id.layerToolsTitle);
        com.readystatesoftware.viewbadger.a.b(getActivity(), layerToolsTitle, "LayerTools");
        addLayerButton = view.findViewById(R.id.AddLayer);
        com.readystatesoftware.viewbadger.a.a(getActivity(), addLayerButton, "LayerTools_CreateLayer");
        ((ViewGroup) addLayerButton.getParent()).setVisibility(!ZWDwgJni.canEditLayerList() || fastViewMode ? View.GONE : View.VISIBLE);
        addLayerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Creation is gated by checkPremiumFeatureAndRun. The Runnable uses the fragment
                // found by tag, not this instance, and logs before opening the name dialog with
                // index -1.
                ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_CreateLayer", new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                        FragmentManager fm = activity.getFragmentManager();
                        ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                        if (frag == null) {
                            return;
                        }
                        frag.logLayerAction("new");
                        frag.showCreateLayerDialog();
                    }
                });
            }
        });

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        fastViewMode = preference.getBoolean(getResources().getString(R.string.ZWFastViewKey), true);

        // The adapter is created after fastViewMode is read, so the first bindRow calls see the
        // stored preference.
        adapter = new LayerAdapter();
        layerList.setAdapter(adapter);
        layerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        layerList.setMenuCreator(createMenuCreator());
        // Because getItemId returns the position, id is the layer index here. Editable lists and
        // DWF files toggle the tapped layer's visibility behind the premium check; otherwise the
        // tap switches the current layer at once, with no premium check.
        layerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
                if (ZWDwgJni.canEditLayerList() || dwfFile) {
                    ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_hide_show", new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                            FragmentManager fm = activity.getFragmentManager();
                            ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                            if (frag == null) {
                                return;
                            }
                            frag.setBusy(false);
                            ZWDwgJni.changeLayerStateByIndex((int) id);
                            frag.logLayerAction("hide_show");
                        }
                    });
                } else {
                    switchCurrentLayer((int) id);
                }
            }
        });

        // Handles swipe-menu taps by view id: 0 switches the current layer, 1 renames and 2
        // deletes, the same order in which createMenuCreator adds the items. Every path returns
        // false.
        layerList.setOnMenuItemClickListener(new SwipeMenuListView.b() {
            @Override
            public boolean a(final int position, com.baoyz.swipemenulistview.a menu, View view) {
                if (view == null) {
                    return false;
                }
                switch (view.getId()) {
                    case 0:
                        view.playSoundEffect(SoundEffectConstants.CLICK);
                        // Tapping switch on the layer that is already current only plays the click
                        // sound.
                        if (position != currentLayerIndex) {
                            RowHolder rowHolder = null;
                            // The holder is found only for an on-screen row; getChildAt takes the
                            // offset from the first visible position, so position 7 with first
                            // visible 4 reads child 3. If the row is not found, capturedRow stays
                            // null and the canSetCurrent check below is skipped.
                            View row = layerList.getChildAt(position - layerList.getFirstVisiblePosition());
                            if (null != row && row instanceof e) {
                                View rowContent = ((e) row).getContentView();
                                if (null != rowContent) {
                                    rowHolder = (RowHolder) rowContent.getTag();
                                }
                            }
                            final RowHolder capturedRow = rowHolder;
                            ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_SwitchCLayer", new Runnable() {
                                @Override
                                public void run() {
                                    if (null != capturedRow && !capturedRow.canSetCurrent) {
                                        ToastHelper.showToast(R.string.CannotSetAsCurrentLayer);
                                        return;
                                    }
                                    Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                                    FragmentManager fm = activity.getFragmentManager();
                                    ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                                    if (frag == null) {
                                        return;
                                    }
                                    frag.logLayerAction("switch");
                                    Bundle data = new Bundle();
                                    data.putInt(ZWLayerListToolsbarFragment.layerIndexKey, position);
                                    // Opens the change-current-layer dialog with the index under
                                    // layerIndexKey, the key the 1054 branch reads back.
                                    ElreVan_Api_DialogUtility.showChangeCLayerDialog(activity, data);
                                }
                            });
                        }
                        break;
                    case 1:
                        // Rename and delete log the action before the premium check, whereas
                        // switch logs only inside its Runnable.
                        logLayerAction("rename");
                        ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_RenameLayer", new Runnable() {
                            @Override
                            public void run() {
                                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                                Bundle data = new Bundle();
                                data.putInt(layerIndexKey, position);
                                // openLayer must come before getLayerName, which takes no index.
                                // The current name becomes the dialog's default text, and the
                                // non-negative index in the Bundle makes the 1053 branch rename
                                // rather than create.
                                ZWDwgJni.openLayer(position);
                                ElreVan_Api_DialogUtility.showInputLayerNameDialog(activity, ZWDwgJni.getLayerName(), data);
                            }
                        });
                        break;
                    case 2:
                        logLayerAction("delete");
                        ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_DeleteLayer", new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                                FragmentManager fm = activity.getFragmentManager();
                                ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                                if (frag == null) {
                                    return;
                                }
                                frag.setBusy(false);
                                // When deleteLayerByIndex returns false, CannotDeleteLayer is
                                // shown; the list is not refreshed here.
                                if (!ZWDwgJni.deleteLayerByIndex(position)) {
                                    ElreVan_Api_Utility.showMessage(activity, R.string.CannotDeleteLayer);
                                }
                            }
                        });
                        break;
                }
                return false;
            }
        });

        View okBtn = view.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ZWDwgJni.isPickFistEmpty()) {
                    mainToolsbar.requestCommand(10);
                } else {
                    mainToolsbar.requestCommand(0);
                }
            }
        });
        // Keeps swipedPosition and the rows' more buttons in step. The first callback hides the
        // swiped row's more button and records its position, the next one restores a button and
        // clears the position, and a() reports whether a position is recorded.
        layerList.setOnSwipeListener(new SwipeMenuListView.c() {

            @Override
            public void a(int position) {
                // In fast view no swipe state is tracked, so swipedPosition keeps its value.
                if (fastViewMode) {
                    return;
                }
                int first = layerList.getFirstVisiblePosition();
                int index = position - first;
                RowHolder rowHolder = null;
                View row = layerList.getChildAt(index);
                if (null != row && row instanceof e) {
                    View rowContent = ((e) row).getContentView();
                    if (null != rowContent) {
                        rowHolder = (RowHolder) rowContent.getTag();
                    }
                }

                if (swipedPosition == -1) {
                    // A position is recorded only when the row's holder was found and
                    // layerList.b() or layerList.c() is true; otherwise nothing changes.
                    if (rowHolder != null && (layerList.b() || layerList.c())) {
                        rowHolder.moreButton.setVisibility(View.GONE);
                        swipedPosition = position;
                    }
                } else {
                    // The button restored is on the row at the position passed in, which need not
                    // be the recorded one; if no holder is found, swipedPosition stays set.
                    if (rowHolder != null) {
                        rowHolder.moreButton.setVisibility(View.VISIBLE);
                        swipedPosition = -1;
                    }
                }
            }

            @Override
            public void b(int position) {
            }

            @Override
            public boolean a() {
                return swipedPosition != -1;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Supplies the three swipe-menu items in a fixed order (switch, rename, delete) and decides
     * for each row which of them are visible.
     */
    protected c createMenuCreator() {
        return new c() {

            @Override
            public void a(com.baoyz.swipemenulistview.a menu) {
                d item0 = createMenuItem(R.drawable.dwg_layer_round8_bg, R.drawable.icon_edit_layers_switch);
                menu.a(item0);
                d item1 = createMenuItem(R.drawable.dwg_layer_round8_bg, R.drawable.icon_edit_layers_rename);
                menu.a(item1);
                d item2 = createMenuItem(R.drawable.dwg_layer_red_round8_bg, R.drawable.icon_edit_layers_delete);
                menu.a(item2);
            }

            @Override
            public int a(e item, int position, View view) {
                if (!ZWDwgJni.canEditLayerList() || fastViewMode) {
                    return View.GONE;
                } else {
                    int viewId = view.getId();
                    RowHolder holder = (RowHolder) item.getContentView().getTag();
                    if ((viewId == 1 && !holder.canRename) || (viewId == 2 && !holder.canDelete)) {
                        return View.GONE;
                    } else {
                        return View.VISIBLE;
                    }
                }
            }
        };
    }

    /**
     * Height in dips for every row plus fixed margins, converted with dip2px. For example 5 layers
     * give 5*57+60+44 = 389 dips; setRootLayout caps the result.
     */
    public int computeListHeight() {
        int marginHeight = 60;
        int rowHeight = 57;
        return ElreVan_Api_Utility.dip2px(layerCount * rowHeight + marginHeight + 44);
    }

    /**
     * Besides storing the flag, reloads the native layer list, the current layer index and the
     * count, re-applies the add-layer container visibility and refreshes the adapter. The null
     * checks let it run before onCreateView has built the views.
     */
    public void setFastViewMode(boolean value) {
        fastViewMode = value;

        ZWDwgJni.fillLayerList();
        currentLayerIndex = ZWDwgJni.getCLayerIndex();
        layerCount = ZWDwgJni.getLayerNum();

        if (addLayerButton != null) {
            ((ViewGroup) addLayerButton.getParent()).setVisibility(ZWDwgJni.canEditLayerList() && !fastViewMode ? View.VISIBLE : View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The index is not used: any layer change reloads the whole list through setFastViewMode with
     * the unchanged flag.
     */
    public void onLayerDataChanged(int layerIndex) {
        setFastViewMode(fastViewMode);
    }

    /**
     * Builds one swipe-menu item from a background drawable and an icon, with sizes taken from
     * dip2px(60) and dip2px(55).
     */
    protected d createMenuItem(int bgColor, int icon) {
        d item = new d(this.getActivity());
        int width = ElreVan_Api_Utility.dip2px(60.0F);
        item.a(bgColor);
        item.d(width);
        item.b(ElreVan_Api_Utility.dip2px(55.0F));
        item.c(icon);
        return item;
    }

    @Override
    public void setRootLayout(RelativeLayout rootLayout) {
        super.setRootLayout(rootLayout);

        if (ElreVan_Api_Utility.sScreenHeight > 0) {
            ViewGroup parent = (ViewGroup) rootLayout.getParent();
            View mainFragmentRoot = parent.findViewById(ZWMainToolsbarFragment.containerId);
            int mainToolsbarHeight = mainFragmentRoot.getLayoutParams().height;

            int maxListHeight = ElreVan_Api_Utility.sScreenHeight / 2 - mainToolsbarHeight;

            int newHeight = Math.min(computeListHeight(), maxListHeight);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.height = newHeight;
            layoutParams.setMargins(0, 0, 0, -newHeight);
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Records layerIndex as current and, only if that row is on screen, re-reads its rename and
     * delete flags and highlights it. Off-screen rows get the highlight when bindRow later
     * compares against currentLayerIndex. The previously highlighted row is not cleared here;
     * updateRow does that for a given index.
     */
    public void selectLayerRow(int layerIndex) {
        currentLayerIndex = layerIndex;
        if (layerList != null) {
            int first = layerList.getFirstVisiblePosition();
            int index = layerIndex - first;
            View row = layerList.getChildAt(index);
            if (null != row && row instanceof e) {
                View rowContent = ((e) row).getContentView();
                if (null != rowContent) {
                    RowHolder holder = (RowHolder) rowContent.getTag();
                    ZWDwgJni.openLayer(layerIndex);
                    holder.canRename = ZWDwgJni.canRenameLayer();
                    holder.canDelete = ZWDwgJni.canDeleteLayer();
                    applyRowSelection(holder, true);
                }
            }
        }
    }

    /**
     * A row counts as highlighted when both its background and its name text are in the selected
     * state.
     */
    private void applyRowSelection(RowHolder holder, boolean selected) {
        holder.bgView.setSelected(selected);
        holder.nameText.setSelected(selected);
    }

    /**
     * Like selectLayerRow, but removes the highlight and leaves currentLayerIndex unchanged; only
     * an on-screen row is touched.
     */
    public void updateRow(int layerIndex) {
        if (layerList != null) {
            int first = layerList.getFirstVisiblePosition();
            int index = layerIndex - first;
            View row = layerList.getChildAt(index);
            if (null != row && row instanceof e) {
                View rowContent = ((e) row).getContentView();
                if (null != rowContent) {
                    RowHolder holder = (RowHolder) rowContent.getTag();
                    ZWDwgJni.openLayer(layerIndex);
                    holder.canRename = ZWDwgJni.canRenameLayer();
                    holder.canDelete = ZWDwgJni.canDeleteLayer();
                    applyRowSelection(holder, false);
                }
            }
        }
    }

    /**
     * Index -1 marks creation for the 1053 branch, and the dialog opens with no default text.
     */
    private void showCreateLayerDialog() {
        Bundle data = new Bundle();
        data.putInt(layerIndexKey, -1);
        ElreVan_Api_DialogUtility.showInputLayerNameDialog(getActivity(), "", data);
    }

    /**
     * Unlike the dialog route, changes the current layer at once; afterwards, if isPickFistEmpty
     * is false, it requests main toolbar command 0.
     */
    private void switchCurrentLayer(int layerIndex) {
        logLayerAction("switch");
        ZWDwgJni.changeCLayerByIndex(layerIndex);
        if (!ZWDwgJni.isPickFistEmpty()) {
            mainToolsbar.requestCommand(0);
        }
    }

    /**
     * Fills a new or recycled row from the native layer at rowIndex. openLayer(rowIndex) comes
     * first because the getters that follow take no index, so they must stay after it. Each bind
     * also attaches a new RowButtonListener for this index and recomputes itemMode.
     */
    private void bindRow(final SwipeContentView content, final int rowIndex) {
        RowHolder holder = (RowHolder) content.getTag();
        ZWDwgJni.openLayer(rowIndex);

        // The packed color is split into bytes: bits 0-7 blue, 8-15 green, 16-23 red. For example
        // 0x00FF8000 gives blue 0, green 128 and red 255, passed to setColor in that blue, green,
        // red order.
        long color = ZWDwgJni.getLayerColor();
        int blue = (int) (color & 0x000000ff);
        int green = (int) ((color & 0x0000ff00) >> 8);
        int red = (int) ((color & 0x00ff0000) >> 16);
        holder.colorButton.setColor(blue, green, red);
        holder.nameText.setText(ZWDwgJni.getLayerName());
        Resources resources = getResources();
        boolean layerState = ZWDwgJni.getLayerState();
        // A true state shows the unvisible icon and sets layerOn to false; false shows the visible
        // icon and sets layerOn to true.
        if (layerState) {
            holder.stateButton.setHighlightImage(resources.getDrawable(R.drawable.icon_edit_layers_unvisible));
            holder.stateButton.setNormalImage(resources.getDrawable(R.drawable.icon_edit_layers_unvisible));
            holder.layerOn = false;
        } else {
            holder.stateButton.setHighlightImage(resources.getDrawable(R.drawable.icon_edit_layers_visible));
            holder.stateButton.setNormalImage(resources.getDrawable(R.drawable.icon_edit_layers_visible));
            holder.layerOn = true;
        }

        // Fast view suppresses the current-layer highlight. Every other row is explicitly
        // deselected because a recycled view keeps the selected state from its earlier binding.
        if (rowIndex == currentLayerIndex && !fastViewMode) {
            applyRowSelection(holder, true);
        } else {
            applyRowSelection(holder, false);
        }

        // Cached for the swipe menu's visibility callback and for the canSetCurrent checks in the
        // switch handlers.
        holder.canRename = ZWDwgJni.canRenameLayer();
        holder.canDelete = ZWDwgJni.canDeleteLayer();
        holder.canSetCurrent = ZWDwgJni.canSetCLayer();

        // The listener holds rowIndex, so a recycled view must get a new one on every bind, which
        // this call does.
        content.setOnSwipeContentItemClickListener(new RowButtonListener(content, rowIndex));

        // Editable and not in fast view gives mode 0; otherwise a DWF file or fast view gives mode
        // 1; anything else gives mode 2 and hides the state button, so color and name taps switch
        // the current layer.
        if (ZWDwgJni.canEditLayerList() && !fastViewMode) {
            holder.stateButton.setVisibility(View.VISIBLE);
            itemMode = 0;
        } else if (dwfFile || fastViewMode) {
            itemMode = 1;
            holder.stateButton.setVisibility(View.VISIBLE);
        } else {
            itemMode = 2;
            holder.stateButton.setVisibility(View.GONE);
        }
        // The more button uses the same test as mode 0.
        holder.moreButton.setVisibility(ZWDwgJni.canEditLayerList() && !fastViewMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Logs an event through ElreVan_Api_CollectInfo2 under "layer", with the action name stored
     * under data1.
     */
    private void logLayerAction(String name) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data1", name);
        ElreVan_Api_CollectInfo2.logEvent(2, "layer", params);
    }

    private void setBusy(boolean value) {
    }


    /**
     * Per-row view references plus flags copied from native code in bindRow. It is stored as the
     * row view's tag and read back by the click, swipe and menu handlers.
     */
    private class RowHolder {
        public View bgView;
        public ZWLayerColorButton colorButton;
        public ZWImageButton stateButton;
        public TextView nameText;

        public ZWImageButton moreButton;

        public boolean canRename;
        public boolean canDelete;
        public boolean canSetCurrent;
        public boolean layerOn;
    }

    /**
     * Passes the touched child view to the owning row through setTouchItem, then returns false so
     * normal touch handling continues. The row is held through a WeakReference, so the listener
     * does not keep it alive.
     */
    private class TouchTracker implements View.OnTouchListener {
        WeakReference<SwipeContentView> viewRef;

        public TouchTracker(SwipeContentView view) {
            viewRef = new WeakReference<SwipeContentView>(view);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (viewRef.get() != null) {
                viewRef.get().setTouchItem(v);
            }
            return false;
        }

    }

    /**
     * Handles taps on a row's child views for the row index fixed at bind time. The action depends
     * on the view id and, for the color button and name text, also on itemMode.
     */
    private class RowButtonListener implements SwipeContentView.b {
        WeakReference<SwipeContentView> viewRef;
        private int position;

        public RowButtonListener(SwipeContentView view, int position) {
            viewRef = new WeakReference<SwipeContentView>(view);
            this.position = position;
        }

        @Override
        public void a(View view) {
            if (view == null) {
                return;
            }
            final int pos = position;
            int viewId = view.getId();
            // The state button toggles visibility in every mode.
            if (viewId == R.id.LayerStateBtn) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_hide_show", new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                        FragmentManager fm = activity.getFragmentManager();
                        ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                        if (frag == null) {
                            return;
                        }
                        frag.setBusy(false);
                        frag.logLayerAction("hide_show");
                        ZWDwgJni.changeLayerStateByIndex(pos);
                    }
                });
            } else if (viewId == R.id.LayerColorBtn) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                // Mode 0 starts the native color change for this layer, mode 1 toggles visibility
                // instead, and mode 2 switches the current layer if the holder's canSetCurrent
                // allows it.
                if (itemMode == 0) {
                    ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_ChangeColor", new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                            FragmentManager fm = activity.getFragmentManager();
                            ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                            if (frag == null) {
                                return;
                            }
                            frag.logLayerAction("color");
                            ZWDwgJni.changeLayerColorByIndex(pos);
                        }
                    });
                } else if (itemMode == 1) {
                    ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_hide_show", new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                            FragmentManager fm = activity.getFragmentManager();
                            ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                            if (frag == null) {
                                return;
                            }
                            frag.setBusy(false);
                            frag.logLayerAction("hide_show");
                            ZWDwgJni.changeLayerStateByIndex(pos);
                        }
                    });
                } else if (itemMode == 2) {
                    // The holder is read before the premium check, so the Runnable tests the
                    // canSetCurrent value written by the last bind.
                    final RowHolder holder = (RowHolder) viewRef.get().getTag();
                    ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_SwitchCLayer", new Runnable() {
                        @Override
                        public void run() {
                            if (!holder.canSetCurrent) {
                                ToastHelper.showToast(R.string.CannotSetAsCurrentLayer);
                                return;
                            }
                            Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                            FragmentManager fm = activity.getFragmentManager();
                            ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                            if (frag == null) {
                                return;
                            }
                            frag.switchCurrentLayer(pos);
                        }
                    });
                }
            } else if (viewId == R.id.LayerNameText) {
                view.playSoundEffect(SoundEffectConstants.CLICK);
                // Name taps toggle visibility in modes 0 and 1 and switch the current layer in
                // mode 2, matching the color button except that mode 0 does not change the color.
                if (itemMode == 0 || itemMode == 1) {
                    ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_hide_show", new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                            FragmentManager fm = activity.getFragmentManager();
                            ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                            if (frag == null) {
                                return;
                            }
                            frag.setBusy(false);
                            frag.logLayerAction("hide_show");
                            ZWDwgJni.changeLayerStateByIndex(pos);
                        }
                    });
                } else if (itemMode == 2) {
                    final RowHolder holder = (RowHolder) viewRef.get().getTag();
                    ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "LayerTools_SwitchCLayer", new Runnable() {
                        @Override
                        public void run() {
                            if (!holder.canSetCurrent) {
                                ToastHelper.showToast(R.string.CannotSetAsCurrentLayer);
                                return;
                            }
                            Activity activity = (ZWDwgViewerActivity) ZWDwgViewerActivity.uiHolder.getUiHolder();
                            FragmentManager fm = activity.getFragmentManager();
                            ZWLayerListToolsbarFragment frag = (ZWLayerListToolsbarFragment) fm.findFragmentByTag("LayerListToolsbar");
                            if (frag == null) {
                                return;
                            }
                            frag.switchCurrentLayer(pos);
                        }
                    });
                }
            } else if (viewId == R.id.MoreOperateBtn) {
                // Calls layerList.b with this row's position, records it in swipedPosition and
                // hides the more button; the swipe callback later restores the button and clears
                // the position.
                layerList.b(position);
                swipedPosition = position;
                RowHolder holder = (RowHolder) viewRef.get().getTag();
                holder.moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves layerCount rows, each bound straight from native data by bindRow. No item objects are
     * held, so getItem returns null and getItemId returns the position, which onItemClick uses as
     * the layer index.
     */
    private class LayerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return layerCount;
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
            SwipeContentView rowView = (SwipeContentView) convertView;
            // A newly inflated row gets its holder and touch trackers once; recycled views keep
            // them and are only rebound.
            if (rowView == null) {
                rowView = (SwipeContentView) LayoutInflater.from(getActivity()).inflate(
                        R.layout.layerlistrow, parent, false);

                RowHolder holder = new RowHolder();
                holder.bgView = rowView.findViewById(R.id.LayerBgView);
                holder.colorButton = (ZWLayerColorButton) rowView.findViewById(R.id.LayerColorBtn);
                holder.stateButton = (ZWImageButton) rowView.findViewById(R.id.LayerStateBtn);
                holder.nameText = (TextView) rowView.findViewById(R.id.LayerNameText);
                holder.moreButton = (ZWImageButton) rowView.findViewById(R.id.MoreOperateBtn);
                holder.stateButton.setOnTouchListener(new TouchTracker(rowView));
                holder.nameText.setOnTouchListener(new TouchTracker(rowView));
                holder.colorButton.setOnTouchListener(new TouchTracker(rowView));
                holder.moreButton.setOnTouchListener(new TouchTracker(rowView));
                rowView.setTag(holder);
            }

            // Binding runs on every call, new or recycled, so each displayed row reopens its
            // native layer.
            bindRow(rowView, position);
            return rowView;
        }

    }
}
