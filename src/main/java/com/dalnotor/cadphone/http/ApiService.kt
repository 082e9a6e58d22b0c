/*
 * Declares the backend endpoints as Retrofit suspend functions, each returning a Result wrapper.
 * Relative paths resolve against ApiClient's base URL; statistics, pdfFileConvert and pdfFileQuery
 * instead take their full address as a @Url argument on each call.
 */
package com.dalnotor.cadphone.http

import com.dalnotor.cadphone.data.Order
import com.dalnotor.cadphone.data.PDFCovert
import com.dalnotor.cadphone.data.PDFQuery
import com.dalnotor.cadphone.data.Result
import com.dalnotor.cadphone.data.Statistics
import com.dalnotor.cadphone.data.User
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @POST("sendcode")
    suspend fun sendCode(@Body params: SendCodeParams): Result<Any>

    @POST("login")
    suspend fun login(@Body params: LoginParams): Result<User>

    @POST("user/createorder")
    suspend fun createOrder(@Body params: CreateOrderParams): Result<Order>

    @POST("user/queryorder")
    suspend fun queryOrder(@Body params: QueryOrderParams): Result<String>

    @POST("user/checkorder")
    suspend fun checkVipStatus(): Result<User>

    @GET("user/userinfo")
    suspend fun getUserInfo(): Result<User>

    @DELETE("user/delete")
    suspend fun deleteUser(): Result<Any>

    /**
     * The target URL comes from the caller; if its host differs from the backend host, the token
     * and userId headers are not added.
     */
    @POST
    suspend fun statistics(@Url url: String, @Body params: StatisticsParams): Result<Statistics>

    /**
     * These fixed headers are sent on every call, together with the two query parameters appended
     * to httpUrl.
     */
    @GET
    @Headers(
            "X-Bce-Signature:AppCode/YOUR_APP_CODE",
            "Content-Type:application/json;charset=UTF-8"
    )
    suspend fun pdfFileConvert(@Url httpUrl: String,
                               @Query("url") fileUrl: String,
                               @Query("type") type: String): Result<PDFCovert>

    @GET()
    @Headers(
            "X-Bce-Signature:AppCode/YOUR_APP_CODE",
            "Content-Type:application/json;charset=UTF-8"
    )
    /**
     * The token query parameter here is supplied by the caller, not taken from UserManager.
     */
    suspend fun pdfFileQuery(@Url httpUrl: String, @Query("token") token: String): Result<PDFQuery>


}
