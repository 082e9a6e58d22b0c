/*
 * Binds each string in photos to the image view of an item_imagereader row, passing the string
 * straight to Glide. Glide accepts either a local path or a URL here.
 */
package com.dalnotor.cadphone.page.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.databinding.ItemImagereaderBinding

class PhotoViewAdapter(val photos: ArrayList<String>?) : BaseQuickAdapter<String, BaseDataBindingHolder<ItemImagereaderBinding>>(R.layout.item_imagereader, photos) {
    override fun convert(holder: BaseDataBindingHolder<ItemImagereaderBinding>, item: String) {
        holder.dataBinding?.image?.let {
            Glide.with(context).load(item).into(it)
        }
    }
}
