/*
 * Shows one tab of the home file grid, holding either every file or only the favorites, and drives
 * per-file actions from a bottom sheet. The file list comes from a HomeViewModel owned by the
 * activity, so each tab observes the same data and filters it by its own position. Taps on an
 * item's icons either toggle its favorite flag or open a sheet with preview, share, rename and
 * delete. Preview, rename and delete hand the work to the view model, and preview then opens
 * TemplateActivity with the resulting PDF URL.
 */
package com.dalnotor.cadphone.page

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseFragment
import com.dalnotor.cadphone.data.FileItem
import com.dalnotor.cadphone.data.viewmodel.HomeViewModel
import com.dalnotor.cadphone.databinding.FragmentHomeChildBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.adapter.HomeAdapter
import com.dalnotor.cadphone.util.DialogHelper
import com.dalnotor.cadphone.util.ShareUtils
import com.dalnotor.cadphone.util.formatTime
import com.dalnotor.cadphone.util.isFreeTrial
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.util.toFileUri
import java.io.File

class HomeChildFragment : BaseFragment<FragmentHomeChildBinding>() {

    companion object {
        private const val KEY_POSITION = "key_position"

        /**
         * The tab index travels in the arguments bundle so it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(position: Int): HomeChildFragment {
            return HomeChildFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_POSITION, position)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so every tab shares one instance and one list, and a favorite
     * toggled in one tab shows up in the others.
     */
    internal val homeViewModel: HomeViewModel by activityViewModels()
    private var currentPosition: Int = 0
    private val homeAdapter: HomeAdapter by lazy { HomeAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_home_child

    override fun initView() {
        // A missing bundle or key both fall back to 0, which makes the tab show every file.
        currentPosition = arguments?.getInt(KEY_POSITION) ?: 0

        // A two-column grid with 15dp spacing on all edges, including before the first row, after
        // the last and at the sides.
        dataBinding.rvHome.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = homeAdapter
            DividerDecoration.builder(context)
                .asSpace()
                .showFirstDivider()
                .showLastDivider()
                .showSideDividers()
                .size(15, TypedValue.COMPLEX_UNIT_DIP)
                .build()
                .addTo(this)
        }
        homeAdapter.setEmptyView(R.layout.layout_empty)

        // Every new list from the view model replaces the adapter contents, so the favorites
        // filter is applied again on each emission.
        homeViewModel.homeFileListData.observe(this) { list ->
            // Position 0 lists every file, any other tab only the favorites
            if (currentPosition == 0) {
                homeAdapter.setList(list)
            } else {
                homeAdapter.setList(list.filter {  it.isFavorite })
            }
        }
    }

    override fun initEvent() {
        homeAdapter.setOnItemChildClickListener { _, view, position ->
            val item = homeAdapter.getItem(position)
            when (view.id) {
                R.id.iv_favorite -> {
                    homeViewModel.changeFavoriteStatus(item.filePath)
                }

                R.id.iv_more -> {
                    MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                        customView(R.layout.dialog_file_edit, noVerticalPadding = true)
                        lifecycleOwner(this@HomeChildFragment)
                        findViewById<TextView>(R.id.tv_name).text = item.fileName
                        findViewById<TextView>(R.id.tv_last_modified).text = item.lastModified.formatTime("yyyy-MM-dd")
                        findViewById<TextView>(R.id.tv_preview).setOnClickListener {
                            // Preview is gated three ways: not logged in goes to login, logged in
                            // without VIP or a free trial goes to payment, and otherwise the PDF
                            // is previewed. For example, a logged-in non-VIP user with a trial and
                            // an empty pdfUrl triggers fileConvert first, and the trial count is
                            // updated only inside its callback.
                            if (UserManager.isLogin()) {
                                if (UserManager.isVip() || isFreeTrial()) {
                                    if (item.pdfUrl.isNotEmpty()) {
                                        homeViewModel.updateFreeTrialNum()
                                        preview(item.filePath, item.pdfUrl)
                                    } else {
                                        homeViewModel.fileConvert(item.filePath) { pdfUrl ->
                                            homeViewModel.updateFreeTrialNum()
                                            preview(item.filePath, pdfUrl)
                                        }
                                    }
                                } else {
                                    Router.launchPaymentPage(requireContext())
                                }
                            } else {
                                Router.launchLoginPage(requireContext())
                            }
                        }
                        findViewById<ViewGroup>(R.id.share_layout).setOnClickListener {
                            // Unlike preview, sharing accepts VIP only and has no free-trial path.
                            if (UserManager.isVip()) {
                                dismiss()
                                // The file path is turned into a content-style URI before being
                                // handed to the share helper.
                                val uri = File(item.filePath).toFileUri(requireContext())
                                ShareUtils.shareDwgFile(requireContext(), uri)
                            } else {
                                Router.launchPaymentPage(this@apply.context)
                            }
                        }
                        findViewById<TextView>(R.id.tv_rename).setOnClickListener {
                            // The sheet is dismissed before the next dialog opens, so the two
                            // never stack.
                            dismiss()
                            showRenameDialog(item)
                        }
                        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                            dismiss()
                            showDeleteDialog(item)
                        }
                        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dismiss()
                        }
                    }.show()
                }
            }
        }
    }

    /**
     * Packs the file path and PDF URL with FROM_HOME as the source and passes them to
     * TemplateActivity under the key "key_template_data".
     */
    internal fun preview(filePath: String, pdfUrl: String) {
        val templateData = TemplateData(
            filePath = filePath,
            pdfUrl = pdfUrl,
            fromType = TemplateFromType.FROM_HOME
        )
        startActivity(
            Intent(context, TemplateActivity::class.java)
                .apply { putExtra("key_template_data", templateData) }
        )
    }

    private fun showRenameDialog(item: FileItem) {
        MaterialDialog(requireContext()).show {
            cornerRadius(10f)
            customView(R.layout.dialog_rename)
            val rename = findViewById<EditText>(R.id.rename)
            // The current name without its extension appears only as a hint, so the field starts
            // empty and the user has to type a full new name.
            rename.hint = item.getNameWithoutExtension()
            findViewById<TextView>(R.id.confirm_button).setOnClickListener {
                // A blank or whitespace-only name shows a toast and leaves the dialog open.
                if (rename.text.isBlank()) {
                    context.showToast("文件名不能为空")
                } else {
                    // The dialog closes only on the success callback. On failure it stays open and
                    // shows the message returned by the view model.
                    homeViewModel.modifyFileName(item.filePath, rename.text.toString(), {
                        dismiss()
                    }, { message ->
                        context.showToast(message)
                    })
                }
            }
            findViewById<TextView>(R.id.cancel_button).setOnClickListener {
                dismiss()
            }
        }
    }

    private fun showDeleteDialog(item: FileItem) {
        DialogHelper.showDialog(
            requireContext(), "删除图纸", "确定是否删除图纸 ${item.fileName}?"
        ) {
            // Runs only when the user confirms in the dialog built by DialogHelper.
            homeViewModel.deleteFile(item.filePath)
        }
    }

}
