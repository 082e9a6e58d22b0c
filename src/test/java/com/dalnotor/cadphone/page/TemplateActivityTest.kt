package com.dalnotor.cadphone.page

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.templateFileDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplateActivityTest {

    private fun open(data: TemplateData): TemplateActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TemplateActivity::class.java)
        return Robolectric.buildActivity(TemplateActivity::class.java, intent.putExtra(TemplateActivity.KEY_TEMPLATE_DATA, data)).setup().get()
    }

    private fun sharedType(activity: TemplateActivity): String? {
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type
    }

    @Test
    fun materialPdfIsShownAndBothFilesShared() { // J6
        val base = "https://materials.example/material/gc-02"
        val activity = open(TemplateData(fileUrl = "$base.dwg", pdfUrl = "$base.pdf", fromType = TemplateFromType.FROM_MATERIAL))
        runUntil { activity.dataBinding.pdfView.adapter != null }
        assertEquals(1, activity.dataBinding.pdfView.adapter!!.count)
        assertTrue(File(templateFileDir, "gc-02.pdf").readText(Charsets.ISO_8859_1).startsWith("%PDF"))

        activity.findViewById<View>(R.id.share_pdf).performClick()
        assertEquals("application/pdf", sharedType(activity))
        activity.findViewById<View>(R.id.share_dwg).performClick()
        assertEquals("application/acad", sharedType(activity))
        assertTrue(File(templateFileDir, "gc-02.dwg").readText().startsWith("AC1032"))
    }

    @Test
    fun missingPdfIsReported() { // J6
        open(TemplateData(pdfUrl = "https://pdfconvert.api.bdymkt.com/v1/files/none.pdf", fromType = TemplateFromType.FROM_HOME))
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("pdf文件加载失败，请重新加载", ShadowToast.getTextOfLatestToast())
    }
}
