/*
 * Backs the home screen's file list: it loads local files newest first, re-sorts, imports,
 * renames, favorites, deletes and converts them, and publishes each result through
 * homeFileListData. Most operations run inside launch, change the MutableList already held in
 * homeFileListData and post that same instance back, so observers and the view model share one
 * list. Favorite and PDF-URL state is persisted through ConfigManager keyed by file path, which is
 * why rename and delete also move or clear those entries. fileConvert uploads a file, requests a
 * conversion, then polls fileStatusQuery until a PDF URL comes back.
 */
package com.dalnotor.cadphone.data.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.data.FileItem
import com.dalnotor.cadphone.data.MaterialItem
import com.dalnotor.cadphone.data.MaterialType
import com.dalnotor.cadphone.data.buildAllMaterialListData
import com.dalnotor.cadphone.data.getHomeFileListData
import com.dalnotor.cadphone.data.homeFileDir
import com.dalnotor.cadphone.data.toFile
import com.dalnotor.cadphone.http.ApiException
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UploadManager
import com.dalnotor.cadphone.manager.UserManager
import com.dalnotor.cadphone.page.SortRule
import com.dalnotor.cadphone.util.isHuaweiChannel
import kotlinx.coroutines.delay
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class HomeViewModel : BaseViewModel() {
    /**
     * Built once per view model and never changed; getMaterialByType only reads or filters it.
     */
    private val materialListData = buildAllMaterialListData()
    val uriLiveData = MutableLiveData<Uri>()
    val homeFileListData = MutableLiveData<MutableList<FileItem>>()
    val freeTrialLiveData = MutableLiveData<Int>()
    /**
     * Only on the Huawei channel: lowers the stored count by one, posts it and persists it; on
     * other channels it does nothing.
     */
    fun updateFreeTrialNum() {
        if (isHuaweiChannel()) {
            val freeTrialNum = ConfigManager.freeTrialNum - 1
            freeTrialLiveData.postValue(freeTrialNum)
            ConfigManager.freeTrialNum = freeTrialNum
        }
    }

    /**
     * Restores a saved user into UserManager if one exists, and on the Huawei channel publishes
     * the stored free-trial count.
     */
    fun loadLocalConfig() {
        launch {
            val user = ConfigManager.getUser()
            if (user != null) {
                UserManager.setUser(user)
            }

            if (isHuaweiChannel()) {
                freeTrialLiveData.postValue(ConfigManager.freeTrialNum)
            }
        }
    }

    fun loadHomeFileData() {
        launch {
            // Orders by the file's modification time read from disk, not by FileItem.lastModified.
            val data = getHomeFileListData().sortedByDescending {
                it.filePath.toFile().lastModified()
            }.toMutableList()
            Timber.d("home file data: $data")
            homeFileListData.postValue(data)
        }
    }

    fun changeSortRule(rule: SortRule) {
        launch {
            // If the list has not been loaded yet (value is null), nothing is sorted or posted.
            homeFileListData.value?.let {
                val data = it.sortedWith { file1, file2 ->
                    val f1 = file1.filePath.toFile()
                    val f2 = file2.filePath.toFile()
                    val key1 = if (rule == SortRule.TYPE_FILE_SIZE) f1.length() else f1.lastModified()
                    val key2 = if (rule == SortRule.TYPE_FILE_SIZE) f2.length() else f2.lastModified()
                    // Arguments are swapped so both rules sort descending: sizes 10 and 30 give 30
                    // first, and newer files come before older ones. Any rule other than
                    // TYPE_FILE_SIZE sorts by modification time.
                    compareValues(key2, key1)
                }.toMutableList()
                homeFileListData.postValue(data)
            }
        }
    }

    fun saveFile(input: InputStream, file: File, onSuccess: () -> Unit) {
        launch {
            val output = FileOutputStream(file)
            // use closes both streams when the copy fails as well.
            input.use { output.use { input.copyTo(output) } }
            // The new item goes to index 0, so it shows at the top whatever the sort rule. If the
            // list is not loaded, the file is still written and onSuccess still runs.
            homeFileListData.value?.apply {
                val item = FileItem(file.name, file.path, file.lastModified())
                add(0, item)
                homeFileListData.postValue(this)
            }
            onSuccess.invoke()
        }
    }

    fun changeFavoriteStatus(path: String) {
        launch {
            homeFileListData.value?.find { path == it.filePath }?.let {
                // Flips the flag on the shared item in place, so posting the same list instance is
                // enough for observers to see it.
                val isFavorite = !it.isFavorite
                it.isFavorite = isFavorite
                if (isFavorite) {
                    ConfigManager.saveFavoriteStatus(it.filePath)
                } else {
                    ConfigManager.removeFavoriteStatus(it.filePath)
                }
                homeFileListData.postValue(homeFileListData.value)
            }
        }
    }

    fun modifyFileName(
        path: String,
        newFileName: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null
    ) {
        launch {
            homeFileListData.value?.find { path == it.filePath }?.let {
                // The new file keeps the item's extension after a dot and always lands in
                // homeFileDir; for example, "plan" with extension dwg becomes plan.dwg there.
                val file = File(homeFileDir, "$newFileName.${it.getExtension()}")
                if (file.exists()) {
                    onFailure?.invoke("该文件名已存在，请重新命名")
                } else {
                    val isSuccess = File(it.filePath).renameTo(file)
                    if (isSuccess) {
                        // Persisted entries are keyed by path, so they are moved to the new path
                        // before the item itself takes the new path.
                        ConfigManager.replaceFavoriteStatus(it.filePath, file.path)
                        ConfigManager.replacePdfConvertUrl(it.filePath, file.path)
                        it.fileName = file.name
                        it.filePath = file.path
                        it.lastModified = file.lastModified()
                        it.isFavorite = ConfigManager.getFavoriteStatus(file.path)
                        homeFileListData.postValue(homeFileListData.value)
                        onSuccess?.invoke()
                    } else {
                        onFailure?.invoke("文件重命名失败")
                    }
                }
            }
        }
    }

    fun deleteFile(path: String, onResult: ((Boolean) -> Unit)? = null) {
        launch {
            homeFileListData.value?.find { path == it.filePath }?.let {
                // If the path is not in the list, onResult is never called. On a failed delete,
                // the list and the persisted entries stay unchanged, but onResult still receives
                // false.
                val isDeleteSuccessful = File(it.filePath).delete()
                Timber.d("isDeleteSuccessful:$isDeleteSuccessful")
                if (isDeleteSuccessful) {
                    ConfigManager.removeFavoriteStatus(it.filePath)
                    // The stored PDF URL is cleared only when the item has one.
                    if (it.pdfUrl.isNotEmpty()) {
                        ConfigManager.removePdfConvertUrl(it.filePath)
                    }
                    homeFileListData.value?.remove(it)
                    homeFileListData.postValue(homeFileListData.value)
                }
                onResult?.invoke(isDeleteSuccessful)
            }
        }
    }

    fun getMaterialByType(type: MaterialType): List<MaterialItem> {
        // ALl returns the shared list itself; other types get a filtered copy.
        return if (type == MaterialType.ALl) {
            materialListData
        } else {
            materialListData.filter { it.materialType == type }
        }
    }

    fun fileConvert(path: String, onSuccess: (String) -> Unit) {
        // The first lambda gets a value from launch that is forwarded to loadingLiveData.
        launch({ loadingLiveData.postValue(it) }) {
            val fileUrl = UploadManager.uploadFile(path)
            val convertBean = Repository.pdfFileConvert(fileUrl)
            // Suspends until polling ends; if it throws, nothing is saved and onSuccess is not
            // called.
            val pdfUrl = fileStatusQuery(convertBean.token)
            ConfigManager.savePdfConvertUrl(path, pdfUrl)
            homeFileListData.value?.apply {
                find { path == it.filePath }?.pdfUrl = pdfUrl
                homeFileListData.postValue(this)
            }
            onSuccess(pdfUrl)
        }
    }

    // Polls the conversion status every 4 seconds until it is done or the retries run out.
    private suspend fun fileStatusQuery(token: String): String {
        // retryCount is checked before it is incremented, so there are up to 16 queries with 15
        // waits between them, about 60 seconds of waiting in all.
        var retryCount = 0
        val defaultMsg = "网络请求失败,请重试"
        val retryMaxCount = 15
        while (true) {
            try {
                val bean = Repository.pdfFileQuery(token)
                if (bean.status == "Done") {
                    return bean.pdfUrl
                }
                Timber.e("retryCount:${retryCount}, status:${bean.status}")
                if (retryCount >= retryMaxCount) {
                    // This throw is inside the try, so the catch below receives it and throws
                    // again with the same message.
                    throw ApiException(-1, defaultMsg)
                }
            } catch (e: Exception) {
                Timber.e("retryCount:${retryCount}, error:${e.message}")
                if (retryCount >= retryMaxCount) {
                    throw ApiException(-1, e.message ?: defaultMsg)
                }
            }
            retryCount++
            delay(4000)
        }
    }

    fun saveUri(uri: Uri?) {
        launch {
            if (uri != null) {
                // A null uri is ignored; otherwise the value is posted after a 500 ms wait.
                delay(500)
                uriLiveData.postValue(uri)
            }
        }
    }
}
