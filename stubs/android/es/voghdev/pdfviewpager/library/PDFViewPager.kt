// Stands for es.voghdev.pdfviewpager.library.PDFViewPager (not served here): a ViewPager that
// pages through the views of a PDFPagerAdapter.
package es.voghdev.pdfviewpager.library

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class PDFViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
