/*
 * Exercises SDK helpers that need no open drawing: path and unit formatting, file types by
 * extension, autosave paths, the layer-name dialog and the timed toast dialog. ZWString's unit
 * precision is static state, so pathsAndUnits sets it before each check that depends on it.
 * autosavePaths installs the application-context singleton and the file manager's context before
 * AutosaveManager is asked for anything. The dialog tests idle the main looper after each show so
 * the fragment is attached before it is looked up.
 */
package com.ElreVan.Api;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ElreVan.Api.Fragment.Dialog.ZWToastDialogFragment;
import com.ElreVan.Api.Utilities.AutosaveManager;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_DialogUtility;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileTypeManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileTypeManager.FileType;
import com.dalnotor.cadphone.zwapi.ElreVanContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLogicTest {
    @Test
    public void pathsAndUnits() {
        // lastPathComponent keeps the text after the final slash, and deleteLastPathComponent
        // keeps the text before it.
        assertEquals("plan.dwg", ZWString.lastPathComponent("/a/b/plan.dwg"));
        assertEquals("/a/b", ZWString.deleteLastPathComponent("/a/b/plan.dwg"));
        assertEquals("dwg", ZWString.pathExtension("/a/b/plan.dwg"));
        // Only a dot in the last component counts: the dot in b.c is kept, and a last component
        // with no dot gives an empty extension.
        assertEquals("/a/b.c/plan", ZWString.deletePathExtension("/a/b.c/plan.dwg"));
        assertEquals("", ZWString.pathExtension("/a/b.c/plan"));
        // Joining leaves exactly one slash at the seam, whether both sides carry one or neither
        // does, so "/a/" + "/b" and "/a" + "b" both give /a/b.
        assertEquals("/a/b", ZWString.stringByAppendPathComponent("/a/", "/b"));
        assertEquals("/a/b", ZWString.stringByAppendPathComponent("/a", "b"));
        assertEquals("/a/plan.pdf", ZWString.stringByAppendPathExtension("/a/plan", "pdf"));
        // 1536 bytes is 1536 / 1024 = 1.5, printed with one decimal and the KB unit.
        assertEquals("1.5 KB", ZWString.ZWStringWithFileSize(1536));
        // The precision is static and stays in force for later calls, so it is set right before
        // the checks that depend on it.
        ZWString.setUnitPrecision(2);
        assertEquals("3.14", ZWString.formatUnit(3.14159f, false));
        // With the angle flag set, -90 is brought into range as -90 + 360 = 270, then printed with
        // the two decimals set above.
        assertEquals("270.00", ZWString.formatUnit(-90f, true));
        ZWString.setUnitPrecision(0);
        // At precision 0, 3.4 rounds to 3 and no decimal point is printed.
        assertEquals("3", ZWString.formatUnit(3.4f, false));
        assertEquals(0, ZWString.unitPrecision());
    }

    @Test
    public void fileTypes() {
        // Case is ignored, so Plan.DWG is DWG. Only the last component's extension is read, so a
        // folder named x.dwg does not make readme a drawing.
        assertEquals(FileType.DWG, ElreVan_Api_FileTypeManager.fileType("/x/Plan.DWG"));
        assertEquals(FileType.IMAGE, ElreVan_Api_FileTypeManager.fileType("/x/photo.jpeg"));
        assertEquals(FileType.OTHER, ElreVan_Api_FileTypeManager.fileType("/x.dwg/readme"));
        // dwf can be opened but pdf cannot, though pdf still maps to a MIME type.
        assertTrue(ElreVan_Api_FileTypeManager.canOpenFile("/x/a.dwf"));
        assertFalse(ElreVan_Api_FileTypeManager.canOpenFile("/x/a.pdf"));
        assertEquals("application/pdf", ElreVan_Api_FileTypeManager.mimeType("/x/a.pdf"));
    }

    @Test
    public void autosavePaths() throws Exception {
        // Both the context singleton and the file manager's Android context are set before
        // AutosaveManager is first used. The paths it returns are then expected to start with the
        // file manager's base directory.
        ElreVan_Api_ApplicationContext.setInstance(new ElreVanContext());
        ElreVan_Api_FileManager.setContext(ApplicationProvider.getApplicationContext());
        AutosaveManager autosave = AutosaveManager.getInstance();
        String copy = autosave.getAutosaveFilePath("/d/plans/a.dwg");
        assertTrue(copy.startsWith(ElreVan_Api_FileManager.getBaseDirectory()));
        // Each source path gets its own copy, so two drawings in one folder do not share an
        // autosave file. A null path yields null rather than throwing.
        assertNotEquals(copy, autosave.getAutosaveFilePath("/d/plans/b.dwg"));
        assertNull(autosave.getAutosaveFilePath(null));
        // The copy is created by hand so the directory delete has a file to remove. That delete is
        // keyed by the source folder /d/plans, not by the copy's own folder.
        new File(copy).getParentFile().mkdirs();
        assertTrue(new File(copy).createNewFile());
        autosave.deleteAutosaveInDirectory("/d/plans");
        assertFalse(new File(copy).exists());
    }

    /** The name prompt answers 1053 with the trimmed name and the caller's data; an empty name cannot be sent. */
    @Test
    public void layerNameDialog() {
        // NameHost records whatever onActivityResult receives, which is how the dialog's answer is
        // read back.
        NameHost host = Robolectric.buildActivity(NameHost.class).setup().get();
        Bundle data = new Bundle();
        data.putInt("LayerIndex", 3);
        ElreVan_Api_DialogUtility.showInputLayerNameDialog(host, "Walls", data);
        // The idle attaches the dialog fragment so its dialog and views exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("Prompt1053");
        EditText field = dialog.getDialog().findViewById(R.id.inputField);
        assertEquals("Walls", field.getText().toString());
        // A name of only spaces counts as empty, and the OK button is disabled as soon as the text
        // changes.
        field.setText("   ");
        assertFalse(dialog.getDialog().findViewById(R.id.okBtn).isEnabled());
        // Leading and trailing spaces are dropped from the answer, so " Doors " comes back as
        // Doors.
        field.setText(" Doors ");
        dialog.getDialog().findViewById(R.id.okBtn).performClick();
        // The answer arrives as an activity result: code 1053, RESULT_OK, the name under
        // InputFieldData, and the caller's Bundle entries as extras, so LayerIndex 3 comes back
        // intact.
        assertEquals(1053, host.requestCode);
        assertEquals(Activity.RESULT_OK, host.resultCode);
        assertEquals("Doors", host.data.getStringExtra("InputFieldData"));
        assertEquals(3, host.data.getIntExtra("LayerIndex", -1));
    }

    /** The toast's timed close neither reaches a toast whose screen was rebuilt nor fails once the screen has saved its state. */
    @Test
    public void toastDialogClosesAfterItsScreenChanges() {
        // The controller is kept so the same host can be recreated and later taken through pause,
        // save and stop.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new ZWToastDialogFragment().show(host.get().getFragmentManager(), "Toast");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate replaces the activity with a new one. After two more seconds, no fragment
        // tagged Toast may remain on the rebuilt screen.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(host.get().getFragmentManager().findFragmentByTag("Toast"));

        new ZWToastDialogFragment().show(host.get().getFragmentManager(), "Toast");
        shadowOf(Looper.getMainLooper()).idle();
        // The second half has no assertion: it passes as long as running the due close after
        // onSaveInstanceState throws nothing.
        host.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * A bare activity whose package-private fields hold the last result, so the test reads them
     * directly.
     */
    public static class NameHost extends Activity {
        int requestCode, resultCode;
        Intent data;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
