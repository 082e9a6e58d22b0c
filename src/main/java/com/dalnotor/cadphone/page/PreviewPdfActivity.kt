/*
 * Opens the PDF whose path arrives in the KEY_PDF_PATH extra and titles the screen with the file
 * name. It then renders the pages in a vertical scroll, starting from the first page, with 10 dp
 * between pages.
 */
package com.dalnotor.cadphone.page

import android.os.Bundle
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.databinding.ActivityPreviewPdfBinding
import java.io.File

class PreviewPdfActivity : BaseActivity<ActivityPreviewPdfBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_preview_pdf

    override fun initView(savedInstanceState: Bundle?) {


        val path = intent.getStringExtra(
            KEY_PDF_PATH
        )

        // The !! throws NullPointerException when the extra is missing, so every caller must
        // supply the path.
        val file = File(path!!)

        dataBinding.title.setTitle(file.name)

              dataBinding.pdfView.fromFile(file)
                        .defaultPage(0)
                        .spacing(10) // in dp
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false) //竖直滑动
                        .load()

    }
        override fun onDestroy() {
            super.onDestroy()

        }

    companion object {
        const val KEY_PDF_PATH = "key_pdf_path"
    }


}
