/*
 * Holds the UI state for a home screen: it keeps a picked Uri, loads the user from local config or
 * the server, and copies streams into files. Its main job uploads a file for PDF conversion, then
 * polls the conversion status until it is done, and caches the resulting URL by local path. It
 * also serves a material list, built once, filtered by type.
 */
package com.dalnotor.cadphone.data.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.dalnotor.cadphone.base.BaseViewModel
import com.dalnotor.cadphone.data.MaterialItem
import com.dalnotor.cadphone.data.MaterialType
import com.dalnotor.cadphone.data.buildAllMaterialListData
import com.dalnotor.cadphone.http.ApiException
import com.dalnotor.cadphone.http.Repository
import com.dalnotor.cadphone.manager.ConfigManager
import com.dalnotor.cadphone.manager.UploadManager
import com.dalnotor.cadphone.manager.UserManager
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.delay
import timber.log.Timber

class HomeNewViewModel : BaseViewModel() {
    val uriLiveData = MutableLiveData<Uri?>()

    /**
     * Built once for each view model; ALl returns this same list, and other types return a
     * filtered copy.
     */
    private val materialListData = buildAllMaterialListData()

    override fun onCleared() {
        super.onCleared()
    }

    fun saveUri(uri: Uri?) {
        launch { uriLiveData.postValue(uri) }
    }

    fun loadLocalConfig() {
        launch { ConfigManager.getUser()?.let { UserManager.setUser(it) } }
    }

    fun refreshUserInfo() {
        launch {
            val user = Repository.getUserInfo()
            UserManager.setUser(user)
        }
    }

    fun saveFile(input: InputStream, file: File, onSuccess: () -> Unit) {
        launch {
            val output = FileOutputStream(file)
            // use closes both streams when the copy fails as well.
            input.use { output.use { input.copyTo(output) } }
            onSuccess()
        }
    }

    fun fileConvert(path: String, onSuccess: (String) -> Unit) {
        // The steps run in order: the upload yields a URL, conversion of it yields a token, and
        // polling turns the token into the PDF URL, which is saved under the local path before
        // onSuccess runs.
        launch({ loadingLiveData.postValue(it) }) {
            val fileUrl = UploadManager.uploadFile(path)
            val pdfConvertResponse = Repository.pdfFileConvert(fileUrl)
            val pdfUrl = fileStatusQuery(pdfConvertResponse.token)
            ConfigManager.savePdfConvertUrl(path, pdfUrl)
            onSuccess(pdfUrl)
        }
    }

    /**
     * 获取当前类型对应的材料里
     * @param type 材料类型
     * @return 对应材料类型的列表数据
     */
    fun getMaterialByType(type: MaterialType): List<MaterialItem> {
        return if (type == MaterialType.ALl) {
            materialListData
        } else {
            materialListData.filter { it.materialType == type }
        }
    }

    /**
     * Polls every 4 seconds until the status is "Done". retryCount runs from 0 to 15, so at most
     * 16 queries are made; if the 16th is still pending or fails, ApiException is thrown instead
     * of waiting again.
     */
    private suspend fun fileStatusQuery(token: String): String {
        var retryCount = 0
        val retryLimit = 15
        while (true) {
            try {
                val pdfQueryResponse = Repository.pdfFileQuery(token)
                if (pdfQueryResponse.status == "Done") {
                    return pdfQueryResponse.pdfUrl
                }
                Timber.e("retryCount:$retryCount, status:${pdfQueryResponse.status}")
                if (retryCount >= retryLimit) {
                    // 如果超过最大尝试次数,抛出异常
                    throw ApiException(-1, "网络请求失败,请重试")
                }
                delay(4000L)
            } catch (e: Exception) {
                Timber.e("retryCount:$retryCount, error:${e.message}")
                if (retryCount >= retryLimit) {
                    // 如果超过最大尝试次数,抛出异常
                    throw ApiException(-1, e.message ?: "网络请求失败,请重试")
                }
                delay(4000L)
            }
            retryCount++
        }
    }
}
