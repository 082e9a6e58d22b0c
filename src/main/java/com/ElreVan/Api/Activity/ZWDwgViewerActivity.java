/*
 * Runs the drawing viewer screen. It opens a file handed over by the application context, or one
 * kept in saved state, and forwards actions from the action bar, float bar and toolbar fragment to
 * the native ZWDwgJni layer. Native code calls back into the public methods here to update
 * progress, prompts, overlays and toolbar state. Saving and exporting run as a chain: a path is
 * chosen through the bridge, confirmAndSave disables the menu and shows progress, and native
 * results arrive through onExportSucceeded, onExportFailed, onSaveFinished and uploadFileTask. The
 * static fields keep the open file, save path and version across activity instances. uiHolder
 * names the resumed instance, so posted tasks look the activity up there instead of capturing one.
 */
package com.ElreVan.Api.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElreVan.Api.Fragment.Dialog.ZWConfirmDoSomethingFragment;
import com.ElreVan.Api.Fragment.Dialog.ZWSharePromtFragment;
import com.ElreVan.Api.Fragment.ToolsBar.ZWMainToolsbarFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.MultiFile.ZWMultiFileActivity;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ActivityHolderProvider;
import com.ElreVan.Api.Utilities.AnalyticsHelper;
import com.ElreVan.Api.Utilities.AutosaveManager;
import com.ElreVan.Api.Utilities.BitmapLoader;
import com.ElreVan.Api.Utilities.ExportConfig;
import com.ElreVan.Api.Utilities.ImagePickerLauncher;
import com.ElreVan.Api.Utilities.ProgressTextFormatter;
import com.ElreVan.Api.Utilities.SearchPosition;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.Utilities.ZcPaletteManager;
import com.ElreVan.Api.View.ZWAnnotationImageViewGroup;
import com.ElreVan.Api.View.ZWBrushTouchView;
import com.ElreVan.Api.View.ZWDwgActionView;
import com.ElreVan.Api.View.ZWDwgFloatView;
import com.ElreVan.Api.View.ZWDwgPromtView;
import com.ElreVan.Api.View.ZWDwgView;
import com.ElreVan.Api.View.ZWInsertImageViewGroup;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_CollectInfo2;
import com.ElreVan.Api.publicApi.ElreVan_Api_DialogUtility;
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileTypeManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_MultiFileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_PaletteManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_UploadImageResultCallback;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;
import com.white.progressview.CircleProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the DWG viewer screen.
 * Displays drawing content, action bar, float view, and toolbar fragment with coordinated multi-component lifecycle.
 */
public class ZWDwgViewerActivity extends ZWBaseActivity implements ZWProgressDisplay.ProgressListener, ActivityHolderProvider {

    /**
     * Set to this instance in onResume and to null in onPause. Posted tasks and asynchronous
     * callbacks read the activity from here, so they act on whichever instance is current after a
     * recreation. getActivityHolder hands it out to other code.
     */
    public static ActivityHolder uiHolder = new ActivityHolder();
    /**
     * Static, so it outlives an activity instance. A non-null value in onCreate means the file is
     * still open and is shown again without taking a new file from the application context.
     * closeCurrentFile sets it back to null.
     */
    public static String currentFilePath = null;
    /**
     * Meta-data type of the open file. Type 5 turns on the online and offline title and the
     * network checks; in the export branch of onActivityResult, types 0 and 5 keep the drawing's
     * own directory.
     */
    static int currentFileType = 0;
    /**
     * Destination for the upload step of a save or export. uploadFileTask treats null as a failed
     * save. rememberCurrentFile sets it to the open file, and the failure and share paths reset it
     * to null.
     */
    static String savePath = null;
    /**
     * Version value passed to the bridge with upload and export results.
     */
    static int saveVersion = 0;

    /**
     * Intent extra naming the application context. It is read again in closeCurrentFile so the
     * next file opens under the same context.
     */
    public static String appContextNameKey = "ZW_AppContextName";

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate. Changing one of these values means
     * state saved under the old name is no longer found on restore.
     */
    private static String lastFilePathKey = "lastFilePath";
    private static String lastMetaTypeKey = "lastMetaType";
    private static String isExitKey = "IsExit";
    private static String isSavingKey = "IsSaving";
    private static String isExportingKey = "IsExporting";
    private static String menuBarEnabledKey = "MenuBarEnabled";
    private static String snapshotForSwitchFileKey = "SnapshotForSwitchFile";
    private static String promptStringIdKey = "PromtStringId";
    private static String cloudTouchViewVisibilityKey = "CloudTouchViewVisibility";
    private static String brushTouchViewVisibilityKey = "BrushTouchViewVisibility";
    private static String insertImageViewGroupVisibilityKey = "InsertImageViewGroupVisibility";
    private static String insertImageFilePathKey = "InsertImageFilePath";
    private static String pickImageAndUploadKey = "PickImageAndUpload";

    /**
     * Index 0 is used for volume up and index 1 for volume down. Since 1.5625 × 0.64 = 1.0, one
     * zoom in followed by one zoom out returns the drawing to its starting scale.
     */
    private static final double[] zoomFactors = new double[]{1.5625, 0.64};
    private ZWDwgFloatView floatView;
    /**
     * True when the picked image must be uploaded before native code receives it. It chooses the
     * branch in messageHandler and is saved under PickImageAndUpload. On a cancelled pick, the
     * toolbar command is reset only when this is false.
     */
    private boolean pickingImage;
    /**
     * Receives the outcome of uploadImageFile. Each implementation clears this field through a
     * task posted to uiHolder once it has run.
     */
    private UploadCallback imageUploadCallback;
    /**
     * Path of the image shown in insertImageViewGroup. It is saved with the instance state only
     * while that group is visible. A null value makes editInsertImage undo the insert instead of
     * uploading.
     */
    private String lastInsertImagePath;
    /**
     * Set by startUpdateRoutine. onDrawingLoaded subtracts it from the current time to report how
     * long the open took.
     */
    private Date openStartTime;
    // Progress components
    private RelativeLayout progressView;
    private CircleProgressView circleProgress;
    /**
     * Last percent handed in. showProgressText draws it, and it is saved as PdProgress.
     */
    private int progressValue;
    /**
     * While true, the circle spins without text. hideProgressOnly resets it, so the next
     * showProgressBar shows a number again unless animation is requested once more.
     */
    private boolean progressAnimating;
    private ZWDwgView dwgView;
    /**
     * Prompt that was showing when an autosave started. onSaveResult puts it back five seconds
     * after a successful save.
     */
    private int previousPromptStringId;
    private Handler handler;
    /**
     * Orientation at the last layout pass. The global layout listener in initViews compares
     * against it to detect rotation.
     */
    private int orientation;
    /**
     * A non-null value means an autosave is already pending, and scheduleAutosave then does
     * nothing. cancelAutosave and the task itself reset it.
     */
    private Runnable autosaveRunnable = null;
    private boolean autosaveEnabled = false;
    /**
     * The delay is autosaveIntervalMs × this value. The preference "5" gives 5000 × 60 = 300000
     * ms, which is five minutes.
     */
    private int autosaveIntervalSec = 60;
    /**
     * The preference value times 1000. onCreate and reloadAutosaveSettings overwrite this default.
     */
    private int autosaveIntervalMs = 5000;

    ZWDwgActionView actionView;
    /**
     * Obtained from the application context in onCreate. When it is missing, the activity asks the
     * context to reinitialise and finishes, so every later method can assume it is set.
     */
    ElreVan_Api_DwgViewerBridge dwgBridge = null;
    /**
     * Set through setExitMode. While true, confirmCloseFile ignores further close requests.
     */
    private boolean exiting = false;
    /**
     * Set by saveAndClose and saveAsAndClose. After a successful save, onSaveFinished then exits
     * native code instead of returning to editing. Every failure or cancel path clears it.
     */
    boolean closeAfterSave = false;
    // Lifecycle flags controlling save/export operations
    boolean saving = false;
    boolean exporting = false;
    /**
     * Mirrors whether the action bar buttons are enabled, through setFastViewState. It is saved
     * under MenuBarEnabled and gates volume-key zooming.
     */
    private boolean fastView = true;

    /**
     * Resource id of the prompt text currently shown. It is kept here so onSaveInstanceState can
     * store it.
     */
    int promptStringId = 0;

    /**
     * Visibilities restored from the bundle in onCreate and applied to their views after the views
     * exist.
     */
    private int cloudTouchVisibility = View.INVISIBLE;
    private int brushTouchVisibility = View.INVISIBLE;
    private int insertImageVisibility = View.INVISIBLE;

    /**
     * Registered once in onCreate and unregistered in onDestroy, so it stays active while the
     * activity is paused.
     */
    private SearchResultReceiver searchReceiver = null;

    private View exitFullscreenButton;
    /**
     * Registered in onResume and unregistered in onPause, so network changes are only seen while
     * the screen is in front.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Cached flag for the magnifier hint, which onDrawingViewChanged sets the first time native
     * code allows it.
     */
    private boolean magnifierShown;
    /**
     * Last known connectivity. The network receiver flips it only when the real state differs, so
     * repeated broadcasts with no change do nothing.
     */
    private boolean networkAvailable;
    /**
     * Assigned only by showFpsText, so showDrawFps needs showFpsText to have run first.
     */
    private TextView fpsTextView;

    /**
     * Maps the action bar button index to an action. Indexes 3 and 7 both zoom to extents; indexes
     * not listed do nothing.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int buttonId = actionView.getButtonId(view);
            switch (buttonId) {
                case 1:
                    confirmCloseFile();
                    ElreVan_Api_CollectInfo2.logEvent(0, "return", null);
                    break;
                case 2:
                    saveFile();
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("postion", "save_button");
                    ElreVan_Api_CollectInfo2.logEvent(0, "save", args);
                    break;
                case 3:
                    zoomToExtents();
                    break;
                case 4:
                    // Interaction is paused before the window switches to full screen.
                    // exitFullScreen resumes it when no search is active.
                    dwgView.pauseInteraction();
                    enterFullScreen();
                    ElreVan_Api_CollectInfo2.logEvent(0, "full", null);
                    break;
                case 6:
                    Activity activity = ZWDwgViewerActivity.this;
                    ElreVan_Api_Utility.showMessage(activity, activity.getString(R.string.About), getString(R.string.AboutPromt), 0);
                    break;
                case 7:
                    zoomToExtents();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps float bar button indexes to snapshot, search, undo/redo, select-all options and search
     * navigation.
     */
    private View.OnClickListener floatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int buttonId = floatView.getButtonIndex(view);
            switch (buttonId) {
                case 1:
                    // The flag makes the coming export callback take the snapshot branch:
                    // onExportSucceeded captures the screen and opens the multi-file screen
                    // instead of sharing or uploading.
                    snapshotRequested = true;
                    ZWDwgJni.cmdExportScreen();
                    break;
                case 2:
                    startSearch();
                    break;
                case 3:
                    ZWDwgJni.cmdUndo();
                    ElreVan_Api_CollectInfo2.logEvent(0, "previous_step", null);
                    break;
                case 4:
                    ZWDwgJni.cmdRedo();
                    ElreVan_Api_CollectInfo2.logEvent(0, "next_step", null);
                    break;
                case 6:
                    floatView.clearSearchFocus();
                    // Opens an option list holding entries 13 and 12 as request 7.
                    // onActivityResult case 7 only brings the search keyboard back, whatever the
                    // result.
                    Intent selectAllIntent = new Intent(ZWDwgViewerActivity.this, ZWDwgOperationActivity.class);
                    ArrayList<Integer> optionArray = new ArrayList<Integer>();
                    optionArray.add(13);
                    optionArray.add(12);
                    selectAllIntent.putIntegerArrayListExtra("OptionIndexArray", optionArray);
                    selectAllIntent.putExtra("OptionStyle", 3);
                    startActivityForResult(selectAllIntent, 7);
                    break;
                case 7:
                    // true and false step to the next or the previous search match. The result
                    // arrives as a broadcast handled by SearchResultReceiver.
                    ZWDwgJni.searchNext(true);
                    break;
                case 8:
                    ZWDwgJni.searchNext(false);
                    break;
                case 9:
                    // Undoes every step startSearch took: search flag, paused interaction and
                    // halted toolbar queue.
                    floatView.resetToolbar();
                    dwgView.setInSearch(false);
                    dwgView.resumeInteraction();
                    getToolbarFragment().resumeQueue();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily by initToolbarFragment or showToolbarFragment, and removed and set to null by
     * setExitMode(true).
     */
    private ZWMainToolsbarFragment mainToolsbar;

    /**
     * Looks the fragment up by tag first, so an instance the FragmentManager restored after
     * recreation is reused instead of added a second time. Only a newly created fragment gets its
     * container here; initViews reattaches a restored one.
     */
    private void initToolbarFragment() {
        if (mainToolsbar == null) {
            mainToolsbar = (ZWMainToolsbarFragment) getFragmentManager().findFragmentByTag("MainToolsbar");
            if (mainToolsbar == null) {
                mainToolsbar = new ZWMainToolsbarFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(ZWMainToolsbarFragment.containerId, mainToolsbar, "MainToolsbar");
                fragmentTransaction.commit();
                mainToolsbar.setContainer((RelativeLayout) findViewById(ZWMainToolsbarFragment.containerId));
            }
        }
    }

    /**
     * After initToolbarFragment the field holds a found or new fragment, so callers can use the
     * result directly. Calling this after setExitMode(true) creates a fresh fragment.
     */
    public ZWMainToolsbarFragment getToolbarFragment() {
        initToolbarFragment();
        return mainToolsbar;
    }

    /**
     * Receives broadcasts with action com.ZWDwgJni whose "String" extra holds search results as
     * JSON. It updates the float bar's match counter and logs which match options were in use.
     */
    private class SearchResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String searchResultString = intent.getExtras().getString("String").toString();

            // Becomes null when the JSON cannot be parsed, and floatView then receives null.
            SearchPosition pos = parseSearchData(searchResultString);
            floatView.updateSearchResult(pos);

            // Analytics

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ZWDwgViewerActivity.this);
            boolean fullMatch = sp.getBoolean("SearchText_FullMatch", false);
            boolean matchCase = sp.getBoolean("SearchText_MatchCase", false);

