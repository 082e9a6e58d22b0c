/*
 * Shows photo thumbnails from the file paths in photos, and hands that same list to the base
 * adapter, so the adapter and its caller share one backing list. Each row loads its image from the
 * local file with Glide and opens the image preview with the whole list when tapped. Its delete
 * button asks viewModel to remove that path. Margins are set by position, so only the first and
 * last items get outer spacing.
 */
package com.dalnotor.cadphone.page.adapter

import android.net.Uri
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.viewmodel.FileType
import com.dalnotor.cadphone.data.viewmodel.ScannerPhotoViewModel
import com.dalnotor.cadphone.databinding.ItemPhotoBinding
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.UIUtils
import java.io.File

class PhotoListAdapter(val photos: ArrayList<String>, val viewModel: ScannerPhotoViewModel, val owner: LifecycleOwner) : BaseQuickAdapter<String, BaseDataBindingHolder<ItemPhotoBinding>>(R.layout.item_photo, photos) {

    /**
     * Runs on every bind, including for recycled holders, so the listeners and margins are
     * assigned again each time rather than once.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemPhotoBinding>, item: String) {
        Uri.parse("file://" + item)
        holder.dataBinding?.thumb?.let {
            Glide.with(context).load(File(item)).into(it)
        }
        holder.dataBinding?.thumb?.setOnClickListener {
            FileUtils.preview(item, context, FileType.PNG, this.owner, this.photos)
        }

        // Every branch writes both margins because holders are reused; otherwise a holder that
        // once sat at an end would keep its 14.5dp margin in the middle. With one photo, position
        // 0 matches the first branch, so only the left margin is set.
        when (val position = holder.adapterPosition) { // 获取当前位置
            0 -> { // 第一项
                // The cast requires content to sit inside a RelativeLayout; a null binding makes
                // the cast throw.
                val layoutParams =
                    holder.dataBinding?.content?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = UIUtils.dpToPx(context, 14.5f) // 设置左边距为14.5dp
                layoutParams.rightMargin = 0 // 清除右边距设置
            }

            photos.size - 1 -> { // 最后一项
                val layoutParams =
                    holder.dataBinding?.content?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = 0 // 清除左边距设置
                layoutParams.rightMargin = UIUtils.dpToPx(context, 14.5f) // 设置右边距为14.5dp
            }

            else -> { // 中间项
                val layoutParams =
                    holder.dataBinding?.content?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = 0 // 清除左边距设置
                layoutParams.rightMargin = 0 // 清除右边距设置
            }
        }

        // Removal goes through the view model; the adapter itself does not remove the item from
        // photos here.
        holder.dataBinding?.delete?.setOnClickListener {
            this.viewModel.deletePhoto(item)
        }

    }
}
