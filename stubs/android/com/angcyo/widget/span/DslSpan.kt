/*
 * Replacement for angcyo's DslSpan: `span { append(..); text(..) { setTextColor(..); setOnClickSpan {..} } }`
 * builds a SpannableStringBuilder; SpanClickMethod.install lets a TextView deliver taps to the spans.
 */
package com.angcyo.widget.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

class DslSpanConfig {
    internal var textColor: Int? = null
    internal var onClick: ((View, Any) -> Unit)? = null

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setOnClickSpan(action: (View, Any) -> Unit) {
        onClick = action
    }
}

class DslSpan {
    val builder = SpannableStringBuilder()

    fun append(text: CharSequence) {
        builder.append(text)
    }

    fun text(text: CharSequence, action: DslSpanConfig.() -> Unit = {}) {
        val config = DslSpanConfig().apply(action)
        val start = builder.length
        builder.append(text)
        val end = builder.length
        config.onClick?.let { onClick ->
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(widget, this)

                override fun updateDrawState(ds: TextPaint) {
                    config.textColor?.let { ds.color = it }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        config.textColor?.let {
            builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun span(action: DslSpan.() -> Unit): SpannableStringBuilder = DslSpan().apply(action).builder

object SpanClickMethod {
    @JvmStatic
    fun install(textView: TextView?) {
        textView?.movementMethod = LinkMovementMethod.getInstance()
    }
}
