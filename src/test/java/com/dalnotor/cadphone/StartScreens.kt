package com.dalnotor.cadphone

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import com.dalnotor.cadphone.data.dwgFileDir
import com.dalnotor.cadphone.data.pdfFileDir
import com.dalnotor.cadphone.data.pngFileDir
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.page.HomeHostActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The screens of the other app version, which nothing in this version reaches: the hub hosted by
 * the tests' HomeHostActivity, then each screen started by its Router method (no camera offered).
 * Each goes to target/start/screens-<name>.png and its visible texts are printed.
 * Not a test of its own (run by name: mvn test -Dtest=StartScreens).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreens {
    private val seen = HashSet<Dialog>()

    @Test
    fun start() {
        File(dwgFileDir, "plan.dwg").writeText("AC1027 plan")
        val pdf = File(pdfFileDir, "plan.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }.path
        val png = File(pngFileDir, "量角器-sample.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF03B5C1.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        show(Robolectric.buildActivity(HomeHostActivity::class.java).setup().get(), "hub")
        val routes = linkedMapOf<String, (Context) -> Unit>(
            "my-files" to { Router.launchMyFilesPage(it) }, "measure-tools" to { Router.launchMeasureToolsPage(it) },
            "altitude-meter" to { Router.launchAltitudeMeterPage(it) }, "spirit" to { Router.launchSpiritPage(it) },
            "protractor" to { Router.launchProtractorPage(it) }, "rules" to { Router.launchRulesPage(it) },
            "project-camera" to { Router.launchProjectCameraPage(it) }, "scanner" to { Router.launchScannerPage(it) },
            "preview-image" to { Router.launchPreviewImagePage(it, arrayListOf(png), png) },
            "preview-pdf" to { Router.launchPreviewPDFPage(it, pdf) }
        )
        for ((name, route) in routes) {
            val intent = ScreensHost.routed(route)
            @Suppress("UNCHECKED_CAST")
            val page = Class.forName(intent.component!!.className) as Class<Activity>
            show(Robolectric.buildActivity(page, intent).setup().get(), name)
        }
    }

    // a dialog the screen opened, e.g. the heads-up beside a permission prompt, is drawn on top
    private fun show(activity: Activity, name: String) = StartApp().save(activity, "screens-$name") {
        ShadowDialog.getShownDialogs().filter { it.isShowing && seen.add(it) }
    }
}
