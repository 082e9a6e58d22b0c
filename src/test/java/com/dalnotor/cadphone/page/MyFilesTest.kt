/*
 * Checks the my-files page and the code behind it. getFileListData lists each type folder, and
 * MyFilesViewModel filters the four lists by a name substring. MyFilesActivity shows the lists in
 * tabs, refilters as the search box changes and opens a PDF row in the PDF preview. The setup step
 * writes two drawings, one PDF, one PNG and one camera image, so each tab has a known count.
 */
package com.dalnotor.cadphone.page

import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.data.cameraFileDir
import com.dalnotor.cadphone.data.dwgFileDir
import com.dalnotor.cadphone.data.getFileListData
import com.dalnotor.cadphone.data.pdfFileDir
import com.dalnotor.cadphone.data.pngFileDir
import com.dalnotor.cadphone.data.viewmodel.FileType
import com.dalnotor.cadphone.data.viewmodel.MyFilesViewModel
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.page.adapter.MyFilesChildAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J16 my files: four tabs from the type folders, search, preview by type. */
@RunWith(RobolectricTestRunner::class)
class MyFilesTest {

    @Before
    fun files() {
        File(dwgFileDir, "plan.dwg").writeText("AC1015")
        File(dwgFileDir, "site.dwg").writeText("AC1015")
        File(pdfFileDir, "plan.pdf").writeText("%PDF-1.4")
        File(pngFileDir, "量角器-1.png").writeText("png")
        File(cameraFileDir, "打卡-1.png").writeText("png")
    }

    @Test
    fun fileTypeComesFromTheFolder() {
        // The folder's listing order is not relied on, so the names are sorted before comparing.
        assertEquals(listOf("plan.dwg", "site.dwg"), getFileListData(FileType.DWG).map { it.fileName }.sorted())
        val pdf = getFileListData(FileType.PDF).single()
        assertEquals(FileType.PDF, pdf.type)
        assertEquals(File(pdfFileDir, "plan.pdf").path, pdf.filePath)
        assertEquals(FileType.CAMERA, getFileListData(FileType.CAMERA).single().type)
    }

    @Test
    fun searchKeepsMatchingNamesInEveryTab() {
        val model = MyFilesViewModel()
        model.filter.value = "plan"
        // The match is a case-sensitive substring test: plan matches plan.dwg and plan.pdf, PLAN
        // matches nothing, and an empty filter keeps all 2, 1, 1, 1 files.
        assertEquals(listOf(1, 1, 0, 0), model.filterList().map { it.size })
        model.filter.value = "PLAN"
        assertEquals(listOf(0, 0, 0, 0), model.filterList().map { it.size })
        model.filter.value = ""
        assertEquals(listOf(2, 1, 1, 1), model.filterList().map { it.size })
    }

    @Test
    fun listsTabsFiltersAndPreviewsPdf() {
        val activity = ScreensHost.open<MyFilesActivity> { Router.launchMyFilesPage(it) }
        val b = activity.dataBinding
        assertEquals(listOf("图纸", "PDF", "PNG", "打卡"), (0 until b.tabLayout.tabCount).map { b.tabLayout.getTabAt(it)!!.text })
        val pages = b.vpFiles.adapter as MyFilesChildAdapter
        assertEquals(listOf(2, 1, 1, 1), pages.data.map { it.size })
        b.input.setText("site")
        // ScreensHost.idle lets the text change publish the filtered lists before they are read.
        ScreensHost.idle()
        assertEquals(listOf(1, 0, 0, 0), pages.data.map { it.size })
        b.input.setText("")
        ScreensHost.idle()
        b.vpFiles.setCurrentItem(1, false)
        ScreensHost.idle()
        // ViewPager2's first child is its internal RecyclerView. The holder at position 1 is the
        // PDF page, whose own rv_my_files holds the rows.
        val rows = (b.vpFiles.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<RecyclerView>(com.dalnotor.cadphone.R.id.rv_my_files)
        rows.getChildAt(0).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewPdfActivity::class.java.name, preview.component!!.className)
        assertEquals(File(pdfFileDir, "plan.pdf").path, preview.getStringExtra(PreviewPdfActivity.KEY_PDF_PATH))
    }
}
