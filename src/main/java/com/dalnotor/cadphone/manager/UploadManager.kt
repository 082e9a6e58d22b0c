/*
 * Sends a local file as a multipart form upload and returns the string inside the server's Result
 * reply. initUpload must run first, because uploadFile uses the lateinit client and would
 * otherwise throw UninitializedPropertyAccessException.
 */
package com.dalnotor.cadphone.manager

import android.app.Application
import com.dalnotor.cadphone.data.Result
import com.dalnotor.cadphone.data.handleResult
import com.dalnotor.cadphone.http.ApiException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads a local file so the PDF converter can fetch it; the answer is the file's public URL.
 */
object UploadManager {

    private const val UPLOAD_URL = "http://upload.example:9000/upload"

    private lateinit var client: OkHttpClient

    fun initUpload(app: Application) {
        client = OkHttpClient.Builder().cache(null).build()
    }

    /**
     * The blocking execute runs on the IO dispatcher. A non-2xx status throws ApiException with
     * the HTTP code, and a missing body throws at the !! check.
     */
    suspend fun uploadFile(path: String): String = withContext(Dispatchers.IO) {
        val file = File(path)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        client.newCall(Request.Builder().url(UPLOAD_URL).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw ApiException(response.code, "上传失败")
            // The anonymous TypeToken preserves the generic Result<String> type for Gson.
            val type = object : TypeToken<Result<String>>() {}.type
            Gson().fromJson<Result<String>>(response.body!!.string(), type).handleResult()
        }
    }
}
