/*
 * Checks the intents that Router builds for previews and the two preview screens they open,
 * through the ScreensHost helpers. The image tests need real decodable files, which png() makes
 * under native graphics mode; the PDF test writes only a bare PDF header and trailer.
 */
package com.dalnotor.cadphone.page

import android.graphics.Bitmap
import com.dalnotor.cadphone.ScreensHost
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.page.adapter.PhotoViewAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J24 image preview and PDF preview, started by the Router methods FileUtils.preview calls. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewTest {

    /**
     * Writes an 8 by 8 ARGB bitmap as a PNG into the app cache and returns the file's path.
     */
    private fun png(name: String) = File(ScreensHost.app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    @Test
    fun previewIndexIsThePathsPlaceInTheList() {
        val list = arrayListOf("/a.png", "/b.png", "/c.png")
        val intent = ScreensHost.routed { Router.launchPreviewImagePage(it, list, "/c.png") }
        assertEquals(list, intent.getStringArrayListExtra(PreviewImageActivity.KEY_IMAGE_LIST))
        // The index is the position of "/c.png" in the list, which is 2; the -9 default makes a
        // missing extra fail.
        assertEquals(2, intent.getIntExtra(PreviewImageActivity.INDEX, -9))
    }

    @Test
    fun imagePreviewShowsTheTappedImageOfTheList() {
        val list = arrayListOf(png("one.png"), png("two.png"), png("three.png"))
        val activity = ScreensHost.open<PreviewImageActivity> { Router.launchPreviewImagePage(it, list, list[1]) }
        val b = activity.dataBinding
        // The title counts from one while the pager counts from zero: the second image reads "2 /
        // 3" at item 1.
        assertEquals("2 / 3", b.tvTitle.text.toString())
        assertEquals(1, b.vpPhotos.currentItem)
        assertEquals(list, (b.vpPhotos.adapter as PhotoViewAdapter).data)
        // Jumping to item 2 without smooth scroll must still update the title to "3 / 3".
        b.vpPhotos.setCurrentItem(2, false)
        assertEquals("3 / 3", b.tvTitle.text.toString())
    }

    @Test
    fun pdfPreviewShowsTheFile() {
        val pdf = File(ScreensHost.app.cacheDir, "plan.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        val activity = ScreensHost.open<PreviewPdfActivity> { Router.launchPreviewPDFPage(it, pdf.path) }
        val title = activity.dataBinding.title.findViewById<android.widget.TextView>(com.dalnotor.cadphone.R.id.tvTitle)
        assertEquals("plan.pdf", title.text.toString())
        assertEquals(1, activity.dataBinding.pdfView.childCount)
    }
}
