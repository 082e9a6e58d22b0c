/*
 * Drives the drawing viewer's own screens and controls under Robolectric, once a drawing has been
 * opened through the app context. openViewer repeats OpenDrawingTest's steps, keeps the controller
 * and viewer in fields, and calls onDrawingLoaded between main-looper idles. The @After hook then
 * closes any drawing the test left open. Helpers click and idle, pull the next started-for-result
 * intent of a given screen, find a toolbar fragment's root by tag, and compare window rectangles.
 * Those rectangles decide whether a bar is on screen and whether its clickable controls fit. Bars
 * are requested with plain integers through the toolbar fragment, and each test pairs those
 * numbers with fragment tags.
 */
package com.ElreVan.Api;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ElreVan.Api.Activity.ZWColorPickerActivity;
import com.ElreVan.Api.Activity.ZWDraftSettingActivity;
import com.ElreVan.Api.Activity.ZWDwgFileInfoActivity;
import com.ElreVan.Api.Activity.ZWDwgOperationWithTitleActivity;
import com.ElreVan.Api.Activity.ZWDwgShareActivity;
import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Activity.ZWExportActivity;
import com.ElreVan.Api.Activity.ZWPermissionRequestActivity;
import com.ElreVan.Api.Fragment.Dialog.ZWFileExitFragment;
import com.ElreVan.Api.Fragment.ZWCommonActionbarCenter;
import com.ElreVan.Api.Fragment.ToolsBar.ZWToolsbarFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.Utilities.ImagePickerLauncher;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.View.ZWDwgFloatView;
import com.dalnotor.cadphone.zwapi.ElreVanContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The viewer's own jobs. Each test begins behind the licence check: the drawing is opened through
 * the app's context (the viewer shows the expired dialog), then onDrawingLoaded() is called, as
 * the engine does after a licensed load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewerJobsTest {
    /**
     * Set by openViewer; the share and file-info tests read its path, size and modification time.
     */
    private File dwg;
    private ZWDwgViewerActivity viewer;
    /**
     * Kept so a test can take the viewer through pause, resume, save and rebuild.
     * restoredViewerRebindsItsModelBar replaces both this and viewer with the rebuilt pair.
     */
    private ActivityController<ZWDwgViewerActivity> controller;

    /** The drawing is closed as the engine ends a close, so the next open starts afresh. */
    @After
    public void closeDrawing() {
        // Skipped when no viewer was opened or the test already finished it, for example by a back
        // press that closed the drawing.
        if (viewer != null && !viewer.isFinishing()) viewer.closeCurrentFile();
    }

    /**
     * Each call signs the package, rewrites the drawing and builds a new context. The first idle
     * lets the viewer's setup tasks run before the drawing is marked loaded.
     */
    private void openViewer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        dwg = OpenDrawingTest.drawing(app);
        ElreVanContext context = new ElreVanContext();
        context.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.openFile(host, dwg.getPath(), 0, "com.dalnotor.cadphone.zwapi.ElreVanContext");
        // The intent openFile gave the host becomes the viewer's launch intent, and setup takes
        // the viewer through create, start and resume.
        controller = Robolectric.buildActivity(ZWDwgViewerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        viewer = controller.get();
        idle();
        viewer.onDrawingLoaded();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each click is followed by an idle, so posted fragment work is done before the caller checks
     * anything.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Pops started-for-result intents in order, discarding non-matching ones, and returns the
     * first whose component class matches. When the queue runs dry it throws an AssertionError
     * naming the screen.
     */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().equals(screen.getName())) return next.intent;
        }
        throw new AssertionError(screen.getName() + " not started");
    }

    /**
     * Returns null when no fragment has the tag, so barShown reports a bar that was never created
     * as not shown.
     */
    private static View bar(Activity viewer, String tag) {
        ZWToolsbarFragment bar = (ZWToolsbarFragment) viewer.getFragmentManager().findFragmentByTag(tag);
        return bar == null ? null : bar.getRootLayout();
    }

    /**
     * The origin is the view's location in the window; width and height come from the last layout
     * pass.
     */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Where the bar lies after layout: its top inside the window. */
    private static boolean barShown(Activity viewer, String tag) {
        View bar = bar(viewer, tag);
        return bar != null && onScreen(viewer, bar);
    }

    /**
     * A view counts as on screen when its top-left corner is above the window's bottom edge and
     * left of its right edge. A bar moved fully below or beside the window fails, while one partly
     * inside passes.
     */
    private static boolean onScreen(Activity viewer, View view) {
        View window = viewer.getWindow().getDecorView();
        Rect at = inWindow(view);
        return at.top < window.getHeight() && at.left < window.getWidth();
    }

    /** Every shown control of the bar lies inside the bar on screen, sideways within the window or its scrolling row. */
    private static void assertReachable(Activity viewer, View bar) {
        // intersect both checks for overlap and clips screen to the window, so the bounds used
        // below are the bar's visible part. No overlap at all fails here.
        Rect screen = inWindow(bar);
        assertTrue(screen.intersect(inWindow(viewer.getWindow().getDecorView())));
        // Breadth-first walk: children are appended to the list as it grows, and the index loop
        // reaches them without a separate queue.
        List<View> views = new ArrayList<>();
        views.add(bar);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) views.add(((ViewGroup) view).getChildAt(c));
            }
            // Containers are still walked for their children, but only shown views that have a
            // click listener are checked.
            if (!view.hasOnClickListeners() || !view.isShown()) continue;
            View row = view;
            while (row != bar && !(row instanceof HorizontalScrollView)) row = (View) row.getParent();
            Rect at = inWindow(view), across = inWindow(row == bar ? view : row);
            // The entry name labels a failing assertion. getResourceEntryName throws for a view
            // without a valid id, so every checked control must carry one.
            String name = viewer.getResources().getResourceEntryName(view.getId());
            // Vertically, each control needs some height and must lie within the visible bar. For
            // example, with the bar at top 1800 and bottom 1920, a control at top 1790 fails.
            assertTrue(name, at.height() > 0 && at.top >= screen.top && at.bottom <= screen.bottom);
            assertTrue(name, across.left >= screen.left && across.right <= screen.right);
        }
    }

    @Test
    public void mainToolbarOpensAndClosesEachBar() throws Exception {
        openViewer();
        // The draw and annotation buttons are hidden in the main toolbar, so only the other five
        // buttons are toggled below.
        assertEquals(View.GONE, viewer.findViewById(R.id.DrawBtn).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.AnnotationBtn).getVisibility());
        int[] buttons = {R.id.MeasureBtn, R.id.LayerBtn, R.id.ViewModeBtn, R.id.ModelBtn, R.id.ExportBtn};
        String[] tags = {"MeasureToolsbar", "LayerListToolsbar", "ViewModeToolsbar", "ModelToolsbar", "ExportToolsbar"};
        // buttons and tags are parallel arrays. Each button is clicked twice, opening and then
        // closing its bar, and the bar is judged by position on screen rather than visibility.
        for (int i = 0; i < buttons.length; i++) {
            click(viewer, buttons[i]);
            assertTrue(tags[i], barShown(viewer, tags[i]));
            click(viewer, buttons[i]);
            assertFalse(tags[i], barShown(viewer, tags[i]));
        }
        // With the measure bar open, distance is offered and align is hidden.
        click(viewer, R.id.MeasureBtn);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.DistanceBtn).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.AlignBtn).getVisibility());
    }

    @Test
    public void everyBarControlCanBeReached() throws Exception {
        openViewer();
        // The main toolbar is checked first, before any bar is open.
        assertReachable(viewer, viewer.findViewById(R.id.MainToolsbarContainer));
        // Each bar as its main-toolbar button, or the engine for draw, annotation and selection, requests it.
        int[] bars = {1, 2, 3, 5, 6, 7, 10, 4};
        String[] tags = {"DrawToolsbar", "MeasureToolsbar", "LayerListToolsbar", "ModelToolsbar", "ExportToolsbar", "AnnotationToolsbar", "SelectionToolsbar", "ViewModeToolsbar"};
        for (int i = 0; i < bars.length; i++) {
            // The idle after each request lets queued work finish before positions are read.
            viewer.getToolbarFragment().requestCommand(bars[i]);
            idle();
            assertTrue(tags[i], barShown(viewer, tags[i]));
            assertReachable(viewer, bar(viewer, tags[i]));
        }
        // The view directions show once a 3D mode is chosen.
        click(viewer, R.id.viewmode_3dwireframe);
        // The direction group appears with 3D wireframe and must also fit inside the bar; it hides
        // again with 2D.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.viewbtngroup).getVisibility());
        assertReachable(viewer, bar(viewer, "ViewModeToolsbar"));
        click(viewer, R.id.viewmode_2d);
        assertEquals(View.GONE, viewer.findViewById(R.id.viewbtngroup).getVisibility());
    }

    /** Two requests made at once, as the engine's abort and a close come, run one after the other. */
    @Test
    public void backToBackRequestsRunInTurn() throws Exception {
        openViewer();
        // Both requests are queued before any idle: 2 (measure) runs first, then 3 (layer list)
        // takes its place, so only the layer bar ends up on screen.
        viewer.getToolbarFragment().requestCommand(2);
        viewer.getToolbarFragment().requestCommand(3);
        idle();
        assertFalse(barShown(viewer, "MeasureToolsbar"));
        assertTrue(barShown(viewer, "LayerListToolsbar"));
    }

    /** The unit editor with no bar open, as a tap on the prompt's X field opens it. */
    private void editCoordinate() {
        // The unit editor is opened directly, with null arguments and index -1, while no bar is
        // open.
        viewer.getToolbarFragment().onUnitInput(null, null, -1);
        idle();
        assertTrue(barShown(viewer, "UnitEditorToolsbar"));
    }

    @Test
    public void closeDuringUnitEditorLeavesTheBarsWorking() throws Exception {
        openViewer();
        editCoordinate();
        // As the share entry closes the bars.
        viewer.getToolbarFragment().requestCommand(0);
        idle();
        click(viewer, R.id.MeasureBtn);
        assertTrue(barShown(viewer, "MeasureToolsbar"));
    }

    @Test
    public void fullScreenDuringUnitEditorHidesTheMainBar() throws Exception {
        openViewer();
        editCoordinate();
        // Full screen is entered while the unit editor is open, and the main toolbar must still
        // leave the screen.
        click(viewer, R.id.fullScreenGroup);
        assertFalse(onScreen(viewer, viewer.findViewById(R.id.MainToolsbarContainer)));
    }

    /** A viewer restored from its saved state (its bar closed as the view is made) finds its model bar again instead of adding a second. */
    @Test
    public void restoredViewerRebindsItsModelBar() throws Exception {
        openViewer();
        click(viewer, R.id.ModelBtn);
        Bundle state = new Bundle();
        // The Bundle is filled before teardown, so it holds the fragment state, including the open
        // model bar.
        controller.saveInstanceState(state).pause().stop().destroy();
        // setup(state) builds the new viewer from the saved Bundle with the same launch intent, so
        // its fragment manager restores the old ModelToolsbar fragment.
        controller = Robolectric.buildActivity(ZWDwgViewerActivity.class, controller.getIntent()).setup(state);
        viewer = controller.get();
        idle();
        // The rebuilt viewer is marked loaded again, as openViewer does.
        viewer.onDrawingLoaded();
        idle();
        click(viewer, R.id.ModelBtn);
        // Counting by tag catches a second fragment under the same tag, which findFragmentByTag
        // would hide by returning only one.
        int bars = 0;
        for (android.app.Fragment f : viewer.getFragmentManager().getFragments()) {
            if ("ModelToolsbar".equals(f.getTag())) bars++;
        }
        assertEquals(1, bars);
        assertTrue(barShown(viewer, "ModelToolsbar"));
    }

    /** Undo is offered again for the next annotation tool after one is cancelled. */
    @Test
    public void annotationUndoReturnsForTheNextTool() throws Exception {
        openViewer();
        viewer.getToolbarFragment().requestCommand(7);
        idle();
        View annotation = bar(viewer, "AnnotationToolsbar");
        // The engine reports each tool it starts.
        viewer.dispatchToolCommand(902);
        annotation.findViewById(R.id.cancelBtn).performClick();
        idle();
        viewer.getToolbarFragment().requestCommand(7);
        idle();
        viewer.dispatchToolCommand(903);
        assertEquals(View.VISIBLE, annotation.findViewById(R.id.undoBtn).getVisibility());
    }

    @Test
    public void backgroundColourPresetAndCustom() throws Exception {
        openViewer();
        click(viewer, R.id.ViewModeBtn);
        // The third preset's surrounding layout, not its button, carries the selected state.
        View third = viewer.findViewById(R.id.layoutcolor_btn3);
        click(viewer, R.id.colorBtn3);
        assertTrue(third.isSelected());
        assertFalse(viewer.findViewById(R.id.layoutcolor_btn1).isSelected());

        // The sixth swatch starts the colour picker for a result instead of choosing a preset.
        click(viewer, R.id.colorBtn6);
        Intent picker = nextStarted(viewer, ZWColorPickerActivity.class);
        ZWColorPickerActivity colours = Robolectric.buildActivity(ZWColorPickerActivity.class, picker).setup().get();
        // The grid is the first child of the picker's content view, and its child at index 6 is
        // tapped. The picker's result is then handed to the viewer by hand through receiveResult.
        ViewGroup grid = (ViewGroup) ((ViewGroup) colours.findViewById(android.R.id.content)).getChildAt(0);
        grid.getChildAt(6).performClick();
        shadowOf(viewer).receiveResult(picker, Activity.RESULT_OK, shadowOf(colours).getResultIntent());
        idle();
        // Choosing a custom colour clears the preset selection.
        assertFalse(third.isSelected());
        // Reopened, the bar reads the custom colour back: no preset selected.
        click(viewer, R.id.ViewModeBtn);
        click(viewer, R.id.ViewModeBtn);
        for (int id : new int[]{R.id.layoutcolor_btn1, R.id.layoutcolor_btn2, R.id.layoutcolor_btn3, R.id.layoutcolor_btn4, R.id.layoutcolor_btn5}) {
            assertFalse(viewer.findViewById(id).isSelected());
        }
    }

    @Test
    public void fullScreenInAndOut() throws Exception {
        openViewer();
        View actionBar = viewer.findViewById(R.id.dwgview_actionbar);
        // The full-screen icon must have a current drawable before full screen is entered.
        assertNotNull(((ImageView) viewer.findViewById(R.id.fullScreenButton)).getDrawable().getCurrent());
        click(viewer, R.id.fullScreenGroup);
        assertEquals(View.GONE, actionBar.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.dwgFloatView).getVisibility());
        // In full screen, back leaves full screen: the action bar returns and the viewer keeps
        // running.
        viewer.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void searchTextTypedIsReported() throws Exception {
        openViewer();
        click(viewer, R.id.searchButtonGroup);
        ZWDwgFloatView floatView = viewer.findViewById(R.id.dwgFloatView);
        // The float view reports search text as soon as the field changes, with no submit step.
        assertFalse(floatView.hasSearchText());
        ((EditText) viewer.findViewById(R.id.searchField)).setText("door");
        assertTrue(floatView.hasSearchText());
    }

    /** A permission request that the system ends with empty answers closes as refused. */
    @Test
    public void interruptedPermissionRequestIsRefused() throws Exception {
        openViewer();
        // The permission screen is started for a result with code 10002 and the flag false, and is
        // then built from that intent.
        ImagePickerLauncher.requestPermission(viewer, 10002, false);
        Intent intent = nextStarted(viewer, ZWPermissionRequestActivity.class);
        ZWPermissionRequestActivity request = Robolectric.buildActivity(ZWPermissionRequestActivity.class, intent).setup().get();
        // Empty permission and grant arrays must end the request as refused rather than be
        // indexed.
        request.onRequestPermissionsResult(10002, new String[0], new int[0]);
        assertTrue(request.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(request).getResultCode());
    }

    @Test
    public void backClosesBarThenPromptsAndFinishes() throws Exception {
        openViewer();
        click(viewer, R.id.LayerBtn);
        assertTrue(barShown(viewer, "LayerListToolsbar"));
        // The first back press only closes the open bar.
        viewer.onBackPressed();
        idle();
        assertFalse(barShown(viewer, "LayerListToolsbar"));
        assertFalse(viewer.isFinishing());

        // An edit, as the engine reports it.
        ZWDwgJni.setModified();
        viewer.onDrawingModified();
        viewer.onBackPressed();
        idle();
        DialogFragment prompt = null;
        // The prompt is found by type, not by tag. If there were several, the last one in the
        // manager's list would be used.
        for (android.app.Fragment f : viewer.getFragmentManager().getFragments()) {
            if (f instanceof ZWFileExitFragment) prompt = (DialogFragment) f;
        }
        assertNotNull(prompt);
        assertEquals(viewer.getString(R.string.CloseDrawing),
                ((TextView) prompt.getDialog().findViewById(R.id.titleText)).getText().toString());
        // Confirming finishes the viewer and clears the static current file path.
        prompt.getDialog().findViewById(R.id.okBtn).performClick();
        idle();
        assertTrue(viewer.isFinishing());
        assertNull(ZWDwgViewerActivity.currentFilePath);
    }

    /** An autosave timer that comes due while the viewer is in the background lets the next edit arm a new one. */
    @Test
    public void autosaveArmsAgainAfterTimerDueWhilePaused() throws Exception {
        openViewer();
        // The edit arms an autosave timer. Pausing for six minutes lets it come due while the
        // viewer is in the background.
        ZWDwgJni.setModified();
        viewer.onDrawingModified();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        controller.resume();
        idle();
        // After resume, a new edit must arm a fresh timer. Six minutes later its tip text must
        // show in promtTextView.
        viewer.onDrawingModified();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(viewer.getString(R.string.AutosaveTips), ((TextView) viewer.findViewById(R.id.promtTextView)).getText().toString());
    }

    @Test
    public void backClosesUnmodifiedDrawingWithoutPrompt() throws Exception {
        openViewer();
        // With nothing modified, back finishes the viewer at once, without the exit prompt.
        viewer.onBackPressed();
        idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void exportScreenOptions() throws Exception {
        openViewer();
        click(viewer, R.id.ExportBtn);
        ListView formats = viewer.findViewById(R.id.exportToolsbarContainer).findViewById(R.id.listView);
        // The second format row (position 1, id 1) starts the export screen for a result.
        formats.performItemClick(formats.getChildAt(1), 1, 1);
        idle();
        Intent started = nextStarted(viewer, ZWExportActivity.class);

        ActivityController<ZWExportActivity> export = Robolectric.buildActivity(ZWExportActivity.class, started).setup();
        idle();
        ListView options = export.get().findViewById(R.id.listView);
        // The export screen lists four options, and row 1 starts as Extents.
        assertEquals(4, options.getAdapter().getCount());
        assertEquals(viewer.getString(R.string.Extents), optionText(options, 1, R.id.infoContent));
        // Row 1 opens the options picker with three area choices. Its result,
        // ExportParameterOption 2 with SelectedIndex 0, relabels row 1 as Display, and row 0's
        // title reads ExportPaper.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 2);
        Intent picker = nextStarted(export.get(), ZWDwgOperationWithTitleActivity.class);
        assertEquals(3, picker.getStringArrayListExtra("OptionTextArray").size());
        shadowOf(export.get()).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("ExportParameterOption", 2).putExtra("SelectedIndex", 0));
        assertEquals(viewer.getString(R.string.Display), optionText(options, 1, R.id.infoContent));
        assertEquals(viewer.getString(R.string.ExportPaper), optionText(options, 0, R.id.infoTitle));

        ((ZWCommonActionbarCenter) export.get().findViewById(R.id.actionbar)).getRightBtn().performClick();
        idle();
        assertTrue(export.get().isFinishing());
        assertEquals(2, shadowOf(export.get()).getResultIntent().getIntExtra("ExportDevice", -1));
    }

    /** Numbered options given without a suffix are labelled by the number alone. */
    @Test
    public void numberedOptionsWithoutSuffix() throws Exception {
        openViewer();
        // Option indexes 1 and 5 come with a title resource and no suffix extra, so row 1 must
        // read just 5.
        Intent intent = new Intent(viewer, ZWDwgOperationWithTitleActivity.class)
                .putIntegerArrayListExtra("OptionIndexArray", new ArrayList<>(Arrays.asList(1, 5)))
                .putExtra("OptionTitle", R.string.Precision);
        ZWDwgOperationWithTitleActivity popup = Robolectric.buildActivity(ZWDwgOperationWithTitleActivity.class, intent).setup().get();
        assertEquals("5", optionText(popup.findViewById(R.id.listView), 1, R.id.titleView));
    }

    private static String optionText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void shareScreenAsksForTheArea() throws Exception {
        openViewer();
        // As the viewer's share entry does: the share screen as request 11.
        Intent intent = new Intent(viewer, ZWDwgShareActivity.class).putExtra("ShareFilePath", dwg.getPath());
        // The request is recorded on the viewer, so the later receiveResult with the same intent
        // reaches its result handler as request 11.
        viewer.startActivityForResult(intent, 11);
        ActivityController<ZWDwgShareActivity> share = Robolectric.buildActivity(ZWDwgShareActivity.class, intent).setup();
        // Choosing PDF finishes the share screen. The -9 default only makes a missing ExportDevice
        // extra fail the check.
        click(share.get(), R.id.shareWithPDF);
        assertTrue(share.get().isFinishing());
        Intent result = shadowOf(share.get()).getResultIntent();
        assertEquals(2, result.getIntExtra("ExportDevice", -9));

        // Given this result, the viewer asks for the export area through the three-option picker.
        shadowOf(viewer).receiveResult(intent, Activity.RESULT_OK, result);
        idle();
        Intent area = nextStarted(viewer, ZWDwgOperationWithTitleActivity.class);
        assertEquals(3, area.getStringArrayListExtra("OptionTextArray").size());
    }

    @Test
    public void fileInfoWithoutPathShowsNothing() throws Exception {
        openViewer();
        // FilePath is put as an explicit null, and the screen must then leave its fragment
        // container empty.
        Intent intent = new Intent(viewer, ZWDwgFileInfoActivity.class).putExtra("FilePath", (String) null);
        ZWDwgFileInfoActivity info = Robolectric.buildActivity(ZWDwgFileInfoActivity.class, intent).setup().get();
        idle();
        assertNull(info.getFragmentManager().findFragmentById(R.id.FragmentContainer));
    }

    @Test
    public void fileInfoShowsSizeAndDate() throws Exception {
        openViewer();
        Intent intent = new Intent(viewer, ZWDwgFileInfoActivity.class).putExtra("FilePath", dwg.getPath());
        ZWDwgFileInfoActivity info = Robolectric.buildActivity(ZWDwgFileInfoActivity.class, intent).setup().get();
        idle();
        // The expected texts are built with ZWString from the test file itself, so they match
        // whatever size and modification time it has.
        assertEquals(ZWString.ZWStringWithFileSize(dwg.length()), ((TextView) info.findViewById(R.id.FileInfoSize)).getText().toString());
        assertEquals(ZWString.ZWStringWithDate(dwg.lastModified()), ((TextView) info.findViewById(R.id.FileInfoModifiedTime)).getText().toString());
    }

    @Test
    public void draftSettingSwitchIsStored() throws Exception {
        openViewer();
        // The settings screen is built with no intent. The ortho row's title shows that the row
        // layout is bound.
        ZWDraftSettingActivity settings = Robolectric.buildActivity(ZWDraftSettingActivity.class).setup().get();
        idle();
        View row = settings.findViewById(R.id.OrthoModeRow);
        assertEquals(settings.getString(R.string.OrthoMode), ((TextView) row.findViewById(R.id.settingTitle)).getText().toString());
        CheckBox ortho = row.findViewById(R.id.settingSwitchButton);
        CheckBox polar = settings.findViewById(R.id.PolarTrackRow).findViewById(R.id.settingSwitchButton);
        // Polar tracking starts on. Turning ortho on stores the ortho key as true and switches
        // polar off.
        assertTrue(polar.isChecked());
        ortho.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(settings.getString(R.string.ZWOrthoModeKey), false));
        assertFalse(polar.isChecked());
    }

    /** Turned on, the annotation image switch stays on once the premium check lets it. */
    @Test
    public void annotationImageSwitchStaysOn() throws Exception {
        openViewer();
        ZWDraftSettingActivity settings = Robolectric.buildActivity(ZWDraftSettingActivity.class).setup().get();
        idle();
        CheckBox image = settings.findViewById(R.id.AnnotationImageRow).findViewById(R.id.settingSwitchButton);
        // The switch is clicked on and then straight back off, before the check's answer has run.
        image.performClick();
        image.performClick();
        // The check's answer comes in a posted task; the steps are counted, as a switch turned back off posts it again.
        for (int i = 0; i < 100 && !image.isChecked(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // Once the answer has run, the switch is on and its preference key is stored as true.
        assertTrue(image.isChecked());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(settings.getString(R.string.ZWAnnotationImageKey), false));
    }
}
