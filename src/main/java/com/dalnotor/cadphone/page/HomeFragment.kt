/*
 * Shows a two-tab pager on the home screen, imports a user-picked DWG file into homeFileDir, and
 * then converts and previews it when the user's account allows it. A picked file moves through
 * several steps: the selector callback stores its Uri in the activity-scoped HomeViewModel, the
 * Uri observer passes it to handleFileUri, and handleFileUri copies the file and chooses
 * conversion, payment or login. The selector only reports a result because onActivityResult
 * forwards the activity result to it. The loading and free-trial LiveData from the view model
 * drive the spinner and the trial banner.
 */
package com.dalnotor.cadphone.page

import ando.file.core.FileUtils
import ando.file.selector.FileSelectCallBack
import ando.file.selector.FileSelectOptions
import ando.file.selector.FileSelectResult
import ando.file.selector.FileSelector
import ando.file.selector.IFileType
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseFragment
import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.data.viewmodel.HomeViewModel
import com.dalnotor.cadphone.databinding.FragmentHomeBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.adapter.HomeFragmentAdapter
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.isFreeTrial
import com.dalnotor.cadphone.util.isHuaweiChannel
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast
import java.io.File
import timber.log.Timber

@SuppressLint("SetTextI18n")
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    companion object {
        /**
         * Passed to the selector and matched again when onActivityResult forwards the result
         * through obtainResult.
         */
        private const val REQUEST_CODE_FILE = 0x10
        private val TAB_TITLES = listOf("全部", "收藏")
    }

    /**
     * Scoped to the host activity, so the saved Uri and the loaded file data live in the
     * activity's view model.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    /**
     * Lazy because requireContext only works once the fragment is attached, so the popup is built
     * on the first sort tap.
     */
    private val sortPopup by lazy { SortPopup(requireContext()) }

    /**
     * Stays null until the first selectFile tap, and while it is null a forwarded activity result
     * is ignored.
     */
    private var fileSelector: FileSelector? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        // The page count comes from TAB_TITLES, so the mediator's TAB_TITLES[position] lookup
        // cannot go out of range.
        dataBinding.vpHome.adapter = HomeFragmentAdapter(this, TAB_TITLES.size)

        // This only sets the first visibility, and the free-trial observer then sets it again from
        // the count.
        if (isHuaweiChannel()) dataBinding.tvFreeTrial.visibility = View.VISIBLE

        TabLayoutMediator(dataBinding.tabLayout, dataBinding.vpHome) { tab, position ->
            tab.text = TAB_TITLES[position]
        }.attach()

        viewModel.loadingLiveData.observe(this) {
            // Every state other than LOAD_START hides the spinner.
            if (it == LoadState.LOAD_START) showLoading() else hideLoading()
        }

        viewModel.freeTrialLiveData.observe(this) {
            dataBinding.tvFreeTrial.text = "当前可免费体验" + it + "次预览、转换、应用模版功能"
            // For example, a count of 3 shows the banner with 3, and 0 hides it.
            dataBinding.tvFreeTrial.isVisible = it > 0
        }

        // The handled Uri is cleared, so a later view of this tab does not import it again.
        viewModel.uriLiveData.observe(viewLifecycleOwner) { uri ->
            uri?.let { handleFileUri(it); viewModel.uriLiveData.value = null }
        }

        viewModel.loadHomeFileData()
    }

    override fun initEvent() {

        dataBinding.ivSort.setOnClickListener {
            sortPopup.setAlignBackground(true)
            sortPopup.showPopupWindow(dataBinding.topLayout)
            // The callback is set again on each tap and sends the chosen rule to the view model,
            // which re-sorts the list.
            sortPopup.callback = {
                viewModel.changeSortRule(it)
            }
        }

        dataBinding.selectFile.setOnClickListener {

            fileSelector = FileSelector.with(this)
                .setRequestCode(REQUEST_CODE_FILE)
                .applyOptions(FileSelectOptions().apply {
                    fileType = FileTypeDwg.DWG
                })
                .callback(object : FileSelectCallBack {
                    override fun onSuccess(results: MutableList<FileSelectResult>?) {
                        Timber.d("onSuccess: $results")
                        // Only the first result is used, and a null list or null Uri is ignored.
                        // The Uri is saved instead of handled here so that the import runs through
                        // the observer.
                        results?.firstOrNull()?.uri?.let { uri ->
                            viewModel.saveUri(uri)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        Timber.e(e)
                        // A generic message is shown when the error has no message of its own.
                        context?.showToast(e?.message ?: "文件选择失败，请重新选择")
                    }
                })
                .choose()
        }

    }

    private fun handleFileUri(uri: Uri) {
        // Keeping only the last path segment stops a display name containing separators from
        // writing outside homeFileDir. A null name becomes an empty string, which is refused.
        val fileName = File(FileUtils.getFileNameFromUri(uri).orEmpty()).name
        val file = File(homeFileDir, fileName)
        Timber.d("handleFileUri: $uri, file:${file.exists()}, size: ${file.length()}")

        // The checks run in a fixed order: an empty name, then a file already in the list, then
        // opening the stream.
        if (fileName.isEmpty()) {
            context?.showToast("文件选择失败，请重新选择")
        } else if (file.exists()) {
            context?.showToast("该文件已在列表中存在")
        } else {
            //通过contentResolver读取所选文件
            val input = runCatching { requireContext().contentResolver.openInputStream(uri) }.getOrNull()

            if (null != input) {
                viewModel.saveFile(input, file) {
                    Timber.d("保存成功,path:${file.path}")

                    // This runs after the copy finishes and switches to the first tab so the new
                    // file can be seen.
                    dataBinding.vpHome.currentItem = 0

                    if (UserManager.isLogin()) {
                        // The file stays saved in every case, but only VIP or free-trial users
                        // reach conversion.
                        if (UserManager.isVip() || isFreeTrial()) {
                            // After a successful conversion the trial count is updated before the
                            // preview opens with the returned PDF URL.
                            viewModel.fileConvert(file.path) { pdfUrl ->
                                viewModel.updateFreeTrialNum()
                                preview(file.path, pdfUrl)
                            }
                        } else {
                            Router.launchPaymentPage(requireContext())
                        }
                    } else {
                        Router.launchLoginPage(requireContext())
                    }
                }
            } else {
                context?.showToast("文件选择失败，请重新选择")
            }
        }
    }


    private fun preview(filePath: String, pdfUrl: String) {
        TemplateData(
            filePath = filePath,
            fromType = TemplateFromType.FROM_HOME,
            pdfUrl = pdfUrl
        ).also { data ->
            startActivity(Intent(context, TemplateActivity::class.java).apply {
                // putExtra needs TemplateData to be storable in an Intent, and it is sent under
                // this key.
                putExtra("key_template_data", data)
            })
        }
    }


    /**
     * This single-constant enum is the fileType option passed to the selector, so the selector
     * matches files by the dwg suffix.
     */
    enum class FileTypeDwg : IFileType {
        DWG;

        /**
         * 按dwg后缀匹配文件类型
         */
        override fun fromUri(uri: Uri?): IFileType {
            return resolveFileMatch(uri, "dwg", DWG)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding here is what makes the selector call onSuccess or onError.
        fileSelector?.obtainResult(requestCode, resultCode, data)
    }


}
