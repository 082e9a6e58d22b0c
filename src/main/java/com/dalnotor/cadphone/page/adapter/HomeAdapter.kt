/*
 * Binds each FileItem to a list row through data binding, then sets the favorite icon, file name
 * and yyyy-MM-dd date on the views directly; clicks on the favorite and more icons go to the
 * adapter's child click listener.
 */
package com.dalnotor.cadphone.page.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.FileItem
import com.dalnotor.cadphone.databinding.ItemHomeBinding
import com.dalnotor.cadphone.util.formatTime

class HomeAdapter : BaseQuickAdapter<FileItem, BaseDataBindingHolder<ItemHomeBinding>>(R.layout.item_home) {

	init {
		addChildClickViewIds(R.id.iv_favorite, R.id.iv_more)
	}

	override fun convert(holder: BaseDataBindingHolder<ItemHomeBinding>, item: FileItem) {
		holder.dataBinding?.let {
			it.data = item
			it.executePendingBindings()
			//收藏状态图标
			val favoriteResId = if (item.isFavorite) R.mipmap.ic_favorite_selected else R.mipmap.ic_favorite_normal
			it.ivFavorite.setImageResource(favoriteResId)
			//load file name
			it.tvFileName.text = item.fileName
			//load lastModified
			it.tvLastModified.text = item.lastModified.formatTime("yyyy-MM-dd")
		}
	}
}
