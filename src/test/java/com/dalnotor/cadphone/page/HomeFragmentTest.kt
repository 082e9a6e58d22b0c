/*
 * Drives the home screen of MainActivity under Robolectric through the two ways a drawing reaches
 * it: an ACTION_VIEW intent from another app, and the in-app picker behind select_file. Each test
 * clears the session, starts MainActivity through launchMain, then polls with runUntil until the
 * next started activity or a toast appears. runUntil also advances the main looper's clock while
 * it polls. Source files are written outside homeFileDir with outsideFile. The assertions check
 * what was copied into homeFileDir, which page opened next (login, payment or template) and the
 * data that page received.
 */
package com.dalnotor.cadphone.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.cadphone.MainActivity
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * Runs before every test, so login state left by an earlier test cannot change which page the
     * app routes to.
     */
    @Before
    fun loggedOut() = UserManager.clearUser()

    /** Taps select_file and answers the system picker with [file]; returns the picker's intent. */
    private fun pickFile(main: MainActivity, file: File): Intent {
        main.findViewById<View>(R.id.select_file).performClick()
        // nextStartedActivity also removes the picker intent from the queue, so later peeks see
        // only what the app starts after the result.
        val pick = shadowOf(main).nextStartedActivity
        // RESULT_OK with a file URI in the data is the picker's answer that the app's result
        // handler reads.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return pick
    }

    @Test
    fun openWithImportsTheDrawingThenAsksToLogIn() { // J3
        val uri = Uri.fromFile(outsideFile("plan.dwg"))
        val main = launchMain(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/vnd.dwg"))
        // Import and the login redirect do not happen within the launch call, so the test polls
        // until some activity has been started.
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, startedClass(main))
        // The copy in homeFileDir holds the same text outsideFile wrote, under the same name.
        assertEquals("AC1032 drawing plan.dwg", File(homeFileDir, "plan.dwg").readText())
        val rv = main.findViewById<RecyclerView>(R.id.rv_home)
        assertEquals("plan.dwg", rv.itemAt(0).findViewById<TextView>(R.id.tv_file_name).text)
        // Resolves the same intent against the manifest: MainActivity must be the single activity
        // that handles ACTION_VIEW for image/vnd.dwg.
        val handlers = main.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/vnd.dwg"), 0)
        assertEquals(MainActivity::class.java.name, handlers.single().activityInfo.name)
    }

    @Test
    fun pickedDrawingIsConvertedAndOpensTheTemplatePage() { // J4
        // The VIP flag is set by test code after login, so the picked file takes the conversion
        // path rather than payment.
        loginAs("13700000004", vip = true)
        val main = launchMain()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pickFile(main, outsideFile("part.dwg")).action)
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(TemplateActivity::class.java.name, started.component!!.className)
        // The template page receives the imported copy's path, plus a PDF URL equal to the one
        // ConfigManager now returns for that path.
        val data = started.getParcelableExtra<TemplateData>(TemplateActivity.KEY_TEMPLATE_DATA)!!
        assertEquals(File(homeFileDir, "part.dwg").path, data.filePath)
        assertTrue(data.pdfUrl.endsWith(".pdf"))
        assertEquals(data.pdfUrl, ConfigManager.getPdfConvertUrl(data.filePath))
        val template = Robolectric.buildActivity(TemplateActivity::class.java, started).setup().get()
        // The test waits until TemplateActivity attaches an adapter to pdfView and expects it to
        // hold exactly one page.
        runUntil { template.dataBinding.pdfView.adapter != null }
        assertEquals(1, template.dataBinding.pdfView.adapter!!.count)
    }

    @Test
    fun withoutVipOrTrialThePaymentPageOpens() { // J4
        loginAs("13700000005", vip = false)
        val main = launchMain()
        pickFile(main, outsideFile("door.dwg"))
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(PaymentActivity::class.java.name, startedClass(main))
        // The drawing is copied into homeFileDir even though the user is sent to payment, and the
        // free-trial label stays hidden.
        assertTrue(File(homeFileDir, "door.dwg").exists())
        assertFalse(main.findViewById<View>(R.id.tv_free_trial).isShown)
    }

    @Test
    fun selectorRefusesOtherFileTypes() { // J4
        val main = launchMain()
        pickFile(main, outsideFile("notes.txt"))
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("所选文件类型不支持", ShadowToast.getTextOfLatestToast())
        // A refused file type leaves nothing behind in homeFileDir.
        assertFalse(File(homeFileDir, "notes.txt").exists())
    }

    @Test
    fun aDrawingThatCannotBeReadIsReported() { // J4
        val main = launchMain()
        // Nothing in the test creates this file, so reading it fails and the app must report the
        // failure with a toast.
        pickFile(main, File(homeFileDir.parentFile, "outside/lost.dwg"))
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("文件选择失败，请重新选择", ShadowToast.getTextOfLatestToast())
    }
}
