/*
 * Shows a centred, rounded dialog for editing a set of string pairs: a bold title row, then one
 * row per map entry with the key as a label and the value in an EditText, then a cancel and a
 * confirm button. onCreate builds the whole view tree through initContent before sizing the
 * window. Each EditText is tagged with its key, and the confirm handler uses those tags to find
 * the fields again. It copies their current text into a new map and hands it to the callback
 * before dismissing, while cancelling dismisses without calling back.
 */
package com.dalnotor.cadphone.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.UIUtils

/**
 * items supplies both the rows and the keys read back on confirm; with an empty map only the title
 * and buttons appear, and confirm passes an empty map.
 */
class WatermarkEditDialog(
        context: Context, val title: String, val items: Map<String, String>, val callback: Callback) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = LinearLayout(context)
        initContent(container)
        setContentView(container)
        val window = window
        window?.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        // The width is then overridden to 80% of the screen width while the height stays
        // wrap-content; a 1080-pixel-wide screen gives 864 pixels.
        params?.width = (FileUtils.getScreenWidth(context) * 0.8).toInt()
        window?.attributes = params
    }

    private fun initContent(container: LinearLayout) {
        container.setBackgroundResource(R.drawable.bg_white_corner_10)
        container.orientation = LinearLayout.VERTICAL
        run {
            //标题
            val titleContainer = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            // The title bar is 50dp high.
            container.addView(titleContainer,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(context, 50f)))

            // A thin accent bar, 2dp wide and 25dp tall, inset 15dp from the left edge of the
            // title row.
            val flag = View(context).apply {
                setBackgroundColor(Color.parseColor("#00b585"))
            }
            titleContainer.addView(flag, LinearLayout.LayoutParams(
                    UIUtils.dpToPx(context, 2f), UIUtils.dpToPx(context, 25f)).apply {
                leftMargin = UIUtils.dpToPx(context, 15f)
            })

            val title = TextView(context).apply {
                // Qualified so the text comes from the dialog's title property, not the local val
                // being declared.
                text = this@WatermarkEditDialog.title
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.parseColor("#202427"))
            }
            titleContainer.addView(title,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        leftMargin = UIUtils.dpToPx(context, 7f)
                    })
        }
        // Rows are added in the map's iteration order, each 50dp high.
        items.forEach {
            val entryContainer = object : LinearLayout(context) {
                // super.dispatchDraw runs first so the divider is painted over the children; it is
                // a 1-pixel line one pixel above the bottom edge, running from 15dp in on the left
                // to 7dp in on the right, e.g. at 3x density a row 864 pixels wide and 150 high
                // gets a line from x=45 to x=843 at y=149.
                override fun dispatchDraw(canvas: Canvas?) {
                    super.dispatchDraw(canvas)
                    val paint = Paint()
                    paint.color = Color.parseColor("#e7e8ea")
                    paint.isAntiAlias = true
                    paint.strokeWidth = 1.0f
                    if (canvas != null) {
                        val height = height
                        val width = width
                        val margin = UIUtils.dpToPx(context, 15f).toFloat()
                        val margin2 = UIUtils.dpToPx(context, 7f).toFloat()
                        canvas.drawLine(margin, height - 1.0f, width - margin2, height.toFloat() - 1.0f, paint)
                    }
                }
            }.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            container.addView(entryContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(context, 50f)))
            //key
            val key = TextView(context).apply {
                text = it.key
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                setTextColor(Color.parseColor("#202427"))
            }
            entryContainer.addView(key, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = UIUtils.dpToPx(context, 15f)
            })
            //value
            val value = EditText(context).apply {
                // The key tag is how the confirm handler later finds this field, so it must stay
                // unique within the container.
                tag = it.key
                setBackgroundColor(Color.TRANSPARENT)
                setText(it.value)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                setTextColor(Color.parseColor("#74798d"))
            }
            entryContainer.addView(value, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Fills the rest of the row after the key label, starting 35dp past it.
                leftMargin = UIUtils.dpToPx(context, 35f)
            })
        }

        val buttonContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        container.addView(buttonContainer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(context, 60f)))
        //取消
        val cancel = TextView(context).apply {
            text = "取消"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#74798d"))
            // Closes without invoking the callback, so edits are discarded.
            setOnClickListener {
                dismiss()
            }
        }
        buttonContainer.addView(cancel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        })
        //分割线
        val line = View(context).apply {
            setBackgroundColor(Color.parseColor("#e7e8ea"))
        }
        // A 1-pixel, 40dp-tall divider between the two equal-weight buttons.
        buttonContainer.addView(line, LinearLayout.LayoutParams(1, UIUtils.dpToPx(context, 40f)))
        //确认
        val ok = TextView(context).apply {
            text = "确认"
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#00b488"))
            setOnClickListener {
                val result = mutableMapOf<String, String>()
                items.forEach {
                    // Looks up each field under the container by its key tag; the text is read at
                    // click time, so it reflects the user's edits.
                    val value = container.findViewWithTag<EditText>(it.key).text.toString()
                    result[it.key] = value
                }
                // The callback runs before dismiss, while the dialog is still showing.
                callback.callBack(result)
                dismiss()
            }
        }
        buttonContainer.addView(ok, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        })
    }

    /**
     * Receives the edited map, keyed like items, once confirm is pressed.
     */
    interface Callback {
        fun callBack(items: Map<String, String>)
    }
}
