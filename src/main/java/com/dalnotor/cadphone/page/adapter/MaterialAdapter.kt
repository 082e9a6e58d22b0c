/*
 * Shows material entries from the given list in rows purely through data binding; the layout
 * decides what each field shows.
 */
package com.dalnotor.cadphone.page.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.MaterialItem
import com.dalnotor.cadphone.databinding.ItemMaterialBinding

/**
 * 素材数据适配器
 */
class MaterialAdapter(data: MutableList<MaterialItem>) : BaseQuickAdapter<MaterialItem, BaseDataBindingHolder<ItemMaterialBinding>>(R.layout.item_material, data) {

	override fun convert(holder: BaseDataBindingHolder<ItemMaterialBinding>, item: MaterialItem) {
		holder.dataBinding?.let {
			//加载item数据
			it.data = item
			// Applies the binding now, so a recycled row shows the new item at once.
			it.executePendingBindings()
		}
	}
}
