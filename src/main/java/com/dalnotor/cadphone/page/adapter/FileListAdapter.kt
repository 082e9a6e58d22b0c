/*
 * Binds each FileItem to a row showing its icon, name and modified date, and handles the actions
 * for each file. Tapping a row previews the file, and the more button opens a bottom sheet with
 * preview, share, rename, delete and cancel. Rename and delete go to MyFilesViewModel with the
 * file's path. Sharing is open to VIP users, while other users are sent to the payment page. Every
 * preview also receives the paths of all items in the adapter's current data.
 */
package com.dalnotor.cadphone.page.adapter

import android.content.Context
import android.text.Editable
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.data.FileItem
import com.dalnotor.cadphone.data.viewmodel.FileType
import com.dalnotor.cadphone.data.viewmodel.MyFilesViewModel
import com.dalnotor.cadphone.databinding.ItemFileitemBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.util.DialogHelper
import com.dalnotor.cadphone.util.FileUtils
import com.dalnotor.cadphone.util.ShareUtils
import com.dalnotor.cadphone.util.formatTime
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.util.toFileUri
import java.io.File

/**
 * The data list is handed to the base adapter, which holds and displays it. model serves rename
 * and delete, and owner is passed to each preview.
 */
class FileListAdapter(
    val model: MyFilesViewModel, data: ArrayList<FileItem>, val owner: LifecycleOwner
) : BaseQuickAdapter<FileItem, BaseDataBindingHolder<ItemFileitemBinding>>(
    R.layout.item_fileitem, data
) {

    override fun convert(holder: BaseDataBindingHolder<ItemFileitemBinding>, item: FileItem) {
        // Paths of all files in this list, handed to the previewer
        val list: ArrayList<String> = arrayListOf()
        // Rebuilt from the current data on every bind, so it reflects the list at bind time. This
        // costs one pass over data per row: with three items, each of the three binds copies the
        // same three paths.
        data.forEach { list.add(it.filePath) }
        // dataBinding is nullable on the holder, and when it is null the row is left unbound.
        holder.dataBinding?.run {
            thumb.setImageResource(item.thumbIcon)
            fileName.text = item.fileName
            // Uses the same pattern as the bottom sheet's date line, so both show identical text.
            date.text = item.lastModified.formatTime("yyyy-MM-dd")

            // Taken from the row view, so dialogs, toasts and navigation use the context hosting
            // the list.
            val context = holder.itemView.context
            more.setOnClickListener {
                // A new bottom sheet is built on each tap and sized to its content. Its views are
                // looked up by id only after customView has attached the layout.
                val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT)).customView(
                    R.layout.dialog_file_edit,
                    noVerticalPadding = true
                )
                dialog.findViewById<TextView>(R.id.tv_name).text = item.fileName
                dialog.findViewById<TextView>(R.id.tv_last_modified).text = item.lastModified.formatTime("yyyy-MM-dd")
                dialog.findViewById<TextView>(R.id.tv_preview).setOnClickListener {
                    dialog.dismiss()
                    FileUtils.preview(item.filePath, context, item.type, owner, list)
                }
                dialog.findViewById<ViewGroup>(R.id.share_layout).setOnClickListener {
                    // Non-VIP users are sent to the payment page and the sheet stays open. VIP
                    // users get the file shared as the URI that toFileUri builds from its path.
                    if (UserManager.isVip()) {
                        dialog.dismiss()
                        ShareUtils.shareDwgFile(context, File(item.filePath).toFileUri(context))
                    }else{
                        Router.launchPaymentPage(context)
                    }
                }
                dialog.findViewById<TextView>(R.id.tv_rename).setOnClickListener {
                    dialog.dismiss()
                    showRenameDialog(item, context)
                }
                dialog.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                    dialog.dismiss()
                    showDeleteDialog(item, context)
                }
                dialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
            // A plain row tap skips the sheet and previews directly, with the same path list.
            root.setOnClickListener {
                FileUtils.preview(item.filePath, context, item.type, owner, list)
            }
        }
    }

    /**
     * Prefills the field with the file name minus its extension. The model receives the typed text
     * unchanged, together with the original path.
     */
    private fun showRenameDialog(item: FileItem, context: Context) {
        MaterialDialog(context).cornerRadius(10f).customView(R.layout.dialog_rename).apply {
            val etRename = findViewById<EditText>(R.id.rename)
            etRename.text = Editable.Factory.getInstance().newEditable(item.getNameWithoutExtension())
            // A name that is blank or only whitespace shows a toast and keeps the dialog open.
            // Otherwise the dialog closes only on the success callback, and a failure shows the
            // returned message.
            val confirm = findViewById<TextView>(R.id.confirm_button)
            confirm.setOnClickListener {
                when {
                    etRename.text.isBlank() -> context.showToast("文件名不能为空")
                    else -> model.modifyFileName(item.filePath, etRename.text.toString(), { dismiss() },
                        { msg ->
                            context.showToast(msg)
                        })
                }
            }
            findViewById<TextView>(R.id.cancel_button).setOnClickListener {
                dismiss()
            }
            show()
        }
    }

    /**
     * The title depends on the file type. Because the when has no else branch, a new FileType
     * value stops this from compiling until a title is added. Confirming asks the model to delete
     * the file by its path.
     */
    private fun showDeleteDialog(item: FileItem, context: Context) {
        DialogHelper.showDialog(context,
            title = when (item.type) {
                FileType.PDF -> {
                    "删除PDF"
                }
                FileType.CAMERA -> {
                    "删除打卡记录"
                }
                FileType.PNG -> {
                    "删除相机图片"
                }
                FileType.DWG -> {
                    "删除图纸"
                }
            }, desc = "确定是否删除 ${item.fileName}?", confirmListener = { model.deleteFile(item.filePath) })
    }
}
