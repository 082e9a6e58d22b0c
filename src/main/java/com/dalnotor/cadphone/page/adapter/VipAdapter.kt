/*
 * Shows the VIP plans built by buildVipListData as list rows: data binding fills the fields, then
 * the original price is drawn struck through with two decimals and the row background follows the
 * item's selected flag.
 */
package com.dalnotor.cadphone.page.adapter

import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.VipItem
import com.dalnotor.cadphone.data.buildVipListData
import com.dalnotor.cadphone.databinding.ItemVipBinding
import com.dalnotor.cadphone.util.keep

class VipAdapter : BaseQuickAdapter<VipItem, BaseDataBindingHolder<ItemVipBinding>>(R.layout.item_vip, buildVipListData()) {

	override fun convert(holder: BaseDataBindingHolder<ItemVipBinding>, item: VipItem) {
		holder.dataBinding?.let {
			it.data = item
			it.executePendingBindings()
			//设置删除线
			it.tvOriginPrice.paint.flags = it.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			it.tvOriginPrice.text = "原价：${item.originPrice.keep()}"
			//设置选中状态
			val backgroundResId = if (item.isSelected) R.drawable.bg_vip_selected else R.drawable.bg_vip_normal
			// The background changes only when the row is bound again.
			it.parentLayout.background = ContextCompat.getDrawable(context, backgroundResId)
		}
	}
}
