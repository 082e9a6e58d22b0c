/*
 * Checks, under Robolectric and with the licence refused, that the app's context opens a drawing
 * in the viewer. The helper drawing() signs the package and writes a small .dwg, and the other
 * test classes reuse it. init on a fresh ElreVanContext has to run after the signature is set, and
 * the licence then reads as expired. openFile on a plain host activity only records an intent; the
 * test takes that intent from the host's shadow and builds the viewer from it. After the main
 * looper is idled, the viewer must show its action bar, its float view and the expired prompt.
 */
package com.ElreVan.Api;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.dalnotor.cadphone.zwapi.ElreVanContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** S1: the app's context opens a drawing; the viewer starts and, the licence being refused, shows the expired dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenDrawingTest {
    /** The host's part: a self-signed certificate as the package signature that init reads. */
    static final String CERT = "MIIBODCB3qADAgECAgkA7PRW/99KMMwwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMEaG9zdDAgFw0yNjEyMTcxNDMxMzZaGA8yMTI2MTEyMzE0MzEzNlowDzENMAsGA1UEAxMEaG9zdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABHiDW60l1sOKd9RP8XNha3FRfgtp3jRYTyfuIO5vCGdb9Vra4gpzZ209VGtP8paLVvtIqKTBNQbCxBZkyVwy/QejITAfMB0GA1UdDgQWBBS0GNMITzDNq4J8k6++867uMMy7UjAKBggqhkjOPQQDAgNJADBGAiEAq+d9PjAKtGJ8HpQwjGMshI+KSBHEFuWEfTGq9Tqa1mwCIQCgJ2fxzwsSfVLOkbLuayv/0+j+VSEpjcUwzJrFu018zg==";

    /**
     * The signature is written into Robolectric's mutable package info for the app's own package,
     * replacing whatever array was there. The drawing goes under the app's external files
     * directory at ZWCAD/Drawings/plan.dwg.
     */
    static File drawing(Application app) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        File dwg = new File(app.getExternalFilesDir("ZWCAD"), "Drawings/plan.dwg");
        // mkdirs creates the missing folders, and its result is ignored, so a folder left by an
        // earlier call does no harm.
        dwg.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dwg)) {
            // The file holds twelve bytes: six ASCII characters and six NUL bytes.
            // Try-with-resources closes the stream before the path is returned, so the bytes are
            // on disk when the viewer opens the file.
            out.write("AC1032\0\0\0\0\0\0".getBytes("US-ASCII"));
        }
        return dwg;
    }

    @Test
    public void openFileStartsViewerThatShowsExpiredDialog() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File dwg = drawing(app);
        ElreVanContext context = new ElreVanContext();
        context.init(app);
        // The licence is checked straight after init, so a failure here points at that step rather
        // than at the viewer.
        assertTrue(ZWDwgJni.isExpired());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A true result only means the request was accepted; the viewer is not running yet.
        assertTrue(context.openFile(host, dwg.getPath(), 0, "com.dalnotor.cadphone.zwapi.ElreVanContext"));
        // getNextStartedActivity pops the intent from the host's shadow. Robolectric does not
        // launch it, hence the explicit build below.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ZWDwgViewerActivity.class.getName(), started.getComponent().getClassName());

        ZWDwgViewerActivity viewer = Robolectric.buildActivity(ZWDwgViewerActivity.class, started).setup().get();
        // Idling runs tasks the viewer posted during setup, such as the commit that adds the
        // prompt fragment. Without it, findFragmentByTag could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(viewer.findViewById(R.id.dwgview_actionbar));
        assertNotNull(viewer.findViewById(R.id.dwgFloatView));
        // The tag is Prompt followed by the prompt's number, here 1001. SdkLogicTest finds the
        // name dialog the same way, as Prompt1053.
        DialogFragment dialog = (DialogFragment) viewer.getFragmentManager().findFragmentByTag("Prompt1001");
        assertNotNull(dialog);
        assertEquals(viewer.getString(R.string.LicenseExpired),
                ((TextView) dialog.getDialog().findViewById(R.id.messageText)).getText().toString());
    }
}
