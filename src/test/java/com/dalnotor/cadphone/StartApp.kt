/*
 * Runs the app from the launcher intent in its manifest and saves each screen as a PNG, printing
 * its visible texts. start shows the launch activity, clicks the agree button of the latest dialog
 * if there is one, advances the clock two seconds, and shows whatever activity was started next.
 * show builds the activity named by an intent's component and passes it to save. StartScreens also
 * uses save, which draws the decor view and then each dialog into one bitmap, while collect walks
 * the view trees for their texts.
 */
package com.dalnotor.cadphone

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start: the launcher activity of the manifest as a user starts it, under Robolectric
 * (the host). Each screen goes to target/start/<n>.png and its visible texts are printed.
 * Not a test of its own (run by name: mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The process lifecycle provider is set up before any activity, as the platform does at
        // process start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = show(launcher, "1-first-start")
        // If no dialog was shown, or it has no agree view, nothing is clicked.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agree)?.performClick()
        // Two seconds of main-looper time let delayed work that was posted after the click run, so
        // the started activity can be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        show(shadowOf(splash).nextStartedActivity, "2-after-agree")
    }

    fun show(intent: Intent, name: String): Activity {
        @Suppress("UNCHECKED_CAST")
        val page = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        save(activity, name)
        return activity
    }

    /** Saves the screen with [dialogs] drawn over it as target/start/<name>.png and prints its texts. */
    fun save(activity: Activity, name: String,
             dialogs: () -> List<Dialog> = { listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }) }) {
        // One second of looper time lets posted work and layout settle, so the decor view has a
        // size to draw at.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        val texts = mutableListOf<String>()
        collect(root, texts)
        for (dialog in dialogs().map { it.window!!.decorView }) {
            // Each dialog first dims what lies under it with black at alpha 120 of 255, then is
            // drawn centred. For example, a 1080-wide root and an 800-wide dialog give an x offset
            // of (1080 - 800) / 2 = 140.
            canvas.drawARGB(120, 0, 0, 0)
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
            collect(dialog, texts)
        }
        val file = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName}: $file\n" + texts.joinToString("\n"))
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees add
        // no text.
        if (!view.isShown) return
        // Blank texts are skipped so the printed list holds only readable labels.
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
