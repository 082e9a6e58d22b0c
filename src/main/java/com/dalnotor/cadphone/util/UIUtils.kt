/*
 * Converts display sizes: screen width and height come from the application context's display
 * metrics, and dpToPx scales by the given context's density.
 */
package com.dalnotor.cadphone.util

import android.content.Context
import android.util.TypedValue

object UIUtils {
    fun getScreenWidthInPx(context: Context): Int {
        val metrics = context.applicationContext.resources.displayMetrics
        return metrics.widthPixels
    }

    fun getScreenHeightInPx(context: Context): Int {
        return context.applicationContext.resources.displayMetrics.heightPixels
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        // toInt truncates, so 10dp at density 2.625 gives 26.25 and returns 26.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).toInt()
    }
}
