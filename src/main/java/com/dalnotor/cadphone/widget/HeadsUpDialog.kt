/*
 * Builds its content without a layout file. A padded vertical LinearLayout holds a bold 16dp title
 * and a 14dp message placed 6dp below it. After setContentView, the window is restyled so only the
 * card is visible and it sits near the top.
 */
package com.dalnotor.cadphone.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.UIUtils

/**
 * A card at the top of the screen with a title and a message, shown beside a system permission
 * prompt to say what the permission is for. The caller shows and dismisses it.
 */
class HeadsUpDialog(context: Context, val title: String, val message: String) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = UIUtils.dpToPx(context, 15f)
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_white_corner_10)
            setPadding(padding, padding, padding, padding)
        }
        container.addView(TextView(context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#202427"))
        })
        container.addView(TextView(context).apply {
            text = message
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(Color.parseColor("#74798d"))
            setPadding(0, UIUtils.dpToPx(context, 6f), 0, 0)
        })
        setContentView(container)
        // A transparent window background lets the rounded-corner drawable show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.TOP)
        window?.attributes = window?.attributes?.apply {
            // The width is 90% of the screen width, truncated; for example, 1080 gives 972.
            width = (FileUtils.getScreenWidth(context) * 0.9).toInt()
            // With top gravity, y is an offset down from the top edge.
            y = UIUtils.dpToPx(context, 20f)
        }
    }
}