            HashMap<String, String> args = new HashMap<>();
            // data1 is "1" only when at least one match was found.
            args.put("data1", (pos != null && pos.getCount() != 0) ? "1" : "0");

            // The four combinations map as follows: full match with match case gives "all, case",
            // full match alone gives "all", match case alone gives "case", and neither gives the
            // literal text "null".
            if (fullMatch) {
                if (matchCase) {
                    args.put("data2", "all, case");
                } else {
                    args.put("data2", "all");
                }
            } else {
                if (matchCase) {
                    args.put("data2", "case");
                } else {
                    args.put("data2", "null");
                }
            }

            ElreVan_Api_CollectInfo2.logEvent(2, "search", args);
        }
    }

    /**
     * Holds visibility and screen position of the last-point marker so it can be put back after
     * recreation.
     */
    private static class LastPointState {
        public boolean lastPointVisible = false;
        public PointF lastPoint = new PointF(0, 0);

        public void saveState(Bundle savedInstanceState) {
            savedInstanceState.putBoolean("ShowLastPoint", lastPointVisible);
            savedInstanceState.putFloatArray("LastPointPos", new float[]{lastPoint.x, lastPoint.y});
        }

        /**
         * The bundle must come from saveState, because both entries are read without a presence
         * check.
         */
        public void restoreState(Bundle savedInstanceState) {
            lastPointVisible = savedInstanceState.getBoolean("ShowLastPoint");
            float[] posArray = savedInstanceState.getFloatArray("LastPointPos");
            lastPoint.x = posArray[0];
            lastPoint.y = posArray[1];
        }
    }

    /**
     * Updated by positionLastPoint and hideLastPoint. onCreate reapplies it once the views exist.
     */
    LastPointState lastPointState = new LastPointState();

    private ZWInsertImageViewGroup insertImageViewGroup;
    private ZWBrushTouchView brushTouchView;

    private ZWDwgPromtView promptView;
    private View cloudTouchView;
    private ZWAnnotationImageViewGroup annotationImageGroup;

    private ImageView lastPointView;
    /**
     * Marker size in pixels, computed once in initViews. positionLastPoint uses it to centre the
     * icon on a point.
     */
    private int lastPointWidth;
    private int lastPointHeight;

    /**
     * Last insets applied. applySafeAreaInsets returns early when equal insets arrive again.
     */
    private WindowInsets lastInsets = null;

    /**
     * At most one player at a time; playAudio releases any earlier one before creating a new one.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Message 106 carries in obj the path of an image picked in onActivityResult cases 0, 1 or 2.
     * Without pickingImage, the path goes straight to native code. With it, an upload callback is
     * set and the file goes through uploadImageFile first.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 106:
                    String uploadFilePath = (String) message.obj;

                    if (!pickingImage) {
                        // 选择图像文件
                        ZWDwgJni.selectImageFilePath(uploadFilePath);
                    } else {
                        // 选择图像文件并开始上传
                        imageUploadCallback = new UploadCallback() {
                            // A cancelled upload only clears the callback, so native code never
                            // receives a path.
                            @Override
                            public void onImageCancel() {
                                uiHolder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                                        activity.imageUploadCallback = null;
                                    }
                                });
                            }

                            // Native code gets the uploaded path first, then the callback is
                            // cleared on the registered instance.
                            @Override
                            public void uploadImageFinish(String filePath) {
                                ZWDwgJni.selectImageFilePath(filePath);
                                uiHolder.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                                        activity.imageUploadCallback = null;
                                    }
                                });
                            }
                        };
                        // Must follow the callback assignment, because uploadImageFile reports
                        // through imageUploadCallback, synchronously when no upload is needed.
                        uploadImageFile(uploadFilePath);
                    }

                    break;
            }
        }
    };

    /**
     * Brings native code and the toolbar back to an idle state. A running command is cancelled and
     * the last-point marker hidden, a pick-first selection is cleared, and two reset commands go
     * to the toolbar. The toolbar step is skipped when no toolbar fragment exists yet.
     */
    final void cancelActiveCommand() {
        if (ZWDwgJni.isInCommand()) {
            ZWDwgJni.cancel();
            hideLastPoint();
        }

        if (ZWDwgJni.isPickFistEmpty() == false) {
            ZWDwgJni.clearPickFirst();
        }

        if (mainToolsbar != null) {
            mainToolsbar.requestCommand(20);
            mainToolsbar.requestCommand(0);
        }
    }

    /**
     * Removes the pending task and clears the field, so the next scheduleAutosave can arm a new
     * timer.
     */
    final void cancelAutosave() {
        if (autosaveRunnable != null) {
            handler.removeCallbacks(autosaveRunnable);
            autosaveRunnable = null;
        }
    }

    /**
     * Resets the stored export options to their defaults; called when a file closes.
     */
    private void applyExportOptions() {
        ExportConfig config = new ExportConfig();
        config.restoreDefaults(this);
    }

    /**
     * Arms one delayed autosave after a modification. It does nothing if a task is already pending
     * or autosave is off. The delay is autosaveIntervalMs × autosaveIntervalSec, for example 5000
     * × 60 = 300000 ms.
     */
    private void scheduleAutosave() {
        if (autosaveRunnable != null) {
            return;
        }

        if (autosaveEnabled == false) {
            return;
        }

        autosaveRunnable = new Runnable() {
            @Override
            public void run() {
                // The task finds the activity through uiHolder rather than capturing this, so it
                // acts on whichever instance is registered. uiHolder holds null between onPause
                // and onResume, and the task then saves nothing but still clears the timer, so the
                // next modification arms a new one.
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                if (activity == null) {
                    autosaveRunnable = null;
                    return;
                }

                // The prompt shown before the autosave is kept in previousPromptStringId.
                // onSaveResult puts it back five seconds after a successful save.
                activity.previousPromptStringId = activity.promptStringId;
                activity.setPromptStringId(R.string.AutosaveTips);

                // The temp file that the save writes from is seeded from an existing autosave file
                // if there is one, otherwise from the open drawing. Autosaves therefore build on
                // earlier autosaves rather than on the original file.
                String filePath = AutosaveManager.getInstance().getAutosaveFilePath(currentFilePath);
                if (filePath != null && ElreVan_Api_FileManager.fileExistAtPath(filePath)) {
                    ElreVan_Api_FileManager.copyItemAtPath(filePath, ElreVan_Api_FileManager.getTempFilePath());
                } else {
                    ElreVan_Api_FileManager.copyItemAtPath(currentFilePath, ElreVan_Api_FileManager.getTempFilePath());
                }

                // Native save with no destination path and the same version value saveFile uses.
                // The outcome comes back through onSaveResult.
                ZWDwgJni.save(null, 32766, null, 0, false, 0, 0, 0);

                // Clearing the field lets the next onDrawingModified arm a new timer.
                activity.autosaveRunnable = null;
            }
        };

        // interval preference (ms per minute) times 60
        handler.postDelayed(autosaveRunnable, autosaveIntervalMs * autosaveIntervalSec);
    }

    /**
     * Search is gated behind a premium check, and the runnable can run later than this call. It
     * therefore reads the activity from uiHolder instead of using this.
     */
    private void startSearch() {
        ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(this, "SearchTools", new Runnable() {
            @Override
            public void run() {
                ElreVan_Api_CollectInfo2.logEvent(1, "search", null);

                // 非常重要：先取消之前的命令

                if (ZWDwgJni.isInCommand()) {
                    // Any running command and pick-first selection are dropped before search takes
                    // over the view.
                    ZWDwgJni.cancel();
                }
                if (ZWDwgJni.isPickFistEmpty() == false) {
                    ZWDwgJni.clearPickFirst();
                }

                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();

                // Search mode marks the view, pauses touch interaction, halts the toolbar queue
                // and switches the float bar to its search layout. Float button 9 reverses these
                // steps.
                activity.dwgView.setInSearch(true);
                activity.dwgView.pauseInteraction();
                activity.getToolbarFragment().haltQueue();

                activity.floatView.enterSearchMode();

                ElreVan_Api_CollectInfo2.logEvent(0, "search", null);

            }
        });
    }

    /**
     * Leaves search mode and cancels any command before the share screen opens as request 11.
     * onActivityResult case 11 handles the outcome.
     */
    private void openShareScreen() {
        if (dwgView.isInSearch()) {
            floatView.resetToolbar();
            dwgView.setInSearch(false);
            dwgView.resumeInteraction();
            getToolbarFragment().resumeQueue();
        }

        cancelActiveCommand();

        getToolbarFragment().requestCommand(0);

        Intent shareIntent = new Intent(this, ZWDwgShareActivity.class);
        shareIntent.putExtra("ShareFilePath", currentFilePath);
        startActivityForResult(shareIntent, 11);
    }

    /**
     * Offers entries 17 and 18, plus 19 only when the bridge allows local images, as request 10.
     * Case 10 of onActivityResult subtracts 17, so entry 19 becomes source 2 in openImageSource,
     * which selects a file through the bridge.
     */
    private void openInsertImageOptions() {
        Intent checkImageIntent = new Intent(this, ZWDwgOperationActivity.class);

        ArrayList<Integer> optionArray = new ArrayList<Integer>();
        optionArray.add(17);
        optionArray.add(18);
        if (dwgBridge.canInsertLocalImage()) {
            optionArray.add(19);
        }
        checkImageIntent.putIntegerArrayListExtra("OptionIndexArray", optionArray);
        checkImageIntent.putExtra("OptionStyle", 1);

        startActivityForResult(checkImageIntent, 10);
    }

    /**
     * Binds the layout views and listeners and records screen size and orientation. It also
     * reattaches a toolbar fragment restored by the FragmentManager and sizes the last-point
     * marker. It must run after setContentView.
     */
    private void initViews() {
        dwgView = (ZWDwgView) findViewById(R.id.dwgView);

        actionView = (ZWDwgActionView) findViewById(R.id.dwgview_actionbar);
        actionView.bindClickListeners(actionClickListener);

        floatView = (ZWDwgFloatView) findViewById(R.id.dwgFloatView);
        floatView.bindButtons(floatClickListener);

        if (ZWDwgJni.isTrialVersion()) {
            // 试用版添加试用内容
            RelativeLayout contentView = (RelativeLayout) findViewById(R.id.dwgContentView);

            // The overlay covers the whole content view with centred large text on trial builds.
            TextView textView = new TextView(this);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params1);
            contentView.addView(textView, params1);
            textView.setText("For testing only!");
            textView.setTextSize(80);
            textView.setTextColor(getResources().getColor(R.color.lightgray));
            textView.setGravity(Gravity.CENTER);
        }

        lastPointView = (ImageView) findViewById(R.id.lastPoint);

        cloudTouchView = findViewById(R.id.cloudTouchView);

        brushTouchView = (ZWBrushTouchView) findViewById(R.id.brushTouchView);

        promptView = (ZWDwgPromtView) findViewById(R.id.dwgPromtView);

        insertImageViewGroup = (ZWInsertImageViewGroup) findViewById(R.id.insertImageViewGroup);
        insertImageViewGroup.initialize();

        // 记录当前朝向

        orientation = getResources().getConfiguration().orientation;

        // Screen size goes into static fields; volume-key zoom uses them to find the centre.
        // Devices below HONEYCOMB_MR2 use the older getWidth and getHeight calls.
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            ElreVan_Api_Utility.sScreenWidth = point.x;
            ElreVan_Api_Utility.sScreenHeight = point.y;
        } else {
            ElreVan_Api_Utility.sScreenWidth = display.getWidth();
            ElreVan_Api_Utility.sScreenHeight = display.getHeight();
        }

        // After a recreation the FragmentManager has already restored the toolbar fragment, so it
        // only needs its container set and its bars restored.
        mainToolsbar = (ZWMainToolsbarFragment) getFragmentManager().findFragmentByTag("MainToolsbar");
        if (mainToolsbar != null) {
            mainToolsbar.setContainer((RelativeLayout) findViewById(ZWMainToolsbarFragment.containerId));
            mainToolsbar.restoreToolsbars(getFragmentManager());
        }

        // onConfigurationChanged only calls super, so rotation is detected here instead. On each
        // layout pass, a changed orientation refreshes the stored screen size and lays out the
        // toolbars again.
        dwgView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // 检测是否有朝向变化

                if (orientation != getResources().getConfiguration().orientation) {
                    orientation = getResources().getConfiguration().orientation;

                    Display display = getWindowManager().getDefaultDisplay();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point point = new Point();
                        display.getSize(point);
                        ElreVan_Api_Utility.sScreenWidth = point.x;
                        ElreVan_Api_Utility.sScreenHeight = point.y;
                    } else {
                        ElreVan_Api_Utility.sScreenWidth = display.getWidth();
                        ElreVan_Api_Utility.sScreenHeight = display.getHeight();
                    }

                    if (mainToolsbar != null) {
                        mainToolsbar.relayoutToolsbars();
                    }
                }
            }
        });

        // inJustDecodeBounds reads only the icon's size and density without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(dwgView.getResources(), R.drawable.icon_common_location, options);

        // The icon is rescaled from its resource density. With sScale 3 and inDensity 480, scale
        // is 3 × 160 / 480 = 1, so a 48-pixel icon stays 48 pixels.
        float scale = ElreVan_Api_Utility.sScale * 160.0f / options.inDensity;
        lastPointWidth = (int) (options.outWidth * scale);
        lastPointHeight = (int) (options.outHeight * scale);
        ((RelativeLayout.LayoutParams) lastPointView.getLayoutParams()).width = lastPointWidth;
        ((RelativeLayout.LayoutParams) lastPointView.getLayoutParams()).height = lastPointHeight;

        // Shown while full screen. Its right margin is set by setActionBarMargin.
        exitFullscreenButton = findViewById(R.id.exitFullscreenBtn);
        exitFullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitFullScreen();
            }
        });
    }

    /**
     * Builds the viewer. Without a bridge it schedules a reinit and finishes. Otherwise it sets up
     * the window and views, restores saved UI state and picks the file to open. It then loads
     * drawing preferences into native code and sets up the network receiver, autosave settings and
     * search receiver. The finish() calls inside return before any later step runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        String lastFilePath = null;
        int lastMetaType = 0;

        // The saved path lets the file be queued again when the static fields were lost with the
        // process.
        if (savedInstanceState != null) {
            lastFilePath = savedInstanceState.getString(lastFilePathKey, null);
            lastMetaType = savedInstanceState.getInt(lastMetaTypeKey, 0);
        } else {
            lastFilePath = null;
            lastMetaType = 0;
        }

        ElreVan_Api_ApplicationContext context = ElreVan_Api_ApplicationContext.getInstance();
        dwgBridge = null;
        if (context != null) {
            dwgBridge = context.getDwgViewerBridge();
        }

        // The application context has not yet been set up. The reinit is posted 100 ms later with
        // the saved file, and this instance finishes at once.
        if (dwgBridge == null) {

            String dwgContextName = null;
            if (getIntent() != null) {
                dwgContextName = getIntent().getStringExtra(appContextNameKey);
            }

            final String filePath = lastFilePath;
            final int metaType = lastMetaType;
            final String contextName = dwgContextName;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ElreVan_Api_ApplicationContext.needReInit(ZWDwgViewerActivity.this, filePath, metaType, contextName);
                }
            }, 100);

            finish();

            return;
        }

        setContentView(R.layout.dwgwindow);

        Window window = getWindow();

        // On Android P and later, content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }

        // The bars become translucent and content lays out behind them. applySafeAreaInsets then
        // sizes the spacer views so controls stay clear of the bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(getResources().getColor(R.color.zw5_transparent));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        progressView = (RelativeLayout) findViewById(R.id.progressView);
        circleProgress = (CircleProgressView) findViewById(R.id.progressBar);

        initViews();

        ElreVan_Api_Utility.onAppStart(this);

        // Listens on the root view so every inset change reaches applySafeAreaInsets. The insets
        // are returned unchanged, so views further down still receive them.
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                ZWDwgViewerActivity.this.applySafeAreaInsets(windowInsets);
                return windowInsets;
            }
        };

        View contentView = window.getDecorView().findViewById(android.R.id.content);
        View rootView = contentView.getRootView();
        rootView.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The prompt's enabled state comes from the same preference that later drives
        // setPositionViewVisible.
        setPromptFastView(sharedPref.getBoolean(getResources().getString(R.string.ZWCoordinatedSystemKey), false));

        // Restores the flags and UI state written by onSaveInstanceState. On a fresh start the
        // field defaults stay, with the menu enabled and all overlays invisible.
        if (savedInstanceState != null) {
            exiting = savedInstanceState.getBoolean(isExitKey, false);
            saving = savedInstanceState.getBoolean(isSavingKey, false);
            exporting = savedInstanceState.getBoolean(isExportingKey, false);

            fastView = savedInstanceState.getBoolean(menuBarEnabledKey, false);
            snapshotRequested = savedInstanceState.getBoolean(snapshotForSwitchFileKey, false);

            promptStringId = savedInstanceState.getInt(promptStringIdKey, 0);

            cloudTouchVisibility = savedInstanceState.getInt(cloudTouchViewVisibilityKey, View.INVISIBLE);
            brushTouchVisibility = savedInstanceState.getInt(brushTouchViewVisibilityKey, View.INVISIBLE);
            insertImageVisibility = savedInstanceState.getInt(insertImageViewGroupVisibilityKey, View.INVISIBLE);
            // The insert-image group is rebuilt only if it was visible, because its path is saved
            // only in that case.
            if (insertImageVisibility == View.VISIBLE) {
                lastInsertImagePath = savedInstanceState.getString(insertImageFilePathKey);
                insertImageViewGroup.setFilePath(lastInsertImagePath);
                insertImageViewGroup.setup(true);
            }

            // Reapplies the restored prompt before promptView restores its own state.
            setPromptStringId(promptStringId);

            lastPointState.restoreState(savedInstanceState);
            promptView.restoreState(savedInstanceState);

            // The circle comes back either spinning or at its stored percent, with the same
            // visibility it had.
            progressAnimating = savedInstanceState.getBoolean("PdAnimation");
            if (progressAnimating == true) {
                circleProgress.setAnimation(true);
            } else {
                circleProgress.setProgress(savedInstanceState.getInt("PdProgress"));
            }
            circleProgress.setVisibility(savedInstanceState.getInt("PdVisibility"));
            progressView.setVisibility(savedInstanceState.getInt("PdVisibility"));

            pickingImage = savedInstanceState.getBoolean(pickImageAndUploadKey);
        }

        // On a fresh start fastView is still true, so the action bar buttons start enabled.
        setFastViewState(fastView);

        cloudTouchView.setVisibility(cloudTouchVisibility);

        // The brush colour is loaded before the view is shown, matching showBrushTouchView.
        if (brushTouchVisibility == View.VISIBLE) {
            brushTouchView.loadColor();
        }
        brushTouchView.setVisibility(brushTouchVisibility);

        insertImageViewGroup.setVisibility(insertImageVisibility);

        // Needs lastPointWidth and lastPointHeight, which initViews computed.
        if (lastPointState.lastPointVisible) {
            this.positionLastPoint(lastPointState.lastPoint.x, lastPointState.lastPoint.y);
        } else {
            this.hideLastPoint();
        }

        // Chooses the file to show. A path still held in the static field is shown again without
        // popping a new file. Otherwise a file queued in the application context is opened, or a
        // saved path is queued again and opened. With none of these, the activity closes.
        if (currentFilePath != null) {
            // 文件路径存在，之前是在二次启动的过程中
            openFile(false);
        } else if (ElreVan_Api_ApplicationContext.getInstance().hasNewFile()) {
            // openFile(true) takes the path from the application context and pops it from the
            // queue.
            openFile(true);
        } else if (lastFilePath != null) {
            ElreVan_Api_ApplicationContext.getInstance().pushNewFile(lastFilePath, lastMetaType);

            openFile(true);
        } else {
            uiHolder.setClosed(true);
            finish();
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // 命令状态加载
        ZWDwgJni.setOSnap(prefs.getBoolean(getResources().getString(R.string.ZWSnapKey), true));
        // Native drawing aids are loaded from preferences, each with its default when the
        // preference is absent.
        ZWDwgJni.setPolarTracker(prefs.getBoolean(getResources().getString(R.string.ZWPolarTrackKey), true));
        // The default enables snap modes 1 to 12. Each entry n sets bit n − 1, so the default
        // gives bits 0 to 11, which is 4095.
        Set<String> defaultSet = new HashSet<>();
        for (int i = 1; i <= 12; ++i) {
            defaultSet.add(String.format("%d", i));
        }
        Set<String> stringSet = prefs.getStringSet(getResources().getString(R.string.ZWSnapModeKey), defaultSet);
        BigInteger mode = new BigInteger("0");
        for (String s : stringSet) {
            mode = mode.setBit(Integer.parseInt(s) - 1);
        }
        // Bit 10 is set whatever the preference holds. The stored set {"1", "3"} sets bits 0 and
        // 2, giving 5, and bit 10 then makes it 1029.
        ZWDwgJni.setSnapMode(mode.setBit(10).intValue());
        ZWDwgJni.setOrthoMode(prefs.getBoolean(getResources().getString(R.string.ZWOrthoModeKey), false));
        ZWDwgJni.setSimulateMouseEnabled(prefs.getBoolean(getResources().getString(R.string.ZWSimulateMouseKey), true));
        ZWDwgJni.setPositionViewVisible(prefs.getBoolean(getResources().getString(R.string.ZWCoordinatedSystemKey), false));
        ZWDwgJni.setSunlightMode(prefs.getBoolean(getResources().getString(R.string.ZWSunlightModeKey), false));

        // Decimal precision for unit strings, stored as text; the default is "2".
        ZWString.setUnitPrecision(Integer.parseInt(prefs.getString(getResources().getString(R.string.ZWPrecisionKey), "2")));

        networkAvailable = ElreVan_Api_Utility.checkNetWorkAvailable();
        // Acts only when connectivity really changed. For type-5 files the title gains an offline
        // suffix and a lost-connection toast when the network drops, and returns to the bare file
        // name when it comes back.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (networkAvailable != ElreVan_Api_Utility.checkNetWorkAvailable()) {
                    networkAvailable = !networkAvailable;

                    if (currentFileType == 5) {
                        if (networkAvailable) {
                            setTitle(ZWString.lastPathComponent(currentFilePath));
                        } else {
                            setTitle(String.format("%s(%s)", ZWString.lastPathComponent(currentFilePath), ProgressTextFormatter.getOfflineText()));

                            if (networkAvailable == false) {
                                ToastHelper.show(R.string.LostConnection);
                            }
                        }
                    }

                }
            }
        };

        // Cached once here; onDrawingViewChanged updates it.
        magnifierShown = ElreVan_Api_Utility.isFunctionCalled(this, ElreVan_Api_Utility.sMagnifierFuction);

        handler = new Handler();
        // Interval preference in minutes, converted to ms here; see autosaveIntervalSec.
        autosaveEnabled = prefs.getBoolean(getResources().getString(R.string.ZWAutosaveKey), true);
        autosaveIntervalMs = Integer.parseInt(prefs.getString(getResources().getString(R.string.ZWAutosaveIntervalKey), "5")) * 1000;

        // Registered once per instance. On TIRAMISU and later, RECEIVER_NOT_EXPORTED limits the
        // receiver to broadcasts sent from inside the app.
        if (searchReceiver == null) {
            searchReceiver = new SearchResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ZWDwgJni");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(searchReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver(searchReceiver, filter);
            }
        }

        ElreVan_Api_CollectInfo2.logEvent(1, null, null);
    }

    /**
     * Rotation handling lives in the global layout listener set in initViews.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Any new intent delivered to the running viewer goes to the bridge's exit handler with
     * newIntent true, along with the native modified flag.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleExit(true);
    }

    /**
     * The network receiver is unregistered here to match its registration in onResume. Clearing
     * uiHolder makes posted tasks see no activity while paused.
     */
    @Override
    public void onPause() {
        // 注销广播
        this.unregisterReceiver(networkReceiver);

        // 注销监听
        uiHolder.setActivity(null);

        // Native screen updates stop while the activity is not in front; onResume restarts them.
        ZWDwgJni.pauseUpdate();

        super.onPause();

        ElreVan_Api_Utility.onPause(this);
    }

    /**
     * Undoes onPause: it resumes native updates and registers the network receiver again. The
     * posted task brings the search keyboard back and reads the activity from uiHolder, which is
     * set on the last line.
     */
    @Override
    public void onResume() {
        ElreVan_Api_Utility.onResume(this);

        ZWDwgJni.resumeUpdate();

        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, networkIntentFilter);

        super.onResume();

        uiHolder.post(new Runnable() {
            @Override
            public void run() {
                ZWDwgViewerActivity dwgViewerActivity = (ZWDwgViewerActivity) uiHolder.getActivity();

                if (dwgViewerActivity.dwgView.isInSearch()) {
                    dwgViewerActivity.floatView.showKeyboardDelayed();
                }
            }
        });

        uiHolder.setActivity(this);
    }

    /**
     * Writes the state that onCreate reads back. The file path and type are stored only while a
     * file is open, so a closed viewer restores without a file.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (currentFilePath != null) {
            savedInstanceState.putString(lastFilePathKey, currentFilePath);
            savedInstanceState.putInt(lastMetaTypeKey, currentFileType);
        }
        savedInstanceState.putBoolean(isExitKey, exiting);
        savedInstanceState.putBoolean(isSavingKey, saving);
        savedInstanceState.putBoolean(isExportingKey, exporting);
        savedInstanceState.putBoolean(menuBarEnabledKey, fastView);
        savedInstanceState.putBoolean(snapshotForSwitchFileKey, snapshotRequested);

        savedInstanceState.putInt(promptStringIdKey, promptStringId);

        savedInstanceState.putInt(cloudTouchViewVisibilityKey, cloudTouchView.getVisibility());
        savedInstanceState.putInt(brushTouchViewVisibilityKey, brushTouchView.getVisibility());
        savedInstanceState.putInt(insertImageViewGroupVisibilityKey, insertImageViewGroup.getVisibility());
        if (insertImageViewGroup.getVisibility() == View.VISIBLE) {
            savedInstanceState.putString(insertImageFilePathKey, lastInsertImagePath);
        }

        lastPointState.saveState(savedInstanceState);
        promptView.saveState(savedInstanceState);

        // Progress visibility, animation mode and percent are kept under the Pd keys that onCreate
        // reads.
        savedInstanceState.putInt("PdVisibility", progressView.getVisibility());
        savedInstanceState.putBoolean("PdAnimation", progressAnimating);
        savedInstanceState.putInt("PdProgress", progressValue);

        savedInstanceState.putBoolean(pickImageAndUploadKey, pickingImage);
    }

    /**
     * Back is handled in this order. A download in progress goes to the close prompt. Native code
     * then gets the first chance. A drawing that is not ready goes to the close prompt. Full
     * screen is left next. Otherwise the toolbar may dismiss an open bar, and only when it does
     * not does the close prompt appear.
     */
    @Override
    public void onBackPressed() {
        if (dwgBridge.isDownloading()) {
            confirmCloseFile();
            return;
        }
        boolean result = ZWDwgJni.handleBackPressed();
        if (result) return;

        if (dwgView.isReady() == false) {
            confirmCloseFile();
        } else {
            // Makes sure a toolbar fragment exists before the full-screen and dismiss checks.
            getToolbarFragment();
            getActionBar();

            if (dwgView.isFullScreen()) {
                // Handle back press logic in full screen mode
                exitFullScreen();
            } else if (!getToolbarFragment().dismissBar()) {
                confirmCloseFile();
            }
        }
    }

    /**
     * Finishes every child screen this activity starts for a result. It ends an active search in
     * native code, unregisters the search receiver and stops the autosave timer. dwgView may be
     * null when onCreate finished early.
     */
    @Override
    public void onDestroy() {
        finishActivity(5);
        finishActivity(6);
        finishActivity(10);
        finishActivity(9);
        finishActivity(7);
        finishActivity(12);
        finishActivity(11);

        if (dwgView != null && dwgView.isInSearch()) {
            ZWDwgJni.done();
        }

        if (searchReceiver != null) {
            this.unregisterReceiver(searchReceiver);
            searchReceiver = null;
        }

        cancelAutosave();

        super.onDestroy();
    }

    /**
     * Volume keys zoom the drawing in or out about the screen centre. Other keys, and volume keys
     * while audio is playing, get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean volumeZoom = sharedPref.getBoolean(getResources().getString(R.string.ZWVolumeZoomKey), true);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return super.onKeyDown(keyCode, event);
        }

        // Volume up and volume down zoom about the screen centre only when the volume-zoom
        // preference is on and the menu is enabled (fastView). Otherwise, and while audio is
        // playing, default volume handling applies.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && volumeZoom && fastView) {
            // The zoom centre is half the stored screen size; on a 1080 × 1920 screen volume up
            // zooms by 1.5625 about (540, 960). exitPanZoom then closes the gesture state the zoom
            // entered.
            ZWDwgJni.zoom(ElreVan_Api_Utility.sScreenWidth / 2, ElreVan_Api_Utility.sScreenHeight / 2, zoomFactors[0]);
            ZWDwgJni.exitPanZoom();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && volumeZoom && fastView) {
            ZWDwgJni.zoom(ElreVan_Api_Utility.sScreenWidth / 2, ElreVan_Api_Utility.sScreenHeight / 2, zoomFactors[1]);
            ZWDwgJni.exitPanZoom();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volume key releases are always consumed, including when volume zoom is off.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Shows the marker centred on (x, y) in surface pixels, using margins on all four sides. With
     * a 48 × 48 marker at (300, 500), left is 276 and top is 476, and right is surface width − 276
     * − 48. The position is also stored in lastPointState for recreation.
     */
    public void positionLastPoint(float x, float y) {
        lastPointState.lastPointVisible = true;
        if (lastPointView.getVisibility() != View.VISIBLE) {
            lastPointView.setVisibility(View.VISIBLE);
        }
        lastPointState.lastPoint.set(x, y);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lastPointView.getLayoutParams();
        params.leftMargin = (int) (x - lastPointWidth / 2);
        params.topMargin = (int) (y - lastPointHeight / 2);
        params.rightMargin = ElreVan_Api_Utility.getSurfaceWidth() - params.leftMargin - lastPointWidth;
        params.bottomMargin = ElreVan_Api_Utility.getSurfaceHeight() - params.topMargin - lastPointHeight;
        lastPointView.setLayoutParams(params);
    }

    /**
     * Records the hidden state so a recreated activity keeps the marker hidden.
     */
    public void hideLastPoint() {
        lastPointState.lastPointVisible = false;
        if (lastPointView.getVisibility() != View.GONE) {
            lastPointView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns on relative coordinate entry and moves the prompt to the given point. The toolbar
     * fragment is passed along and is created if needed.
     */
    public void showPromptAt(double x, double y, boolean doneVisible) {
        promptView.setRelativeEnabled(true);
        promptView.setDoneVisible(doneVisible);
        promptView.updatePoint(x, y, getToolbarFragment());
    }

    public void movePromptTo(double x, double y) {
        promptView.setRelativeOrigin(x, y);
    }

    public void setPromptValue(double x, int column) {
        promptView.setCoordinate(x, column);
    }

    /**
     * Turns the coordinate prompt on or off; onCreate drives it from the coordinate-system
     * preference.
     */
    public void setPromptFastView(boolean fastView) {
        promptView.setPromptEnabled(fastView);
    }

    /**
     * The id is stored so onSaveInstanceState can keep it, and autosave can remember it as
     * previousPromptStringId.
     */
    public void setPromptStringId(int stringId) {
        promptStringId = stringId;
        promptView.setPromptText(stringId);
    }

    public void clearPromptInput() {
        promptView.resetFieldSelection();
    }

    public void setEditingUnit(boolean editing) {
        promptView.setEditingUnit(editing);
    }

    /**
     * Plays the audio native code wrote to the temp audio file. When playback completes, native
     * code is told through finishPlayAudio. A failed start releases the player without that call.
     */
    public void playAudio() {

        getToolbarFragment().dismissPopups();

        // Each call releases the previous player and creates a new one. Preparation is asynchronous
        // and playback starts once prepared. On completion, or when the source cannot be set, the
        // player is released; on completion native code is told playback finished. Toolbar popups
        // are dismissed first.
        releasePlayer();
        // Created only after releasePlayer has freed the earlier one, so at most one player holds
        // media resources.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                mediaPlayer = null;

                ZWDwgJni.finishPlayAudio();
            }
        });

        try {
            mediaPlayer.setDataSource(ElreVan_Api_FileManager.getTempAudioFilePath());
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            releasePlayer();
        } catch (SecurityException e) {
            e.printStackTrace();
            releasePlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releasePlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * Stops playback if it is running before release. The field is set to null so onKeyDown stops
     * treating audio as playing.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Opens the attribute editor; editAttribute selects its mode through the isEditAttribute
     * extra.
     */
    public void openAttributeEditor(boolean editAttribute) {
        Intent intent = new Intent(ZWDwgViewerActivity.this, ZWAttributeEditorActivity.class);
        intent.putExtra("isEditAttribute", editAttribute);
        startActivity(intent);
    }

    /**
     * The current text goes out as defValue, and isMtext tells the editor which kind of text it
     * edits.
     */
    public void openTextEditor(String text, boolean isMtext) {
        Intent intent = new Intent(ZWDwgViewerActivity.this, ZWTextEditorActivity.class);
        intent.putExtra("defValue", text);
        intent.putExtra("isMtext", isMtext);
        startActivity(intent);
    }

    public void openAnnotationImageEditor(String filePath, String defValue) {
        Intent intent = new Intent(this, ZWAnnotationImageEditorActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("defValue", defValue);
        startActivity(intent);
    }

    public void openBlockPicker() {
        startActivity(new Intent(this, ZWBlockPickerActivity.class));
    }

    /**
     * Offers entries 14 to 16 as request 9. Case 9 of onActivityResult subtracts 14, so native
     * code receives 0, 1 or 2, or −1 on cancel.
     */
    public void openAttachTypePicker() {
        Intent attachTypeIntent = new Intent(this, ZWDwgOperationActivity.class);
        ArrayList<Integer> optionArray = new ArrayList<Integer>();
        optionArray.add(14);
        optionArray.add(15);
        optionArray.add(16);
        attachTypeIntent.putIntegerArrayListExtra("OptionIndexArray", optionArray);
        attachTypeIntent.putExtra("OptionTitle", R.string.ChooseAttachType);
        attachTypeIntent.putExtra("OptionStyle", 1);

        startActivityForResult(attachTypeIntent, 9);
    }

    /**
     * The sign of color selects the kind of value, as request 8. For example −5 goes out as Color
     * 5 with IsIndexColor true, while 5 goes out as Color 5 with IsIndexColor false.
     */
    public void openColorPicker(int color) {
        Intent intent = new Intent(this, ZWColorPickerActivity.class);
        intent.putExtra("PickForEntity", false);
        intent.putExtra("Color", (long) (color >= 0 ? color : -color));
        // a negative value marks an index color
        intent.putExtra("IsIndexColor", color < 0);
        startActivityForResult(intent, 8);
    }

    /**
     * Keeps the custom action view's title in step with the activity title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        actionView.setTitle((String) title);
    }

    /**
     * Enters immersive full screen. It hides the safe-area spacers, action bar and float bar,
     * drops any native command and pick-first set, and halts the toolbar queue. exitFullScreen
     * reverses each step.
     */
    public void enterFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Hidden spacers let the drawing cover the areas under the system bars.
        this.findViewById(R.id.leftSafeView).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.rightSafeView).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.topSafeView).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.bottomSafeView).setVisibility(View.INVISIBLE);

        // 1. check inside command execution, if yes, suspend command by ZWDwgJni.Cancel();
        // 2. check command pick first, clear pick first
        if (ZWDwgJni.isInCommand() == true) {
            // A running command is cancelled because its toolbar is about to be hidden.
            ZWDwgJni.cancel();
        }

        if (ZWDwgJni.isPickFistEmpty() == false) {
            ZWDwgJni.clearPickFirst();
        }

        actionView.setVisibility(View.GONE);

        floatView.updateEditButtons(true);

        floatView.setVisibility(View.GONE);

        // The view's full-screen flag is what onBackPressed and handleFullScreenBack test.
        dwgView.setFullScreen(true);

        getToolbarFragment().haltQueue();

        // An active search keeps its state, but its keyboard is hidden while the bars are gone.
        if (dwgView.isInSearch()) {
            floatView.hideKeyboard();
        }
    }

    /**
     * Reverses enterFullScreen. During a search, the toolbar queue stays halted and interaction
     * stays paused, because search mode owns them and float button 9 releases them.
     */
    public void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        this.findViewById(R.id.leftSafeView).setVisibility(View.VISIBLE);
        this.findViewById(R.id.rightSafeView).setVisibility(View.VISIBLE);
        this.findViewById(R.id.topSafeView).setVisibility(View.VISIBLE);
        this.findViewById(R.id.bottomSafeView).setVisibility(View.VISIBLE);

        floatView.setVisibility(View.VISIBLE);

        if (dwgView.isInSearch() == false) {
            getToolbarFragment().resumeQueue();
            floatView.updateEditButtons(false);
            dwgView.resumeInteraction();
        }

        actionView.setVisibility(View.VISIBLE);

        dwgView.setFullScreen(false);

        // Brings the search keyboard back only if the float bar recorded that it should be shown.
        if (dwgView.isInSearch()) {
            if (floatView.isKeyboardPending()) {
                floatView.showKeyboardDelayed();
            }
        }
    }

    /**
     * Returns true when full screen was active and has been cancelled, so a caller can consume the
     * back event.
     */
    public boolean handleFullScreenBack() {
        if (dwgView.isFullScreen()) {
            dwgView.cancelFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Set by float button 1 and saved under SnapshotForSwitchFile. The export callbacks check and
     * clear it.
     */
    private boolean snapshotRequested = false;

    /**
     * The annotation images are refreshed after each tool command, since a command can change what
     * they show.
     */
    public void dispatchToolCommand(int command) {
        getToolbarFragment().dispatchToolCommand(command);

        if (annotationImageGroup != null) {
            annotationImageGroup.refreshImages();
        }
    }

    /**
     * Stores the new percent and redraws the circle with it.
     */
    public void setProgressAndText(int percent) {
        progressValue = percent;
        showProgressText("");
    }

    /**
     * Shows the progress at 0 percent and disables the menu until a finishing call enables it
     * again.
     */
    public void startProgress() {
        showProgressBar();

        progressValue = 0;
        showProgressText("0%");

        setFastViewState(false);
    }

    public void setProgressValue(int value) {
        progressValue = value;
    }

    /**
     * Switches the circle to spinning; showProgressBar then hides the percent text.
     */
    public void finishProgress() {
        enableProgressAnimation();
        showProgressBar();
    }

    /**
     * Same as finishProgress but also disables the menu.
     */
    public void finishProgressHidden() {
        enableProgressAnimation();
        showProgressBar();
        setFastViewState(false);
    }

    private void enableProgressAnimation() {
        progressAnimating = true;
    }

    /**
     * Applies progressAnimating on every call, so the text shows only in percent mode.
     */
    @Override
    public void showProgressBar() {
        circleProgress.setAnimation(progressAnimating);
        progressView.setVisibility(View.VISIBLE);
        circleProgress.setVisibility(View.VISIBLE);
        circleProgress.setTextVisible(!progressAnimating);
    }

    /**
     * Draws progressValue on the circle and invalidates it; callers set progressValue first.
     */
    @Override
    public void showProgressText(String text) {
        circleProgress.setProgress(progressValue);
        circleProgress.invalidate();
    }

    /**
     * Hides both progress views and leaves percent mode as the default for the next show.
     */
    public void hideProgressOnly() {
        progressView.setVisibility(View.INVISIBLE);
        circleProgress.setVisibility(View.INVISIBLE);
        progressAnimating = false;
    }

    public void dismissProgress() {
        hideProgressOnly();
    }

    public void setPosViewWatchers(TextWatcher watchers[]) {
        promptView.setPosViewTextWatches(watchers);
    }

    public void clearToolbarSelection() {
        getToolbarFragment().stopCommand();
    }

    /**
     * Makes the open file the upload destination. uploadFileTask then goes ahead instead of
     * treating the save as failed. The autosave file is removed because a real save replaces it.
     */
    public void rememberCurrentFile() {
        AutosaveManager.getInstance().deleteAutosaveFile(currentFilePath);
        savePath = currentFilePath;
    }

    public void refreshToolbar() {
        getToolbarFragment().onPickCancelled();
    }

    public void resetToolbarPanel() {
        getToolbarFragment().reselectLayerTool();
    }

    public void dismissToolbarPopups() {
        getToolbarFragment().dismissPopups();
    }

    public boolean dismissOverlay() {
        return getToolbarFragment().dismissPopups();
    }

    public void refreshUndoState() {
        floatView.updateUndoRedo();
        getToolbarFragment().cancelDrawOrMeasure();
    }

    /**
     * Native code has finished drawing the file. The open time goes to the bridge in whole
     * seconds, so 3500 ms reports 3. Then the toolbar, annotations, float bar and fast-view layout
     * are shown.
     */
    public void onDrawingLoaded() {
        long duration = 0;

        if (openStartTime != null) {
            Date now = new Date();
            duration = (now.getTime() - openStartTime.getTime()) / 1000;
        }

        dwgBridge.logOpenEvent(true, duration);

        showToolbarFragment();
        setAnnotationVisible(true);
        dwgView.onFileOpened();
        floatView.showFloatView();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean showParts = sharedPref.getBoolean(getResources().getString(R.string.ZWFastViewKey), true);

        actionView.setFastView(showParts);
        // DWF files always get the fast-view layout in the float bar and toolbar, whatever the
        // preference says.
        floatView.setFastView(showParts || ZWDwgJni.isDwfFile());
        if (annotationImageGroup != null) {
            annotationImageGroup.setFastView(showParts);
        }

        setActionBarMargin(showParts);

        final ZWMainToolsbarFragment toolbar = getToolbarFragment();

        toolbar.setFastViewMode(showParts || ZWDwgJni.isDwfFile());
    }

    /**
     * Each native modification shows the save button and arms autosave. A timer that is already
     * pending is kept, not restarted.
     */
    public void onDrawingModified() {
        actionView.updateSaveVisibility(true);
        scheduleAutosave();
    }

    public void onDrawingViewChanged() {
        // The magnifier flag is recorded once, in memory and in persistent storage,
        // the first time native code allows it.
        if (!magnifierShown && !ElreVan_Api_Utility.isFunctionCalled(this, ElreVan_Api_Utility.sMagnifierFuction) && ZWDwgJni.canShowMagnifier()) {
            // Recorded both in memory and in persistent storage, so later view changes skip the
            // native check.
            magnifierShown = true;
            ElreVan_Api_Utility.setFuncitonCalled(this, ElreVan_Api_Utility.sMagnifierFuction);
        }

        // Overlays positioned in drawing coordinates follow each pan or zoom.
        if (insertImageViewGroup != null && insertImageViewGroup.getVisibility() == View.VISIBLE) {
            insertImageViewGroup.updatePosition();
        }

        if (annotationImageGroup != null) {
            annotationImageGroup.updateLayout();
        }
    }

    /**
     * Refreshes the overlays that are visible so they pick up changed colour or image data.
     */
    public void refreshOverlays() {
        if (brushTouchView.getVisibility() == View.VISIBLE) {
            brushTouchView.refreshColor();
        }
        if (insertImageViewGroup.getVisibility() == View.VISIBLE) {
            insertImageViewGroup.refreshImage();
        }
    }

    /**
     * When the annotation preference is on, the annotation layer is inflated once into the content
     * view and its images shown. When it is off, showing does nothing. Hiding affects only a layer
     * that already exists.
     */
    public void setAnnotationVisible(boolean visible) {
        if (visible) {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.ZWAnnotationImageKey), true)) {
                LayoutInflater layoutInflater = getLayoutInflater();
                if (annotationImageGroup == null) {
                    annotationImageGroup = (ZWAnnotationImageViewGroup) layoutInflater.inflate(R.layout.annotationimageview,
                            (RelativeLayout) findViewById(R.id.dwgContentView), true).findViewById(R.id.annotationImageView);
                    // Starts invisible; showImages decides what becomes visible.
                    annotationImageGroup.setVisibility(View.INVISIBLE);
                }
                annotationImageGroup.showImages();
            }
        } else {
            if (annotationImageGroup != null) {
                annotationImageGroup.hideImages();
            }
        }
    }

    public void setAnnotationIndex(int index) {
        if (annotationImageGroup != null) {
            annotationImageGroup.setSelectedIndex(index);
        }
    }

    public void onDrawingIdle() {
    }

    public void onDrawingUpdate(int progress) {
    }

    /**
     * Puts the export options back to defaults and rebuilds the model toolbar after a close.
     */
    public void resetAfterClose() {
        applyExportOptions();

        getToolbarFragment().refreshModelToolsbar();
    }

    public void showCloudTouchView() {
        cloudTouchView.setVisibility(View.VISIBLE);
    }

    public void hideCloudTouchView() {
        cloudTouchView.setVisibility(View.INVISIBLE);
    }

    /**
     * The brush colour is loaded before the view appears so it starts with the current value.
     */
    public void showBrushTouchView() {
        brushTouchView.loadColor();

        brushTouchView.setVisibility(View.VISIBLE);
    }

    public void hideBrushTouchView() {
        brushTouchView.setVisibility(View.INVISIBLE);
    }

    public void hidePromptView() {
        promptView.setRelativeEnabled(false);
        promptView.setDoneVisible(false);
    }

    /**
     * The path is remembered for editInsertImage and for saving state while the group is visible.
     */
    public void showInsertImage(String filePath) {
        insertImageViewGroup.setVisibility(View.VISIBLE);
        lastInsertImagePath = filePath;
        insertImageViewGroup.setFilePath(filePath);
        insertImageViewGroup.setup(false);
    }

    /**
     * Clears the path to an empty string rather than null, then removes and hides the image.
     */
    public void clearInsertImage() {
        lastInsertImagePath = "";

        insertImageViewGroup.clearImage();
        insertImageViewGroup.setVisibility(View.INVISIBLE);
    }

    public void resetInsertImage() {
        insertImageViewGroup.resetImage();
    }

    public void resetFloatView() {
        floatView.resetToolbar();
    }

    public void updateFloatEditButtons(boolean editing) {
        floatView.updateEditButtons(editing);
    }

    /**
     * Reports a failed open to the bridge with zero duration before showing the dialog.
     */
    public void showLoadFailedDialog() {
        dwgBridge.logOpenEvent(false, 0);

        ElreVan_Api_DialogUtility.showLoadFileFailedDialog(this);
    }

    /**
     * Called once native code has loaded the file. An expired build stops with a dialog. If an
     * autosave file exists, a prompt offers it, and the answer arrives as request 1002. Otherwise
     * drawing starts on the original. Palettes are synced and the multi-file manager learns the
     * current file either way.
     */
    public void onFileLoaded() {
        if (ZWDwgJni.isExpired()) {
            ElreVan_Api_DialogUtility.showSoExpiredDialog(this);
            return;
        }

        String filePath = AutosaveManager.getInstance().getAutosaveFilePath(currentFilePath);
        if (filePath != null && ElreVan_Api_FileManager.fileExistAtPath(filePath)) {
            Bundle bundle = new Bundle();
            bundle.putString("FilePath", filePath);
            ElreVan_Api_DialogUtility.showAutosavePromt(this, bundle);
        } else {
            startUpdateRoutine(currentFilePath);
        }

        // The sync result is ignored; the callback has an empty body.
        ZcPaletteManager.getInstance().syncPalettes(new ElreVan_Api_PaletteManager.SyncCompleteCallback() {
            @Override
            public void onCompelete() {
            }
        });

        ElreVan_Api_MultiFileManager.shareInstance().setCurrentFile(currentFilePath, currentFileType);
    }

    public void onOpenFailed() {
        showLoadFailedDialog();
    }

    /**
     * Records the start time used by onDrawingLoaded. The native update routine runs on a new
     * thread with the screen density and pixel size.
     */
    private void startUpdateRoutine(final String filePath) {
        openStartTime = new Date();
        new Thread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = ZWDwgViewerActivity.this.getResources().getDisplayMetrics();
                ZWDwgJni.updateRoutine(filePath, displayMetrics.density, displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }).start();
    }

    /**
     * With newFile, the file is taken from the application context's queue. Fast view is forced on
     * in preferences and the bridge is told before and after the pop. Without it, the already-open
     * file's UI is rebuilt from the fast-view preference. Both paths then set the title and
     * refresh through the bridge, and show a 0 percent download progress while downloading.
     */
    private void openFile(boolean newFile) {
        if (newFile) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean(getResources().getString(R.string.ZWFastViewKey), true);
            editor.commit();

            ElreVan_Api_ApplicationContext appContext = ElreVan_Api_ApplicationContext.getInstance();
            currentFilePath = appContext.getCurrentFilePath();
            currentFileType = appContext.getCurrentFileMetaDataType();
            dwgBridge.dwgFileWillOpen(this, currentFilePath, currentFileType);
            // The pop comes after the path and type are read, because getCurrentFilePath reads the
            // head of the queue.
            appContext.popCurrentFile();
            dwgBridge.didLoadFile(this);
        } else {
            setAnnotationVisible(true);
            floatView.showFloatView();

            boolean showParts = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getResources().getString(R.string.ZWFastViewKey), true);
            actionView.setFastView(showParts);
            floatView.setFastView(showParts);
            if (annotationImageGroup != null) {
                annotationImageGroup.setFastView(showParts);
            }
            setActionBarMargin(showParts);
            getToolbarFragment().setFastViewMode(showParts);
        }

        setTitle(ZWString.lastPathComponent(currentFilePath));
        dwgBridge.refreshFile(this, newFile);

        if (dwgBridge.isDownloading()) {
            setFastViewState(false);
            showProgressBar();
            progressValue = 0;
            ZWProgressDisplay.updateText(this, String.format("%s 0%%", ProgressTextFormatter.getDownloadingText()));
        }
    }

    /**
     * The bridge decides how to leave, using the native modified flag and whether a new intent
     * triggered it.
     */
    private void handleExit(boolean newIntent) {
        dwgBridge.exitHandler(this, ZWDwgJni.isModified(), newIntent);
    }

    /**
     * Re-sends an inserted image after editing. With no path, the insert is undone. Otherwise the
     * image goes through uploadImageFile: a cancelled upload undoes it, and a finished one gives
     * native code the final path and clears the overlay.
     */
    public void editInsertImage() {
        if (lastInsertImagePath == null) {
            ZWDwgJni.cmdUndo();
            imageUploadCallback = null;
        } else {
            imageUploadCallback = new UploadCallback() {
                @Override
                public void onImageCancel() {
                    ZWDwgJni.cmdUndo();
                    uiHolder.post(new Runnable() {
                        @Override
                        public void run() {
                            ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                            activity.imageUploadCallback = null;
                        }
                    });
                }

                @Override
                public void uploadImageFinish(String filePath) {

                    ZWDwgJni.imageEditFinish(filePath);
                    uiHolder.post(new Runnable() {
                        @Override
                        public void run() {
                            ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                            activity.clearInsertImage();
                            activity.imageUploadCallback = null;
                        }
                    });
                }
            };
            uploadImageFile(lastInsertImagePath);
        }
    }

    public boolean handleToolbarBackPressed() {
        return getToolbarFragment().dismissToSelection();
    }

    public void showToolbarDialog() {
        getToolbarFragment().showDialog(getFragmentManager());
    }

    public void resetToolbarState() {
        getToolbarFragment().endMarkSession();
    }

    /**
     * Second stage of save and export. A null savePath marks the save as failed: the temp file is
     * dropped, native code is marked modified again, or the bridge gets a failed export, and all
     * flags and menu state reset. Otherwise it logs export details and hands the temp file to the
     * bridge for upload. UploadResultHandler gets notifyOnFinish to signal later.
     */
    public void uploadFileTask(Runnable notifyOnFinish, String[] eventParam) {
        if (savePath == null) {

            ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempFilePath());

            if (exporting == false) {
                ZWDwgJni.setModified();
                ZWDwgJni.setFilePath(currentFilePath);
                ToastHelper.show(R.string.FailSaveFile);
            } else {
                // For an export the failure goes to the bridge. For a save the modified flag and
                // the original path are restored in native code.
                dwgBridge.exportResult(this, false, savePath, false, saveVersion);
            }

            hideProgressOnly();
            setFastViewState(true);

            if (exporting) {
                exporting = false;
            } else {
                saving = false;
            }

            // A queued file to open next is dropped when a close-after-save fails, so the viewer
            // stays on the current file.
            if (closeAfterSave) {
                ElreVan_Api_ApplicationContext appContext = ElreVan_Api_ApplicationContext.getInstance();
                if (appContext.hasNewFile()) {
                    appContext.popCurrentFile();
                }
            }

            closeAfterSave = false;
            setExitMode(false);

            if (notifyOnFinish != null) {
                // notify must be called while holding the object's monitor, hence the synchronized
                // block. It wakes a thread waiting on that same Runnable.
                synchronized (notifyOnFinish) {
                    notifyOnFinish.notify();
                }
            }
            return;
        }

        // Export analytics: data1 is "1" for success, and only non-image devices add data2 to
        // data5. The area values 0, 1 and 2 map to show, all and win, and orientation 0 and 1 to
        // vertical and horizontal.
        if (exporting) {
            String value = null;
            ExportConfig config = new ExportConfig(this, null);
            int exportDevice = config.getIntValue(0);
            String devicePrefix = null;

            switch (exportDevice) {
                case 0:
                    devicePrefix = "2jpeg";
                    break;
                case 1:
                    devicePrefix = "2dwf";
                    break;
                case 2:
                    devicePrefix = "2pdf";
                    break;
                default:
                    break;
            }

            HashMap<String, String> args = new HashMap<String, String>();
            args.put("data1", "1");
            if (exportDevice != 0) {
                args.put("data2", config.getStringValue(2));
                args.put("data3", config.getStringValue(4));
                int area = config.getIntValue(5);
                switch (area) {
                    case 0:
                        value = "show";
                        break;
                    case 1:
                        value = "all";
                        break;
                    case 2:
                        value = "win";
                        break;
                    default:
                        break;
                }
                args.put("data4", value);
                int pageOrientation = config.getIntValue(6);
                switch (pageOrientation) {
                    case 0:
                        value = "vertical";
                        break;
                    case 1:
                        value = "horizontal";
                        break;
                    default:
                        break;
                }
                args.put("data5", value);
            }

            ElreVan_Api_CollectInfo2.logEvent(2, devicePrefix, args);
        } else {
            // A plain save refreshes undo/redo before upload.
            floatView.updateUndoRedo();
        }

        // The upload starts at 0 percent.
        showProgressBar();
        progressValue = 0;
        showProgressText(String.format(ProgressTextFormatter.getUploadingFormat(), 0));

        dwgBridge.uploadFile(this, savePath, saveVersion, ElreVan_Api_FileManager.getTempFilePath(), eventParam, new UploadResultHandler(notifyOnFinish));
    }

    public void hideToolbarContent() {
        getToolbarFragment().onDrawExit();
    }

    public void setToolbarEnabled(boolean enabled) {
        getToolbarFragment().setDrawPanelVisible(enabled);
    }

    public void setToolbarHighlighted(boolean highlighted) {
        getToolbarFragment().setInCommand(highlighted);
    }

    public void updateToolbarValue(double value, int index) {
        getToolbarFragment().onUnitValue(value, index);
    }

    public void updateToolbarState(int state) {
        getToolbarFragment().abortFunction(state);
    }

    public void updateToolbarSelection(int selection) {
        getToolbarFragment().setLayerListSelection(selection);
    }

    public void setToolbarProperty(int property) {
        getToolbarFragment().queueSelectionAction(property);
    }

    public void setToolbarItem(final int item) {
        getToolbarFragment().onLayerListChanged(item);
    }

    public void setToolbarValue(final int value) {
        getToolbarFragment().completeFunction(value);
    }

    public void setToolbarType(final int type) {
        getToolbarFragment().setLayerListOption(type);
    }

    public void setToolbarMode(int mode) {
        getToolbarFragment().showMarkToolsbar(mode);
    }

    /**
     * True only for type-5 files on a network that is not Wi-Fi, unless the user chose not to be
     * reminded again.
     */
    public boolean shouldShowNetworkWarning() {
        if (currentFileType == 5 && ElreVan_Api_Utility.checkNetWorkAvailable() && ElreVan_Api_Utility.isWifiConnected() == false && ZWConfirmDoSomethingFragment.doNotRemindAgain == false) {
            return true;
        }
        return false;
    }

    public void showFpsText() {
        fpsTextView = ((TextView) findViewById(R.id.fpsTextView));
        fpsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * A draw time of 16 and fps 59.5 give "Draw:16ms FPS: 59.50".
     */
    public void showDrawFps(long drawTime, float fps) {
        fpsTextView.setText(String.format("Draw:%dms FPS: %.2f", drawTime, fps));
    }

    public void onExportDone() {
        hideProgressOnly();
        setFastViewState(true);
    }

    /**
     * Export device 4 ends with the bridge's print handling. A pending snapshot captures the
     * screen and opens the multi-file screen. A share moves the temp file into the cache directory
     * under the drawing's name with the export extension and reports it. Otherwise the export is
     * uploaded through uploadFileTask.
     */
    public void onExportSucceeded(int exportDevice, boolean share) {
        hideProgressOnly();

        if (exportDevice == 4) {
            exporting = false;
            dwgBridge.printFileResult(this, ElreVan_Api_FileManager.getTempFilePath());
            return;
        }

        if (snapshotRequested) {
            snapshotRequested = false;

            // The view's snapshot mode is on only while the decor view's drawing cache is built.
            // The copied bitmap goes to the multi-file manager and is recycled here.
            dwgView.setSnapShot(true);
            View decorView = getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
            dwgView.setSnapShot(false);

            ElreVan_Api_MultiFileManager.shareInstance().setSnapshotForFile(currentFilePath, bitmap);
            bitmap.recycle();
            ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempFilePath());

            Intent multiFileIntent = new Intent(this, ZWMultiFileActivity.class);
            multiFileIntent.putExtra("ActivityStyle", 1);
            startActivityForResult(multiFileIntent, 5);
        } else if (share) {
            // Device 0 gives "jpg", 1 gives "dwf" and 2 gives "pdf"; any other value gives null.
            // For a drawing "plan.dwg" and device 2, the file becomes plan.pdf in the cache
            // directory.
            String extension = exportDevice != 0 ? exportDevice != 1 ? exportDevice != 2 ? null : "pdf" : "dwf" : "jpg";
            String fileName = ZWString.stringByAppendPathExtension(ZWString.deletePathExtension(ZWString.lastPathComponent(currentFilePath)), extension);
            String exportPath = ZWString.stringByAppendPathComponent(ElreVan_Api_FileManager.getCacheDirectory(), fileName);
            ElreVan_Api_FileManager.moveItemAtPath(ElreVan_Api_FileManager.getTempFilePath(), exportPath);
            dwgBridge.exportResult(this, true, exportPath, true, saveVersion);

            hideProgressOnly();
            setFastViewState(true);
            savePath = null;
            exporting = false;
        } else {
            uploadFileTask(null, null);
        }
    }

    /**
     * Clears the temp file, menu and progress, and logs a failed export with data1 "0". A pending
     * snapshot still opens the multi-file screen. A print shows its own failure message. Anything
     * else drops savePath and toasts retryVersion.
     */
    public void onExportFailed(final int exportDevice, boolean openOverwritePrompt, int retryVersion) {

        ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempFilePath());

        setFastViewState(true);
        hideProgressOnly();
        exporting = false;

        new ExportConfig(this, null);

        String eventName = null;

        switch (exportDevice) {
            case 0:
                eventName = "2jpeg";
                break;
            case 1:
                eventName = "2dwf";
                break;
            case 2:
                eventName = "2pdf";
                break;
            default:
                break;
        }

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("data1", "0");
        ElreVan_Api_CollectInfo2.logEvent(2, eventName, args);

        if (snapshotRequested) {
            snapshotRequested = false;

            Intent multiFileIntent = new Intent(this, ZWMultiFileActivity.class);
            multiFileIntent.putExtra("ActivityStyle", 1);

            startActivityForResult(multiFileIntent, 5);
        } else if (exportDevice == 4) {
            // 当前为打印
            ToastHelper.show(R.string.PrintFailed);
        } else {

            savePath = null;

            // retryVersion goes to ToastHelper.show, the same call that elsewhere receives string
            // resource ids.
            ToastHelper.show(retryVersion);
        }

    }

    public void onSaveDone() {
        hideProgressOnly();
        setFastViewState(true);
    }

    /**
     * Resets the state a save set up: a queued next file is dropped when closing, the menu is
     * enabled again and the saving, close and exit flags are cleared. savePath is also set back to
     * null.
     */
    public void onSaveFailed() {
        if (closeAfterSave) {
            ElreVan_Api_ApplicationContext appContext = ElreVan_Api_ApplicationContext.getInstance();
            if (appContext.hasNewFile()) {
                appContext.popCurrentFile();
            }
        }

        ToastHelper.show(R.string.FailSaveFile);

        setFastViewState(true);
        saving = false;
        closeAfterSave = false;
        setExitMode(false);
        savePath = null;
    }

    /**
     * The bridge receives the saved path and upload result. With closeAfterSave, the viewer enters
     * exit mode and native code exits, so the menu stays disabled. Otherwise the menu is enabled
     * again.
     */
    public void onSaveFinished(String filePath, String uploadResult) {
        // Step2保存成功
        dwgBridge.didFinishSave(filePath, uploadResult);

        saving = false;

        if (closeAfterSave) {
            closeAfterSave = false;

            setExitMode(true);

            ZWDwgJni.exit();

            setFastViewState(false);
        } else {
            setFastViewState(true);
        }
    }

    /**
     * A successful save marks the autosave state and shows a success prompt. The prompt reverts to
     * previousPromptStringId after five seconds if an activity is registered then. A failed save
     * only removes the temp file.
     */
    public void onSaveResult(final boolean saved) {
        // Native autosave and in-place saves report here.
        if (saved) {
            AutosaveManager.getInstance().markSaved(currentFilePath);

            floatView.updateUndoRedo();

            setPromptStringId(R.string.SaveSuccess);
            // Reads previousPromptStringId from this instance but applies it to the registered
            // one, after the five-second delay.
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                    if (activity != null) {
                        activity.setPromptStringId(previousPromptStringId);
                    }
                }
            }, 5 * 1000);
        } else {
            ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempFilePath());
        }

    }

    /**
     * Saves in place when the bridge allows changes and the file is not DWF. Otherwise the user
     * picks a new path.
     */
    public void saveFile() {
        if (dwgBridge.fileCanModify() && !ZWDwgJni.isDwfFile()) {
            // Path already known, not an export, the same version value autosave uses, and export
            // device −1.
            confirmAndSave(currentFilePath, currentFileType, false, false, 32766, -1);
        } else {
            selectSavePath();
        }
    }

    public void saveAsFile() {
        selectSavePath();
    }

    /**
     * The flag is set before saving so the save callbacks close the file when they finish.
     */
    public void saveAndClose() {
        closeAfterSave = true;
        saveFile();
    }

    public void saveAsAndClose() {
        closeAfterSave = true;
        selectSavePath();
    }

    /**
     * Asks the bridge to choose a destination. handleResultSave builds exactly the extras that
     * case 4 of onActivityResult reads.
     */
    private void selectSavePath() {
        dwgBridge.selectSavePath(this, currentFilePath, currentFileType, false, -1, 4);
    }

    /**
     * Disables the menu and shows the spinning progress before the bridge confirms the path.
     * SavePathCallback carries the export flag, device and version on to the rest of the save.
     */
    public void confirmAndSave(String filePath, int fileType, boolean pathChosen, boolean export, int saveVersion, int exportDevice) {
        setFastViewState(false);

        enableProgressAnimation();

        showProgressBar();

        // The bridge reports whether the path can be used. SavePathCallback then continues the
        // save or export.
        dwgBridge.confirmSavePath(filePath, fileType, pathChosen, new SavePathCallback(export, exportDevice, saveVersion));
    }

    /**
     * Feeds a save-path choice into onActivityResult as if a child screen had returned it. A null
     * path becomes RESULT_CANCELED with no data, which case 4 treats as a cancelled save.
     */
    public void handleResultSave(String filePath, int fileType, boolean result, int exportType, int requestCode) {
        Intent data = null;

        if (filePath != null) {
            data = new Intent();
            data.putExtra("FilePath", filePath);
            data.putExtra("MetaDataType", fileType);
            data.putExtra("IsExport", result);
            data.putExtra("ExportType", exportType);
        }

        onActivityResult(requestCode, filePath != null ? RESULT_OK : RESULT_CANCELED, data);
    }

    /**
     * Compares ignoring case. On a mismatch, native code is pointed back at the open file and
     * false is returned. It needs a file to be open.
     */
    public boolean checkCurrentFilePath(String filePath) {
        if (currentFilePath.equalsIgnoreCase(filePath)) {
            return true;
        }
        ZWDwgJni.setFilePath(currentFilePath);
        return false;
    }

    /**
     * Expects an object with a "type" string and a "value" object holding "index" and "count".
     * {"type":"t","value":{"index":2,"count":5}} gives SearchPosition(2, 5). Any missing key or
     * malformed text gives null.
     */
    public SearchPosition parseSearchData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            object.getString("type");
            JSONObject value = object.getJSONObject("value");
            int index = value.getInt("index");
            int count = value.getInt("count");
            return new SearchPosition(index, count);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the gesture type straight to the drawing view.
     */
    public void setGestureMode(int gesture) {
        dwgView.setGestureType(gesture);
    }

    /**
     * Applies changed autosave preferences without restarting the activity. Turning autosave on
     * arms a timer only if the drawing is already modified. A new interval cancels the pending
     * timer and starts a fresh one. Going from 5 to 10 minutes on a modified drawing gives a new
     * 600000 ms wait counted from now.
     */
    public void reloadAutosaveSettings() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean enabled = sharedPref.getBoolean(getResources().getString(R.string.ZWAutosaveKey), true);
        int interval = Integer.parseInt(sharedPref.getString(getResources().getString(R.string.ZWAutosaveIntervalKey), "5")) * 1000;

        if (autosaveEnabled != enabled) {
            autosaveEnabled = enabled;
            autosaveIntervalMs = interval;
            if (enabled) {
                if (ZWDwgJni.isModified()) {
                    scheduleAutosave();
                }
            } else {
                cancelAutosave();
            }
        } else if (autosaveIntervalMs != interval) {
            autosaveIntervalMs = interval;
            cancelAutosave();
            if (autosaveEnabled && ZWDwgJni.isModified()) {
                scheduleAutosave();
            }
        }
    }

    /**
     * The one place fastView changes, so the flag always matches the action bar buttons.
     */
    void setFastViewState(boolean enabled) {
        fastView = enabled;
        actionView.setButtonsEnabled(enabled);
    }

    /**
     * Moves the exit-full-screen button: 4 dp from the right edge with fast view, 48 dp without
     * it.
     */
    private void setActionBarMargin(boolean showParts) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) exitFullscreenButton.getLayoutParams();
        layoutParams.rightMargin = ElreVan_Api_Utility.dip2px(showParts ? 4.0f : 48.0f);
        exitFullscreenButton.setLayoutParams(layoutParams);
    }

    /**
     * Entering exit mode takes down every toolbar and removes the toolbar fragment. Leaving it
     * shows the toolbar again only when native code is ready for commands. The annotation layer
     * learns the mode either way.
     */
    private void setExitMode(boolean exit) {
        exiting = exit;
        if (exit) {
            if (mainToolsbar != null) {
                mainToolsbar.removeAllToolsbars();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(mainToolsbar);
                mainToolsbar = null;
                transaction.commit();
            }
        } else if (ZWDwgJni.readyForCommand()) {
            showToolbarFragment();
        }

        if (annotationImageGroup != null) {
            annotationImageGroup.setExit(exit);
        }
    }

    /**
     * Adds a toolbar fragment if none is held, then resumes its queue and sets its container. The
     * fragment is not looked up by tag here, unlike initToolbarFragment.
     */
    private void showToolbarFragment() {
        if (mainToolsbar == null) {
            mainToolsbar = new ZWMainToolsbarFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(ZWMainToolsbarFragment.containerId, mainToolsbar, "MainToolsbar");
            transaction.commit();
        }

        mainToolsbar.resumeQueue();
        mainToolsbar.setContainer((RelativeLayout) findViewById(ZWMainToolsbarFragment.containerId));
    }

    /**
     * Ignored while exiting, saving or exporting. With no file, or while downloading, the viewer
     * closes at once. Non-standard builds exit native code without asking. Standard builds leave
     * the decision to the bridge's exit handler.
     */
    private void confirmCloseFile() {
        if (!exiting && !saving && !exporting) {
            if (currentFilePath == null) {
                setExitMode(true);
                closeCurrentFile();
                return;
            }

            if (dwgBridge.isDownloading()) {
                setExitMode(true);
                closeCurrentFile();
                return;
            }

            if (!ZWDwgJni.isStandardVersion()) {
                // Posted through uiHolder so the step runs on the instance registered at that
                // moment.
                uiHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                        activity.setExitMode(true);
                        ZWDwgJni.exit();
                        activity.setFastViewState(false);
                    }
                });
                return;
            }

            uiHolder.post(new Runnable() {
                @Override
                public void run() {
                    ((ZWDwgViewerActivity) uiHolder.getActivity()).handleExit(false);
                }
            });
        }
    }

    /**
     * Discards changes. The autosave file is removed, exit mode is entered and native code exits
     * with the menu disabled. The file path is recorded in shared preferences through the
     * application context.
     */
    public void exitWithoutSaving() {
        uiHolder.post(new Runnable() {
            @Override
            public void run() {
                AutosaveManager.getInstance().deleteAutosaveFile(currentFilePath);
                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                activity.closeAfterSave = false;
                activity.setExitMode(true);
                AutosaveManager.getInstance().deleteAutosaveFile(currentFilePath);
                ZWDwgJni.exit();
                activity.setFastViewState(false);
                if (currentFilePath != null) {
                    ElreVan_Api_ApplicationContext.getInstance().addFilePahtToSP(activity, currentFilePath);
                }
            }
        });
    }

    /**
     * Tears down the open file, then picks what comes next. A file queued in the application
     * context is opened. Otherwise the multi-file manager's next file opens. If neither exists,
     * the file list is emptied and the bridge ends viewing.
     */
    public void closeCurrentFile() {
        if (dwgView.isInSearch()) {
            floatView.hideKeyboard();
        }

        applyExportOptions();
        dwgBridge.dwgFileDidClose(this);

        String contextName = null;
        // Clearing the static path stops a recreated instance from reopening this file in
        // onCreate.
        currentFilePath = null;
        dwgView.clear();
        uiHolder.setClosed(true);

        if (getIntent() != null) {
            contextName = getIntent().getStringExtra(appContextNameKey);
        }

        if (ElreVan_Api_ApplicationContext.getInstance().hasNewFile()) {
            finish();
            ElreVan_Api_ApplicationContext.getInstance().openCurrentFile(this, contextName);
        } else {
            ElreVan_Api_MultiFileManager manager = ElreVan_Api_MultiFileManager.shareInstance();
            // When nothing is queued and the user did not close all files, the manager is asked to
            // move to the next open file.
            if (!manager.hasFileToOpen() && !manager.isCloseAllFile()) {
                manager.switchToNextFile();
            }

            if (manager.hasFileToOpen()) {
                finish();
                ElreVan_Api_ApplicationContext.getInstance().openNextFile(this, contextName);
                return;
            }

            ElreVan_Api_MultiFileManager.shareInstance().removeAll();
            dwgBridge.finishViewDwgFile(this, closeAfterSave);
        }
    }

    /**
     * The analytics event is logged even when native code is not ready and the zoom is skipped.
     */
    private void zoomToExtents() {
        ElreVan_Api_CollectInfo2.logEvent(0, "centered", null);
        if (!ZWDwgJni.readyForCommand()) {
            return;
        }
        ZWDwgJni.zoomExtents();
    }

    /**
     * Runs the menu entry picked on the screen returned as request 6. Search is skipped when one
     * is already running; entries not listed do nothing.
     */
    private void handleMenuOption(int option) {
        switch (option) {
            case 0:
                zoomToExtents();
                break;
            case 1: {
                ElreVan_Api_CollectInfo2.logEvent(0, "mine_drawing", null);
                Intent intent = new Intent(this, ZWDwgFileInfoActivity.class);
                intent.putExtra("FilePath", currentFilePath);
                startActivity(intent);
                break;
            }
            case 2:
                AnalyticsHelper.trackEvent("App-Use Draft Settings");
                ElreVan_Api_CollectInfo2.logEvent(0, "assist_set", null);
                startActivity(new Intent(this, ZWDraftSettingActivity.class));
                break;
            case 3:
                ElreVan_Api_CollectInfo2.logEvent(0, "recreate", null);
                ZWDwgJni.regen();
                break;
            case 4:
                saveFile();
                break;
            case 5:
                saveAsFile();
                ElreVan_Api_CollectInfo2.logEvent(0, "save_as", null);
                break;
            case 6:
                if (dwgView.isInSearch()) {
                    return;
                }
                ElreVan_Api_CollectInfo2.logEvent(0, "search", null);
                startSearch();
                break;
            case 10:
                openShareScreen();
                ElreVan_Api_CollectInfo2.logEvent(0, "share", null);
                break;
            case 11:
                ElreVan_Api_ApplicationContext.getInstance().showHelpActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Type-5 files need a network to insert images; offline, the insert is undone. Otherwise the
     * upload choice is remembered and the source options open.
     */
    public void startInsertImage(boolean pickAndUpload) {
        if (currentFileType == 5 && !ElreVan_Api_Utility.checkNetWorkAvailable()) {
            ElreVan_Api_Utility.showMessage(this, R.string.NotAllowInsertImage);
            ZWDwgJni.cmdUndo();
            return;
        }
        pickingImage = pickAndUpload;
        openInsertImageOptions();
    }

    /**
     * Source 0 is the camera, after the permission request 10002. Source 1 is the gallery: the
     * system photo picker from TIRAMISU, the gallery picker directly from R, and permission
     * request 10003 before that. Source 2 is a file chosen through the bridge. When changes are
     * not allowed, or the file type is 4, the insert is undone instead.
     */
    public void openImageSource(int source) {
        if (dwgBridge.fileCanModify() && currentFileType != 4) {
            if (source == 0) {
                ImagePickerLauncher.requestPermission(this, 10002, false);
            } else if (source == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    openGalleryPicker();
                } else {
                    ImagePickerLauncher.requestPermission(this, 10003, false);
                }
            } else if (source == 2) {
                dwgBridge.selectFile(this, ElreVan_Api_FileTypeManager.FileType.IMAGE, source);
            }
            return;
        }

        ZWDwgJni.cmdUndo();
        if (!pickingImage) {
            // The toolbar resets only for an insert started without upload.
            mainToolsbar.requestCommand(0);
        }
        ElreVan_Api_Utility.showMessage(this, R.string.NotAllowInsertImage);
    }

    /**
     * Starts an image pick as request 1. When several apps can handle it, the first whose activity
     * name contains "gallery" is targeted directly. The app lock is skipped once so returning from
     * the picker does not lock the app.
     */
    private void openGalleryPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() < 0) {
                throw new ActivityNotFoundException();
            }
            if (list.size() > 1) {
                // prefer a gallery app when several pickers are available
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).activityInfo.name.toLowerCase().contains("gallery")) {
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setComponent(new ComponentName(list.get(i).activityInfo.packageName, list.get(i).activityInfo.name));
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        break;
                    }
                }
            }
            startActivityForResult(intent, 1);
            ElreVan_Api_ApplicationContext.getInstance().ignoreAppLockOnce(this);
        } catch (ActivityNotFoundException e) {
            // With no app to pick images, the insert is undone and the user told.
            ZWDwgJni.cmdUndo();
            if (!pickingImage) {
                mainToolsbar.requestCommand(0);
            }
            ElreVan_Api_Utility.showMessage(this, R.string.UnfoundApp);
        }
    }

    /**
     * Decodes the image scaled to fit half the drawing surface, for example 540 × 960 on a 1080 ×
     * 1920 surface. It writes the image as JPEG at quality 80 over the temp image file. It returns
     * false for a null uri, a failed decode or a failed write.
     */
    private boolean saveImageFromUri(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }

        int surfaceWidth = ElreVan_Api_Utility.getSurfaceWidth();
        int surfaceHeight = ElreVan_Api_Utility.getSurfaceHeight();
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(resolver, uri, surfaceWidth / 2, surfaceHeight / 2, false);
        if (bitmap == null) {
            return false;
        }

        ElreVan_Api_FileManager.deleteFileAtPath(ElreVan_Api_FileManager.getTempImageFilePath());
        File file = new File(ElreVan_Api_FileManager.getTempImageFilePath());
        try {
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            return false;
        }
        bitmap.recycle();
        return true;
    }

    /**
     * Lets other code reach the shared holder through the ActivityHolderProvider interface.
     */
    @Override
    public ActivityHolder getActivityHolder() {
        return uiHolder;
    }

    /**
     * Only files in the cache directory are uploaded. A file elsewhere is handed on at once as a
     * path relative to the drawing's directory. A cached file is uploaded through the bridge with
     * a prompt and progress, and the callback gets the uploaded file's name.
     */
    private void uploadImageFile(String filePath) {
        if (filePath.startsWith(ElreVan_Api_FileManager.getCacheDirectory()) == false) {
            if (imageUploadCallback != null) {
                // makeRelativePath takes the drawing's directory, the image's directory and the
                // image name, in that order.
                String newFilePath = ZWDwgJni.makeRelativePath(ZWString.deleteLastPathComponent(currentFilePath), ZWString.deleteLastPathComponent(filePath), ZWString.lastPathComponent(filePath));
                imageUploadCallback.uploadImageFinish(newFilePath);
            }
            return;
        }

        setPromptStringId(R.string.UploadingImage);

        showProgressBar();
        progressValue = 0;

        dwgBridge.uploadImage(ZWString.deleteLastPathComponent(currentFilePath), filePath, new ElreVan_Api_UploadImageResultCallback() {
            @Override
            public void uploadImageFail(final int error) {
                // Upload results can arrive off the main thread, so the UI work is posted through
                // uiHolder.
                uiHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                        activity.hideProgressOnly();
                        activity.setPromptStringId(0);

                        if (activity.imageUploadCallback != null) {
                            activity.imageUploadCallback.onImageCancel();
                        }

                        ToastHelper.show(error);
                    }
                });
            }

            @Override
            public void uploadImageFinish(final String filePath) {
                uiHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();
                        activity.hideProgressOnly();
                        activity.setPromptStringId(0);

                        activity.dwgBridge.sendFileChangeBrocast(activity, filePath);

                        if (activity.imageUploadCallback != null) {
                            activity.imageUploadCallback.uploadImageFinish(ZWString.lastPathComponent(filePath));
                        }
                    }
                });
            }
        });
    }

    /**
     * Without a list of extra files, or when the context cannot compress, only the drawing is
     * shared. Otherwise a dialog lets the user choose, and its answer arrives as request 1061.
     */
    public void shareFiles(String[] paramArray) {
        if (paramArray == null || paramArray.length == 0 || ElreVan_Api_ApplicationContext.getInstance().supportShareFileWithCompress() == false) {
            ElreVan_Api_ApplicationContext.getInstance().shareFile(this, currentFilePath, -1);
        } else {
            Bundle args = new Bundle();
            args.putStringArray("FilePath", paramArray);
            ElreVan_Api_DialogUtility.showShareFilePromt(this, args);
        }
    }

    /**
     * The exporting flag is set before native export starts, so close requests wait and
     * uploadFileTask treats the result as an export.
     */
    void exportDrawing(int exportDevice, boolean share) {
        exporting = true;

        ZWDwgJni.cmdExportFile(share);
    }

    /**
     * With share true, the area chooser opens as request 12, offering Display (0) and Extents (1).
     * Window (2) is added only for non-image exports in view mode 0, and is also listed in
     * DissmissOptions. With share false, the full export screen opens as request 3.
     */
    public void openExportOptions(boolean share, final int exportDevice, final int version) {
        // Request 12's result is handled in onActivityResult case 12.
        if (share) {
            Intent intent = new Intent(this, ZWDwgOperationWithTitleActivity.class);
            ArrayList<Integer> optionArray = new ArrayList<Integer>();
            ArrayList<String> optionTextArray = new ArrayList<String>();

            optionTextArray.add(getString(R.string.Display));
            optionArray.add(0);

            optionTextArray.add(getString(R.string.Extents));
            optionArray.add(1);

            ArrayList<Integer> dismiss = null;
            // Window is offered only for non-image exports in view mode 0.
            if (exportDevice != 0 && ZWDwgJni.getCurrentViewMode() == 0) {
                optionTextArray.add(getString(R.string.Window));
                optionArray.add(2);
                dismiss = new ArrayList<Integer>();
                dismiss.add(2);
            }

            String featureName = null;
            switch (exportDevice) {
                case 0:
                    featureName = "ShareTools_Image_Done";
                    break;
                case 1:
                    featureName = "ShareTools_DWF_Done";
                    break;
                case 2:
                    featureName = "ShareTools_PDF_Done";
                    break;
                default:
                    break;

            }

            if (featureName != null) {
                intent.putExtra("featureName", featureName);
            }

            intent.putIntegerArrayListExtra("OptionIndexArray", optionArray);
            intent.putStringArrayListExtra("OptionTextArray", optionTextArray);
            intent.putExtra("SelectedIndex", version);
            intent.putExtra("ExportType", exportDevice);
            if (dismiss != null) {
                intent.putExtra("DissmissOptions", dismiss);
            }
            intent.putExtra("OptionCheck", false);
            intent.putExtra("OptionTitle", R.string.ShareArea);
            startActivityForResult(intent, 12);
        } else {
            Intent exportIntent = new Intent(ZWDwgViewerActivity.this, ZWExportActivity.class);
            startActivityForResult(exportIntent, 3);
        }
    }

    /**
     * Needs a network. A quick-share target shares the file straight to the platform. A modified
     * drawing that can be saved first shows the save-before-share prompt. Otherwise native code
     * runs its share command.
     */
    private void shareToTarget(boolean target, int platform) {
        if (ElreVan_Api_Utility.checkNetWorkAvailable() == false) {
            ToastHelper.show(R.string.OffineExecuteError);
            return;
        }

        if (target) {
            ElreVan_Api_ApplicationContext.getInstance().shareFile(this, currentFilePath, platform);
        } else if (ZWDwgJni.isModified() && dwgBridge.fileCanModify()) {
            ZWSharePromtFragment fragment = ZWSharePromtFragment.newInstance(currentFilePath);
            fragment.show(getFragmentManager(), null);
        } else {
            ZWDwgJni.cmdShare();
        }
    }

    /**
     * Handles results from child screens and from handleResultSave, keyed by request code. Request
     * 1061 is handled apart from the switch. Any result that is not cancelled is then also passed
     * to the dialog fragment whose tag matches the request code, if that fragment exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK shares the drawing alone. Otherwise, when data is present, the files listed in
        // FilePath are compressed with it. The zip is shared and deleted, or an error is shown.
        if (requestCode == 1061) {
            if (resultCode == RESULT_OK) {
                ElreVan_Api_ApplicationContext.getInstance().shareFile(ZWDwgViewerActivity.this, currentFilePath, -1);
            } else if (data != null) {
                String filePaths[] = data.getExtras().getStringArray("FilePath");
                ElreVan_Api_ApplicationContext.getInstance().compressFiles(currentFilePath, filePaths, new ElreVan_Api_ApplicationContext.CompressFileResultCallback() {
                    @Override
                    public void onResult(final String zipFilePath) {
                        uiHolder.post(new Runnable() {
                            @Override
                            public void run() {
                                ZWDwgViewerActivity activity = (ZWDwgViewerActivity) uiHolder.getActivity();

                                if (zipFilePath != null) {
                                    ElreVan_Api_ApplicationContext.getInstance().shareFile(activity, zipFilePath, -1);
                                    ElreVan_Api_FileManager.deleteFileAtPath(zipFilePath);
                                } else {
                                    ElreVan_Api_Utility.showMessage(activity, R.string.ZipFileFailed);
                                }

                            }
                        });
                    }
                });
            }
        } else {
            switch (requestCode) {
                // Camera result. The photo in the temp camera file is rescaled into the temp image
                // file and sent as message 106. The camera file is removed whether or not that
                // worked.
                case 0:
                    if (resultCode == RESULT_OK) {
                        String tempFilePath = ElreVan_Api_FileManager.getTempCameraImageFilePath();
                        Uri uri = Uri.fromFile(new File(tempFilePath));

                        boolean result = saveImageFromUri(null, uri);
                        if (result) {
                            String photoPath = ElreVan_Api_FileManager.getTempImageFilePath();
                            Message.obtain(messageHandler, 106, photoPath).sendToTarget();
                        }

                        ElreVan_Api_FileManager.deleteFileAtPath(tempFilePath);
                    } else {
                        // 取消前一个命令
                        ZWDwgJni.cmdUndo();
                        if (pickingImage == false) {
                            mainToolsbar.requestCommand(0);
                        }
                    }
                    break;
                case 1:
                    // Gallery result. A failed rescale is treated like a cancel.
                    if (resultCode == RESULT_OK) {// 接收图像
                        Uri uri = data.getData();

                        boolean result = saveImageFromUri(this.getContentResolver(), uri);
                        if (result) {
                            String filePath = ElreVan_Api_FileManager.getTempImageFilePath();
                            Message.obtain(messageHandler, 106, filePath).sendToTarget();
                        } else {
                            // 取消前一个命令
                            ZWDwgJni.cmdUndo();
                            if (pickingImage == false) {
                                mainToolsbar.requestCommand(0);
                            }

                        }
                    } else {
                        // 取消前一个命令
                        ZWDwgJni.cmdUndo();
                        if (pickingImage == false) {
                            mainToolsbar.requestCommand(0);
                        }
                    }

                    break;
                // File chosen through the bridge. When the bridge says it needs uploading, it is
                // copied into the cache directory, which is where uploadImageFile looks for files
                // to upload.
                case 2:
                    if (resultCode == RESULT_OK) {
                        Bundle extras = data.getExtras();

                        String filePath = extras.getString("FilePath");
                        int metaDataType = extras.getInt("MetaDataType");

                        if (filePath == null) {
                            ZWDwgJni.cmdUndo();
                            return;
                        }

                        if (dwgBridge.fileNeedUpload(filePath, metaDataType, 2)) {
                            String tempPath = ZWString.stringByAppendPathComponent(ElreVan_Api_FileManager.getCacheDirectory(), ZWString.lastPathComponent(filePath));
                            ElreVan_Api_FileManager.deleteFileAtPath(tempPath);
                            ElreVan_Api_FileManager.copyItemAtPath(filePath, tempPath);

                            Message.obtain(messageHandler, 106, tempPath).sendToTarget();
                        } else {
                            Message.obtain(messageHandler, 106, filePath).sendToTarget();
                        }
                    } else {
                        // 取消前一个命令
                        ZWDwgJni.cmdUndo();
                        if (pickingImage == false) {
                            mainToolsbar.requestCommand(0);
                        }
                    }
                    break;
                // Export screen result. Device 4 prints through native export without choosing a
                // path. Devices 0 to 3 pick jpg, dwf, pdf or obj and ask the bridge for a save
                // path next to the drawing; any other device does nothing. For plan.dwg with
                // device 1 the proposed name is plan.dwf. The chosen format is logged, with null
                // for obj.
                case 3:
                    if (resultCode == RESULT_OK) {
                        int exportDevice = data.getIntExtra("ExportDevice", 0);
                        if (exportDevice == 4) {
                            ZWDwgJni.cmdExportFile(false);
                            return;
                        }

                        String directory = ZWString.deleteLastPathComponent(currentFilePath);
                        int fileType = currentFileType;
                        String baseName = ZWString.deletePathExtension(ZWString.lastPathComponent(currentFilePath));
                        String extension;
                        String format;
                        if (exportDevice == 0) {
                            format = "Jpg";
                            extension = "jpg";
                        } else if (exportDevice == 1) {
                            format = "Dwf";
                            extension = "dwf";
                        } else if (exportDevice == 2) {
                            format = "Pdf";
                            extension = "pdf";
                        } else {
                            if (exportDevice != 3) {
                                return;
                            }
                            extension = "obj";
                            format = null;
                        }

                        int metaType = 0;
                        // Types other than 0 and 5 export into the documents directory with meta
                        // type 0. Types 0 and 5 keep the drawing's directory and type.
                        if (currentFileType != 0 && currentFileType != 5) {
                            directory = ElreVan_Api_FileManager.getDocumentDircetory();
                        } else {
                            metaType = fileType;
                        }

                        String fileName = ZWString.stringByAppendPathExtension(baseName, extension);
                        dwgBridge.selectSavePath(this, ZWString.stringByAppendPathComponent(directory, fileName), metaType, true, exportDevice, 4);

                        JSONObject properties;
                        try {
                            properties = new JSONObject();
                            properties.put("Format", format);
                        } catch (JSONException e) {
                            properties = null;
                        }
                        AnalyticsHelper.trackEventWithProperties("App-Output Drawings", properties);
                    }
                    break;
                case 4:
                    if (resultCode == RESULT_OK) {
                        String selectedPath = data.getExtras().getString("FilePath");
                        boolean isExport = data.getExtras().getBoolean("IsExport");
                        int fileType = data.getExtras().getInt("MetaDataType");
                        int exportDevice = data.getExtras().getInt("ExportType");

                        // A save uses the default-version preference, or 32766 if it is unset; an
                        // export always passes 32766.
                        confirmAndSave(selectedPath, fileType, true, isExport, !isExport ? PreferenceManager.getDefaultSharedPreferences(this).getInt(getString(R.string.ZWDefaultSaveVersionKey), 32766) : 32766, exportDevice);
                    } else {
                        // 处理取消保存
                        closeAfterSave = false;
                        // A cancelled path choice also leaves exit mode, which brings the toolbar
                        // back.
                        setExitMode(false);
                    }
                    break;
                // Multi-file result. Choosing the open file does nothing. Another file is queued,
                // then the current one closes, through the prompt if modified or directly if not.
                // A cancel shows the float bar again.
                case 5:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String newFilePath = data.getExtras().getString("FilePath");
                            if (newFilePath.equalsIgnoreCase(currentFilePath)) {
                                return;
                            }
                            ElreVan_Api_MultiFileManager.shareInstance().setFileToOpen(newFilePath, data.getExtras().getInt("MetaDataType"));
                        }
                        if (ZWDwgJni.isModified()) {
                            confirmCloseFile();
                        } else {
                            exitWithoutSaving();
                        }
                    } else {
                        floatView.showFloatView();
                    }
                    break;
                case 6:
                    if (resultCode == RESULT_OK) {
                        int option = data.getIntExtra("OptionIndex", -1);
                        handleMenuOption(option);
                    }
                    break;
                case 7:
                    floatView.showKeyboardDelayed();
                    break;
                // A picked colour goes to native code only if the premium check passes at the time
                // the runnable runs; otherwise, or on cancel, the command ends with done.
                case 8:
                    if (resultCode == RESULT_OK) {
                        ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(this, "LayerTools_ChangeColor_Done", new Runnable() {
                            @Override
                            public void run() {
                                if (ElreVan_Api_User.shareInstance().canUsePremiumFeature()) {
                                    int pickColor = data.getIntExtra("PickedColor", 0);
                                    ZWDwgJni.pickColor(pickColor);
                                } else {
                                    ZWDwgJni.done();
                                }
                            }
                        });
                    } else {
                        ZWDwgJni.done();
                    }
                    break;
                case 9:
                    if (resultCode == RESULT_OK) {
                        int option = data.getIntExtra("OptionIndex", -1);
                        ZWDwgJni.fetchInputType(option - 14);
                    } else {
                        ZWDwgJni.fetchInputType(-1);
                    }
                    break;
                case 10:
                    if (resultCode == RESULT_OK) {
                        int option = data.getIntExtra("OptionIndex", -1);
                        openImageSource(option - 17);
                    } else {
                        ZWDwgJni.cmdUndo();
                    }
                    break;
                case 11:
                    if (resultCode == RESULT_OK) {
                        if (data.getBooleanExtra("IsQuickShare", false)) {
                            shareToTarget(true, data.getIntExtra("SharePlateform", -1));
                        } else {
                            int index = data.getIntExtra("ExportDevice", 0);
                            if (index == -1) {
                                shareToTarget(false, -1);
                            } else {
                                openExportOptions(true, index, 0);
                            }
                        }
                    }
                    break;
                // With resultCode 1 and option 2 (Window), native code asks the user for an area.
                // Otherwise the options are stored and the export starts; optionType 2 with option
                // 1 stores {2, 0, 0, 0, 4, 1, 0}.
                case 12:
                    if (resultCode != RESULT_CANCELED) {
                        int option = data.getIntExtra("SelectedIndex", 0);
                        int optionType = data.getIntExtra("ExportType", -1);
                        if (resultCode == 1 && option == 2) {
                            ZWDwgJni.selectPlotArea(true, optionType);
                        } else {
                            ZWDwgJni.saveExportParameterOption(new int[]{
                                    optionType, 0, 0, 0,
                                    optionType != 0 ? 4 : 3,
                                    option, 0
                            });
                            ZWDwgJni.cmdExportFile(true);
                        }
                    }
                    break;
                // Requests 1001 and 1003 close the current file whatever the result.
                case 1001:
                    closeCurrentFile();
                    break;
                // Autosave prompt result. OK loads the autosave file; otherwise the autosave file
                // is deleted and the original loads.
                case 1002:
                    if (resultCode == RESULT_OK) {
                        startUpdateRoutine(data.getExtras().getString("FilePath"));
                    } else {
                        AutosaveManager.getInstance().deleteAutosaveFile(currentFilePath);
                        startUpdateRoutine(currentFilePath);
                    }
                    break;
                case 1003:
                    closeCurrentFile();
                    break;
                case 10001:
                    if (resultCode == RESULT_OK) {
                        ZWDwgJni.excuteCmd(900);
                        setToolbarMode(0);
                    }
                    break;
                // Camera permission granted. The camera writes to the temp camera file through a
                // shared uri with read access granted, and the parent directory is created first.
                // The result returns as request 0. Any failure shows the no-app message.
                case 10002:
                    if (resultCode == RESULT_OK) {
                        try {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String tempFilePath = ElreVan_Api_FileManager.getTempCameraImageFilePath();
                            ElreVan_Api_FileManager.deleteFileAtPath(tempFilePath);
                            File tempFile = new File(tempFilePath);

                            if (tempFile.getParentFile().exists() == false) {
                                tempFile.getParentFile().mkdirs();
                            }

                            Uri tempFileUri = ElreVan_Api_FileManager.getPublicUriForFile(this, tempFilePath);

                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri);

                            startActivityForResult(cameraIntent, 0);
                            ElreVan_Api_ApplicationContext.getInstance().ignoreAppLockOnce(this);
                        } catch (Exception e) {
                            ElreVan_Api_Utility.showMessage(this, R.string.UnfoundApp);
                            e.printStackTrace();
                        }
                    } else {
                        ZWDwgJni.cmdUndo();
                        if (pickingImage == false) {
                            mainToolsbar.requestCommand(0);
                        }
                    }
                    break;
                case 10003:
                    if (resultCode == RESULT_OK) {
                        openGalleryPicker();
                    } else {
                        ZWDwgJni.cmdUndo();
                        if (pickingImage == false) {
                            mainToolsbar.requestCommand(0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Runs after the switch for every request code. Cases that return early, such as a
        // same-file pick in case 5, skip this forwarding.
        if (resultCode != RESULT_CANCELED) {
            String tag = ElreVan_Api_DialogUtility.matchRequestCodeToFragmentTag(requestCode);
            if (tag != null) {
                Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Outcome of uploadImageFile. onImageCancel runs on upload failure, and uploadImageFinish
     * receives the path native code should use.
     */
    private interface UploadCallback {
        void onImageCancel();

        void uploadImageFinish(String filePath);
    }

    /**
     * Sizes the four safe-area spacers and the action view's margins from the current insets, and
     * skips insets equal to the last ones applied. From R, both system bars and the display cutout
     * count; older versions use the system window insets. A 24 px status bar and 48 px navigation
     * bar in portrait give a top spacer of 24 and a bottom spacer of 48.
     */
    private void applySafeAreaInsets(WindowInsets windowInsets) {
        if (lastInsets != null && lastInsets.equals(windowInsets)) {
            return;
        }

        lastInsets = windowInsets;

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
                left = insets.left;
                right = insets.right;
                top = insets.top;
                bottom = insets.bottom;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Insets insets = windowInsets.getSystemWindowInsets();
                left = insets.left;
                right = insets.right;
                top = insets.top;
                bottom = insets.bottom;
            } else {
                left = windowInsets.getSystemWindowInsetLeft();
                right = windowInsets.getSystemWindowInsetRight();
                top = windowInsets.getSystemWindowInsetTop();
                bottom = windowInsets.getSystemWindowInsetBottom();
            }
        } else {
            left = windowInsets.getSystemWindowInsetLeft();
            right = windowInsets.getSystemWindowInsetRight();
            top = windowInsets.getSystemWindowInsetTop();
            bottom = windowInsets.getSystemWindowInsetBottom();
        }

        View view = this.findViewById(R.id.leftSafeView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = left;
        view.setLayoutParams(params);

        view = this.findViewById(R.id.rightSafeView);
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = right;
        view.setLayoutParams(params);

        view = this.findViewById(R.id.topSafeView);
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = top;
        view.setLayoutParams(params);

        view = this.findViewById(R.id.bottomSafeView);
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = bottom;
        view.setLayoutParams(params);

        actionView.setMargins(left, top, right, bottom);
    }
}
