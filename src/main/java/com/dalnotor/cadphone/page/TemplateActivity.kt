/*
 * Shows a template's PDF in a pager and shares its DWG or PDF file with other apps. The
 * TemplateData read from the intent in initView is shared state: every later step reads it, and
 * its fromType picks the storage directory through getFileDir. Every file, for display or for
 * sharing, goes through downloadFile. It reuses a file already on disk under the URL-derived name,
 * or else downloads it and then calls back on the main thread. Download subscriptions are held in
 * one CompositeDisposable, which is cleared in onDestroy.
 */
package com.dalnotor.cadphone.page

import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.base.BaseActivity
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.data.templateFileDir
import com.dalnotor.cadphone.data.toFile
import com.dalnotor.cadphone.databinding.ActivityTemplateBinding
import com.dalnotor.cadphone.util.hideLoading
import com.dalnotor.cadphone.util.showLoading
import com.dalnotor.cadphone.util.showToast
import com.dalnotor.cadphone.util.toFileUri
import com.dalnotor.cadphone.util.ShareUtils
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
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

class TemplateActivity : BaseActivity<ActivityTemplateBinding>() {

    companion object {
        const val KEY_TEMPLATE_DATA = "key_template_data"
    }

    /**
     * Stays null until initView reads the extra, and stays null if the extra is missing;
     * getFileDir reads its fromType, so the directory chosen depends on this being set first.
     */
    private var data: TemplateData? = null
    /**
     * Collects every download subscription so that onDestroy can clear them all, which stops
     * success or error callbacks from touching views after the activity is gone.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initView() {
        data = intent.getParcelableExtra(KEY_TEMPLATE_DATA)
        // With no data, the pager gets no adapter, and each later share click stops at checkData
        // with the same toast.
        if (data == null) {
            showToast("数据发生异常，请重新刷新数据")
            return
        }
        Timber.d("template data: $data")
        data?.also {
            // The callback receives either the cached file at once or the finished download, so
            // the pager is built the same way in both cases.
            downloadFile(it.pdfUrl, {
                dataBinding.pdfView.adapter = PDFPagerAdapter.Builder(context)
                    .setPdfPath(it.path)
                    .setScale(2f)
                    .create()
            }, {
                showToast("pdf文件加载失败，请重新加载")
            })
        }
    }

    private fun checkData(): Boolean {
        return if (data == null) {
            showToast("数据发生异常，请重新刷新数据")
            false
        } else {
            true
        }
    }

    override fun initEvent() {
        dataBinding.title.setOnRightIconClickListener {
            shareDwgFile()
        }
        dataBinding.shareDwg.setOnClickListener {
            shareDwgFile()
        }
        dataBinding.sharePdf.setOnClickListener {
            sharePdfFile()
        }
    }

    /**
     * Material templates fetch fileUrl, or reuse a copy already on disk, before sharing. Home
     * templates share the local filePath directly with no download. Any other fromType does
     * nothing.
     */
    private fun shareDwgFile() {
        if (!checkData()) return
        data?.also { data ->
            if (data.fromType == TemplateFromType.FROM_MATERIAL) {
                downloadFile(data.fileUrl, {
                    ShareUtils.shareDwgFile(context, it.toFileUri(context))
                }, {
                    showToast("分享文件失败，请重新分享")
                })
            } else if (data.fromType == TemplateFromType.FROM_HOME) {
                ShareUtils.shareDwgFile(context, data.filePath.toFile().toFileUri(context))
            }
        }
    }

    private fun sharePdfFile() {
        if (!checkData()) return
        data?.also {
            downloadFile(it.pdfUrl, {
                ShareUtils.sharePdfFile(context, it.toFileUri(context))
            }, {
                showToast("分享文件失败，请重新分享")
            })
        }
    }

    /**
     * The cache key is the directory plus the name derived from the URL, so a second call for the
     * same URL in the same directory finds the file and calls onSuccess at once, with no loading
     * indicator. Otherwise loading is shown and then hidden on both completion and error.
     */
    private fun downloadFile(url: String, onSuccess: ((File) -> Unit)? = null, onError: (() -> Unit)? = null) {
        val file = File(getFileDir(), getFileNameFromUrl(url))
        Timber.d("downloadFile: ${file.path}")
        if (file.exists()) {
            onSuccess?.invoke(file)
            return
        }
        showLoading()
        val task = getTask(url)
        // Results are observed on the main thread because both callbacks show toasts or update
        // views.
        task.download().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    hideLoading()
                    onError?.invoke()
                },
                onComplete = {
                    hideLoading()
                    onSuccess?.invoke(task.file())
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Builds the download from the same directory and URL-derived name that downloadFile checks,
     * so a completed download is found by that existence check the next time.
     */
    private fun getTask(url: String): Task {
        val saveName = getFileNameFromUrl(url)
        val realName = getFileNameFromUrl(url)
        return Task(url, saveName, realName, getFileDir().path)
    }

    private fun getFileDir(): File {
        // Only FROM_HOME uses homeFileDir; FROM_MATERIAL, and a null data, both fall through to
        // templateFileDir.
        return if (data?.fromType == TemplateFromType.FROM_HOME) {
            homeFileDir
        } else {
            templateFileDir
        }
    }

    override fun getLayoutId() = R.layout.activity_template

    /**
     * Closes the PDF adapter, if one was created, and clears pending downloads before the base
     * class tears down.
     */
    override fun onDestroy() {
        (dataBinding.pdfView.adapter as? PDFPagerAdapter)?.close()
        compositeDisposable.clear()
        super.onDestroy()
    }
}
