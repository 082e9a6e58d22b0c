/*
 * Shows one page for each group of files in the list that model.filterList() returns at
 * construction. Each page holds a vertical list bound by its own FileListAdapter over that group.
 */
package com.dalnotor.cadphone.page.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.FileItem
import com.dalnotor.cadphone.data.viewmodel.MyFilesViewModel
import com.dalnotor.cadphone.databinding.MyFilesChildBinding

class MyFilesChildAdapter(val model: MyFilesViewModel, val owner: LifecycleOwner) : BaseQuickAdapter<ArrayList<FileItem>, BaseDataBindingHolder<MyFilesChildBinding>>(R.layout.my_files_child, model.filterList()) {

    override fun convert(holder: BaseDataBindingHolder<MyFilesChildBinding>, item: ArrayList<FileItem>) {
        holder.dataBinding?.run {
            // A fresh layout manager and FileListAdapter are created on every bind. A recycled
            // page therefore replaces the previous group's adapter instead of reusing it.
            rvMyFiles.layoutManager = LinearLayoutManager(rvMyFiles.context)
            val adapter = FileListAdapter(model, item , owner)
            rvMyFiles.adapter = adapter
        }
    }

    private var onItemClickListener: ((Int) -> Unit)? = null

    fun setListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }
}
