/*
 * Renders each sort option row through data binding, starting from buildSortData's list, with a
 * check mark shown only where isChecked is true.
 */
package com.dalnotor.cadphone.page

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.databinding.ItemSortBinding

class SortAdapter : BaseQuickAdapter<SortItem, BaseDataBindingHolder<ItemSortBinding>>(
    R.layout.item_sort, buildSortData()
) {
    override fun convert(holder: BaseDataBindingHolder<ItemSortBinding>, item: SortItem) {
        holder.dataBinding?.let { binding ->
            binding.data = item
            // Applies the new item at once so a recycled row doesn't show the previous item's
            // label.
            binding.executePendingBindings()
            binding.ivCheck.visibility = if (item.isChecked) View.VISIBLE else View.GONE
        }
    }
}
