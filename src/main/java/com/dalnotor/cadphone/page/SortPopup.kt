/*
 * Popup listing sort options. A tap checks the chosen row, unchecks the others, reports the chosen
 * rule through callback and closes the popup. The selection is held in the adapter's items, so
 * showing the same instance again keeps the last choice.
 */
package com.dalnotor.cadphone.page

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.dalnotor.cadphone.R
import razerdp.basepopup.BasePopupWindow

/**
 * 文件排序方式选择弹窗
 */
class SortPopup(context: Context) : BasePopupWindow(context) {
    private val sortAdapter by lazy { SortAdapter() }

    /**
     * When callback is null, taps still update the checks and close the popup but report nothing.
     */
    var callback: ((SortRule) -> Unit)? = null

    init {
        setContentView(R.layout.popup_sort)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<RecyclerView>(R.id.rv_sort)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context);
            recyclerView.adapter = sortAdapter;
            DividerDecoration.builder(recyclerView.context)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .color(Color.parseColor("#EBEBEB"))
                .build()
                .addTo(recyclerView)
        }
        // Example: tapping position 1 checks the file-size row, unchecks the time row, invokes
        // callback with TYPE_FILE_SIZE and then dismisses.
        sortAdapter.setOnItemClickListener { _, _, position ->
            sortAdapter.data.forEachIndexed { index, item ->
                if (index == position) {
                    item.isChecked = true
                    callback?.invoke(item.rule)
                } else {
                    item.isChecked = false
                }
            }
            sortAdapter.notifyDataSetChanged()
            dismiss(true)
        }
    }
}


/**
 * List order is the row order, and the time option starts checked before any tap.
 */
fun buildSortData(): MutableList<SortItem> {
    return mutableListOf<SortItem>().apply {
        add(SortItem("按创建时间", SortRule.TYPE_FILE_LAST_MODIFIED, true))
        add(SortItem("按文件大小", SortRule.TYPE_FILE_SIZE, false))
    }
}
