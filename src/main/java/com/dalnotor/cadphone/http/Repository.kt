/*
 * Each backend call goes through this singleton: one apiService request is wrapped in the shared
 * request block, and handleResult is chained on its outcome. No state is kept between calls, so
 * they can run in any order.
 */
package com.dalnotor.cadphone.http

import ando.file.core.FileUtils
import android.os.Build
import com.dalnotor.cadphone.data.Order
import com.dalnotor.cadphone.data.PDFCovert
import com.dalnotor.cadphone.data.PDFQuery
import com.dalnotor.cadphone.data.PayType
import com.dalnotor.cadphone.data.Result
import com.dalnotor.cadphone.data.Statistics
import com.dalnotor.cadphone.data.User
import com.dalnotor.cadphone.data.VipType
import com.dalnotor.cadphone.data.handleResult

@Suppress("SpellCheckingInspection")
object Repository {
    suspend fun sendCode(phone: String) =
        request {
            ApiClient.apiService.sendCode(SendCodeParams(phone))
        }.handleResult()

    suspend fun login(phone: String, code: String) =
        request {
            ApiClient.apiService.login(LoginParams(phone, code))
        }.handleResult()

    suspend fun getUserInfo() =
        request {
            ApiClient.apiService.getUserInfo()
        }.handleResult()

    suspend fun deleteUser() =
        request {
            ApiClient.apiService.deleteUser()
        }.handleResult()

    /**
     * The enum-like arguments are sent as their raw type values, not as the objects themselves.
     */
    suspend fun createOrder(vipType: VipType, payType: PayType) =
        request {
            ApiClient.apiService.createOrder(CreateOrderParams(vipType.type, payType.type))
        }.handleResult()

    suspend fun queryOrder(chargeId: String) =
        request {
            ApiClient.apiService.queryOrder(QueryOrderParams(chargeId))
        }.handleResult()


    suspend fun checkVipStatus() =
        request { ApiClient.apiService.checkVipStatus() }.handleResult()


    suspend fun statistics(id: String) = request {
        // The package id and app version are fixed strings here, while the OS version is read from
        // the device at call time.
        val params = StatisticsParams(id, "com.dalnotor.cadphone", Build.VERSION.RELEASE, "1.0.0")
        // This passes a full URL, so the call targets that address directly.
        ApiClient.apiService.statistics("https://api.example/v1/update_user", params)
    }.handleResult()

    suspend fun pdfFileConvert(fileUrl: String) =
        request {
            // The format is taken from the file URL's extension.
            val format = FileUtils.getExtension(fileUrl)
            ApiClient.apiService.pdfFileConvert("https://pdfconvert.api.bdymkt.com/v1/convert", fileUrl, format)
        }.handleResult()


    suspend fun pdfFileQuery(token: String) =
        request {
            // This queries the same host used by pdfFileConvert, with the caller's token.
            ApiClient.apiService.pdfFileQuery("https://pdfconvert.api.bdymkt.com/v1/query", token)
        }.handleResult()
}
