package com.ElreVan.Api;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ElreVan.Api.Activity.ZWDraftSettingActivity;
import com.ElreVan.Api.Activity.ZWDwgFileInfoActivity;
import com.ElreVan.Api.Activity.ZWDwgOperationWithTitleActivity;
import com.ElreVan.Api.Activity.ZWDwgShareActivity;
import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Activity.ZWExportActivity;
import com.ElreVan.Api.Fragment.Dialog.ZWFileExitFragment;
import com.ElreVan.Api.Fragment.ZWCommonActionbarCenter;
import com.ElreVan.Api.Fragment.ToolsBar.ZWToolsbarFragment;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.Utilities.ZWString;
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
    private File dwg;
    private ZWDwgViewerActivity viewer;

    /** The drawing is closed as the engine ends a close, so the next open starts afresh. */
    @After
    public void closeDrawing() {
        if (viewer != null && !viewer.isFinishing()) viewer.closeCurrentFile();
    }

    private void openViewer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        dwg = OpenDrawingTest.drawing(app);
        ElreVanContext context = new ElreVanContext();
        context.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        context.openFile(host, dwg.getPath(), 0, "com.dalnotor.cadphone.zwapi.ElreVanContext");
        viewer = Robolectric.buildActivity(ZWDwgViewerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        viewer.onDrawingLoaded();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Intent nextStarted(Activity activity, Class<?> screen) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().equals(screen.getName())) return next.intent;
        }
        throw new AssertionError(screen.getName() + " not started");
    }

    private static boolean barShown(Activity viewer, String tag) {
        ZWToolsbarFragment bar = (ZWToolsbarFragment) viewer.getFragmentManager().findFragmentByTag(tag);
        if (bar == null) return false;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bar.getRootLayout().getLayoutParams();
        return params.bottomMargin == 0 && params.rightMargin == 0;
    }

    @Test
    public void mainToolbarOpensAndClosesEachBar() throws Exception {
        openViewer();
        assertEquals(View.GONE, viewer.findViewById(R.id.DrawBtn).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.AnnotationBtn).getVisibility());
        int[] buttons = {R.id.MeasureBtn, R.id.LayerBtn, R.id.ViewModeBtn, R.id.ModelBtn, R.id.ExportBtn};
        String[] tags = {"MeasureToolsbar", "LayerListToolsbar", "ViewModeToolsbar", "ModelToolsbar", "ExportToolsbar"};
        for (int i = 0; i < buttons.length; i++) {
            click(viewer, buttons[i]);
            assertTrue(tags[i], barShown(viewer, tags[i]));
            click(viewer, buttons[i]);
            assertFalse(tags[i], barShown(viewer, tags[i]));
        }
        click(viewer, R.id.MeasureBtn);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.DistanceBtn).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.AlignBtn).getVisibility());
    }

    @Test
    public void fullScreenInAndOut() throws Exception {
        openViewer();
        View actionBar = viewer.findViewById(R.id.dwgview_actionbar);
        click(viewer, R.id.fullScreenGroup);
        assertEquals(View.GONE, actionBar.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.dwgFloatView).getVisibility());
        viewer.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, actionBar.getVisibility());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void backClosesBarThenPromptsAndFinishes() throws Exception {
        openViewer();
        click(viewer, R.id.LayerBtn);
        assertTrue(barShown(viewer, "LayerListToolsbar"));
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
        for (android.app.Fragment f : viewer.getFragmentManager().getFragments()) {
            if (f instanceof ZWFileExitFragment) prompt = (DialogFragment) f;
        }
        assertNotNull(prompt);
        assertEquals(viewer.getString(R.string.CloseDrawing),
                ((TextView) prompt.getDialog().findViewById(R.id.titleText)).getText().toString());
        prompt.getDialog().findViewById(R.id.okBtn).performClick();
        idle();
        assertTrue(viewer.isFinishing());
        assertNull(ZWDwgViewerActivity.currentFilePath);
    }

    @Test
    public void backClosesUnmodifiedDrawingWithoutPrompt() throws Exception {
        openViewer();
        viewer.onBackPressed();
        idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void exportScreenOptions() throws Exception {
        openViewer();
        click(viewer, R.id.ExportBtn);
        ListView formats = viewer.findViewById(R.id.exportToolsbarContainer).findViewById(R.id.listView);
        formats.performItemClick(formats.getChildAt(1), 1, 1);
        idle();
        Intent started = nextStarted(viewer, ZWExportActivity.class);

        ActivityController<ZWExportActivity> export = Robolectric.buildActivity(ZWExportActivity.class, started).setup();
        idle();
        ListView options = export.get().findViewById(R.id.listView);
        assertEquals(4, options.getAdapter().getCount());
        assertEquals(viewer.getString(R.string.Extents), optionText(options, 1, R.id.infoContent));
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

    private static String optionText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void shareScreenAsksForTheArea() throws Exception {
        openViewer();
        // As the viewer's share entry does: the share screen as request 11.
        Intent intent = new Intent(viewer, ZWDwgShareActivity.class).putExtra("ShareFilePath", dwg.getPath());
        viewer.startActivityForResult(intent, 11);
        ActivityController<ZWDwgShareActivity> share = Robolectric.buildActivity(ZWDwgShareActivity.class, intent).setup();
        click(share.get(), R.id.shareWithPDF);
        assertTrue(share.get().isFinishing());
        Intent result = shadowOf(share.get()).getResultIntent();
        assertEquals(2, result.getIntExtra("ExportDevice", -9));

        shadowOf(viewer).receiveResult(intent, Activity.RESULT_OK, result);
        idle();
        Intent area = nextStarted(viewer, ZWDwgOperationWithTitleActivity.class);
        assertEquals(3, area.getStringArrayListExtra("OptionTextArray").size());
    }

    @Test
    public void fileInfoShowsSizeAndDate() throws Exception {
        openViewer();
        Intent intent = new Intent(viewer, ZWDwgFileInfoActivity.class).putExtra("FilePath", dwg.getPath());
        ZWDwgFileInfoActivity info = Robolectric.buildActivity(ZWDwgFileInfoActivity.class, intent).setup().get();
        idle();
        assertEquals(ZWString.ZWStringWithFileSize(dwg.length()), ((TextView) info.findViewById(R.id.FileInfoSize)).getText().toString());
        assertEquals(ZWString.ZWStringWithDate(dwg.lastModified()), ((TextView) info.findViewById(R.id.FileInfoModifiedTime)).getText().toString());
    }

    @Test
    public void draftSettingSwitchIsStored() throws Exception {
        openViewer();
        ZWDraftSettingActivity settings = Robolectric.buildActivity(ZWDraftSettingActivity.class).setup().get();
        idle();
        View row = settings.findViewById(R.id.OrthoModeRow);
        assertEquals(settings.getString(R.string.OrthoMode), ((TextView) row.findViewById(R.id.settingTitle)).getText().toString());
        CheckBox ortho = row.findViewById(R.id.settingSwitchButton);
        CheckBox polar = settings.findViewById(R.id.PolarTrackRow).findViewById(R.id.settingSwitchButton);
        assertTrue(polar.isChecked());
        ortho.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(settings.getString(R.string.ZWOrthoModeKey), false));
        assertFalse(polar.isChecked());
    }
}
