/*
 * Lets the user pick a CAD drawing and either preview it or convert it to a PDF. Each picked Uri
 * is first copied into dwgFileDir under its display name, unless a file with that name is already
 * there. The preview path goes through the activity-scoped view model's Uri LiveData. The convert
 * path calls transfer directly, then checks login and membership, asks the view model for a
 * conversion URL, and downloads the PDF into pdfFileDir. The loading indicator is shown in
 * transfer and hidden on each exit of that chain. Downloads are tracked in a CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.dalnotor.cadphone.page

import ando.file.core.FileUtils
import ando.file.selector.FileSelectCallBack
import ando.file.selector.FileSelectOptions
import ando.file.selector.FileSelectResult
import ando.file.selector.FileSelector
import ando.file.selector.IFileType

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseFragment
import com.dalnotor.cadphone.base.LoadState
import com.dalnotor.cadphone.data.dwgFileDir
import com.dalnotor.cadphone.data.pdfFileDir
import com.dalnotor.cadphone.data.viewmodel.FileType
import com.dalnotor.cadphone.data.viewmodel.HomeNewViewModel
import com.dalnotor.cadphone.databinding.FragmentHomeNewBinding
import com.dalnotor.cadphone.manager.Router
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.util.FileUtils as AppFileUtils
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.isFreeTrial
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.io.File

import timber.log.Timber

import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task
import zlc.season.rxdownload4.utils.getFileNameFromUrl

class HomeFragmentNew : BaseFragment<FragmentHomeNewBinding>() {

    override fun getLayoutId() = R.layout.fragment_home_new

    companion object {
        /**
         * The two request codes are distinct, so the selector built last can tell which pick an
         * activity result answers.
         */
        private const val REQUEST_CODE_FILE = 0x1001
        private const val REQUEST_CODE_TRANSFER = 0x1002
    }

    /**
     * Holds only the selector from the most recent pick, which onActivityResult forwards results
     * to.
     */
    private var fileSelector: FileSelector? = null
    private val viewModel: HomeNewViewModel by activityViewModels()
    /**
     * Kept in a field so onDestroyView can detach exactly the instance that initView attached.
     */
    private lateinit var uriObserver: Observer<Uri?>
    // RxJava 的 CompositeDisposable
    private val compositeDisposable = CompositeDisposable()

    override fun initView(savedInstanceState: Bundle?) {
        // The view model is shared with the activity and LiveData redelivers its last value to new
        // observers. Resetting the Uri to null after handling stops the same file from being
        // processed again.
        uriObserver = Observer { uri ->
            uri?.let {
                handleFileUri(it)
                viewModel.saveUri(null)
            }
        }
        viewModel.uriLiveData.observe(this, uriObserver)
        // A conversion that fails in the view model reports LOAD_ERROR here; that is the only
        // place that path hides the indicator.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it == LoadState.LOAD_ERROR) hideLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registered against the fragment rather than its view, so it is removed here to keep an
        // observer from an earlier view from staying attached.
        viewModel.uriLiveData.removeObserver(uriObserver)
    }

    /**
     * Only the last segment of the resolved name is kept, so a name like "a/b.dwg" gives
     * dwgFileDir/b.dwg. A null name becomes empty, and ".." is replaced by an empty child name.
     */
    private fun localDwgFile(uri: Uri): File {
        val fileName = File(FileUtils.getFileNameFromUri(uri) ?: "").name
        return File(dwgFileDir, if (fileName == "..") "" else fileName)
    }

    /**
     * An existing local copy with the same name is reused without comparing contents. A new file
     * is previewed after saving only for a logged-in user; otherwise the login page opens.
     */
    private fun handleFileUri(uri: Uri) {
        val file = localDwgFile(uri)
        Timber.d("handleFileUri: $uri, file:${file.exists()}, size: ${file.length()}")
        if (file.exists()) {
            // 如果文件已经存在，直接预览
            AppFileUtils.preview(
                file.absolutePath,
                requireContext(),
                FileType.DWG,
                viewLifecycleOwner
            )
        } else {
            // 保存文件
            runCatching { requireContext().contentResolver.openInputStream(uri) }.getOrNull()?.let {
                viewModel.saveFile(it, file) {
                    Timber.d("保存成功,path:${file.path}")
                    if (UserManager.isLogin()) {
                        AppFileUtils.preview(
                            file.absolutePath,
                            requireContext(),
                            FileType.DWG,
                            this
                        )
                    } else {
                        Router.launchLoginPage(requireContext())
                    }
                }
            } ?: run {
                context?.showToast("文件选择失败，请重新选择")
            }
        }
    }

    /**
     * Mirrors handleFileUri, but both the existing-file and saved-file branches lead to
     * convertAndDownloadPDF instead of a preview.
     */
    internal fun transfer(uri: Uri) {
        val file = localDwgFile(uri)
        // The loading indicator is hidden by the download callbacks, a failed conversion, or a
        // step that stops before converting.
        showLoading()
        Timber.d("handleFileUri: $uri, file:${file.exists()}, size: ${file.length()}")
        if (file.exists()) {
            convertAndDownloadPDF(file)
        } else {
            // 保存文件
            runCatching { requireContext().contentResolver.openInputStream(uri) }.getOrNull()?.let {
                viewModel.saveFile(it, file) {
                    Timber.d("保存成功,path:${file.path}")
                    convertAndDownloadPDF(file)
                }
            } ?: run {
                hideLoading()
                context?.showToast("文件选择失败，请重新选择")
            }
        }
    }

    /**
     * Gating order is login first, then VIP or free trial. Both refusal branches hide the
     * indicator themselves, because no download callback will run for them.
     */
    internal fun convertAndDownloadPDF(file: File) {
        if (UserManager.isLogin()) {
            if (UserManager.isVip() || isFreeTrial()) {
                // The PDF keeps the drawing's base name, so plan.dwg becomes plan.pdf in
                // pdfFileDir.
                viewModel.fileConvert(file.absolutePath) { pdfUrl ->
                    downloadPDFUrl(pdfUrl,
                        file.nameWithoutExtension, { pdfFile ->
                            requireContext().showToast("pdf文件转换成功")
                            AppFileUtils.preview(
                                pdfFile.absolutePath,
                                requireContext(),
                                FileType.PDF,
                                this
                            )
                        }) {
                        requireContext().showToast("pdf文件转换失败")
                    }
                }
            } else {
                hideLoading()
                Router.launchPaymentPage(requireContext())
            }
        } else {
            hideLoading()
            Router.launchLoginPage(requireContext())
        }
    }

    /**
     * Both callbacks are optional, and each branch hides the indicator before invoking them.
     */
    private fun downloadPDFUrl(
        url: String, nameWithOutExt: String,
        onSuccess: ((File) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // The target is built only from the drawing name, so two drawings with the same base name
        // share one PDF path.
        val file = File(pdfFileDir, "$nameWithOutExt.pdf")
        Timber.d("downloadFile: ${file.path}")
        // A PDF with the target name is treated as already converted, so a second conversion of
        // plan.dwg returns the cached plan.pdf without downloading.
        if (file.exists()) {
            hideLoading()
            onSuccess?.invoke(file)
        } else {
            // 使用 rxdownload4 下载文件
            val task = Task(
                url,
                getFileNameFromUrl(url),
                file.name,
                pdfFileDir.path
            )
            // 开始下载
            task.download()
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中回调
                .subscribeBy(
                    onError = {
                        hideLoading()
                        onError?.invoke()
                    },
                    onComplete = {
                        hideLoading()
                        onSuccess?.invoke(task.file())
                    }
                )
                .addTo(compositeDisposable) // 将 Disposable 加入 CompositeDisposable
        }
    }

    /**
     * Preview and transfer go through file pickers; the other four buttons only open pages through
     * Router.
     */
    override fun initEvent() {
        dataBinding.preview.setOnClickListener {
            choosePreviewFile()
        }
        dataBinding.myFiles.setOnClickListener {
            Router.launchMyFilesPage(requireContext())
        }
        dataBinding.measure.setOnClickListener {
            Router.launchMeasureToolsPage(requireContext())
        }
        dataBinding.scanner.setOnClickListener {
            Router.launchScannerPage(requireContext())
        }
        dataBinding.camera.setOnClickListener {
            Router.launchProjectCameraPage(requireContext())
        }
        dataBinding.transfer.setOnClickListener {
            chooseTransferFile()
        }
    }

    private fun choosePreviewFile() {
        // The picker is limited to the CAD types defined below. Only the first result is used, and
        // it goes through the view model so the observer in initView performs the handling.
        fileSelector = FileSelector.with(this)
            .setRequestCode(REQUEST_CODE_FILE)
            .applyOptions(options = arrayOf(FileSelectOptions().apply {
                fileType = FileTypeCAD.CAD
            }))
            .callback(object : FileSelectCallBack {
                override fun onSuccess(results: MutableList<FileSelectResult>?) {
                    Timber.d("onSuccess: $results")
                    results?.firstOrNull()?.uri?.let { uri ->
                        viewModel.saveUri(uri)
                    }
                }

                override fun onError(e: Throwable?) {
                    Timber.e(e)
                    context?.showToast(e?.message ?: "文件选择失败，请重新选择")
                }
            })
            .choose()
    }

    private fun chooseTransferFile() {
        // Limited to dwg files. The first result is handed straight to transfer instead of the
        // shared LiveData.
        fileSelector = FileSelector.with(this)
            .setRequestCode(REQUEST_CODE_TRANSFER)
            .applyOptions(options = arrayOf(FileSelectOptions().apply {
                fileType = FileTypeDwg.DWG
            }))
            .callback(object : FileSelectCallBack {
                override fun onSuccess(results: MutableList<FileSelectResult>?) {
                    Timber.d("onSuccess: $results")
                    results?.firstOrNull()?.uri?.let { uri ->
                        transfer(uri)
                    }
                }

                override fun onError(e: Throwable?) {
                    Timber.e(e)
                    context?.showToast(e?.message ?: "文件选择失败，请重新选择")
                }
            })
            .choose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selector library receives picker results through this override; without it, neither
        // callback would fire.
        fileSelector?.obtainResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除所有的 RxJava 任务，防止内存泄漏
        compositeDisposable.clear()
    }

    /**
     * Recognises a Uri only when resolveFileMatch finds a dwg match; any other file reports
     * UNKNOWN.
     */
    enum class FileTypeDwg : IFileType {
        DWG {
            override fun fromUri(uri: Uri): IFileType {
                val fileType = resolveFileMatch(
                    uri, "dwg", DWG
                )
                if (fileType != ando.file.selector.FileType.UNKNOWN) return fileType
                return ando.file.selector.FileType.UNKNOWN
            }
        }
    }

    /**
     * Tries dwg, then dwf, then dxf, and returns the first match that is not UNKNOWN. A file
     * matching none of the three reports UNKNOWN, so the picker accepts only these three drawing
     * types.
     */
    enum class FileTypeCAD : IFileType {
        CAD {
            override fun fromUri(uri: Uri): IFileType {
                var fileType = resolveFileMatch(uri, "dwg", CAD)
                if (fileType != ando.file.selector.FileType.UNKNOWN) return fileType
                fileType = resolveFileMatch(uri, "dwf", CAD)
                if (fileType != ando.file.selector.FileType.UNKNOWN) return fileType
                fileType = resolveFileMatch(uri, "dxf", CAD)
                if (fileType != ando.file.selector.FileType.UNKNOWN) return fileType
                return ando.file.selector.FileType.UNKNOWN
            }
        }
    }
}
