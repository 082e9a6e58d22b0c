// Stands for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter (not served here): one page of
// the PDF file per item, rendered with android.graphics.pdf.PdfRenderer into a bitmap at the given
// scale. Where the host cannot open a PdfRenderer (the JVM test host has no PDF engine), the page
// count is read from the file's /Type /Page objects and the pages stay blank.
package es.voghdev.pdfviewpager.library.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import java.io.File

class PDFPagerAdapter private constructor(private val context: Context, pdfPath: String, private val scale: Float) : PagerAdapter() {

    private var fd: ParcelFileDescriptor? = null
    private val renderer: PdfRenderer? = try {
        PdfRenderer(ParcelFileDescriptor.open(File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY).also { fd = it })
    } catch (e: Throwable) {
        fd?.close()
        null
    }
    private val pageCount = renderer?.pageCount
        ?: Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(File(pdfPath).readText(Charsets.ISO_8859_1)).count()

    override fun getCount() = pageCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageView(context)
        renderer?.openPage(position)?.use { page ->
            val bitmap = Bitmap.createBitmap((page.width * scale).toInt(), (page.height * scale).toInt(), Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            view.setImageBitmap(bitmap)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    fun close() {
        renderer?.close()
        fd?.close()
    }

    class Builder(private val context: Context) {
        private var pdfPath = ""
        private var scale = 1f

        fun setPdfPath(path: String) = apply { pdfPath = path }

        fun setScale(scale: Float) = apply { this.scale = scale }

        fun create() = PDFPagerAdapter(context, pdfPath, scale)
    }
}
