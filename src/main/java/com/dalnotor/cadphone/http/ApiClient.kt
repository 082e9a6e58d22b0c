/*
 * Builds one shared OkHttp client and Retrofit instance for the backend. Each request passes the
 * header interceptor first, then the logger, so logged requests already include the session
 * headers; apiService is created lazily from retrofit on first access.
 */
package com.dalnotor.cadphone.http

import com.dalnotor.cadphone.manager.UserManager
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ApiClient {

    private const val BASE_URL = "https://api.example/v1/"

    /** Only requests to this host carry the session headers. */
    private val BACKEND_HOST = BASE_URL.toHttpUrl().host

    private val loggingInterceptor =
        LoggingInterceptor.Builder()
                .setLevel(Level.BASIC)
                .build()

    /**
     * Each timeout is 50 * 60 * 1000 = 3,000,000 ms, that is 50 minutes.
     */
    private val okHttpClient =
        OkHttpClient.Builder()
                .connectTimeout(50 * 60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(50 * 60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(50 * 60 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor {
                    // Requests to any other host, such as absolute URLs passed through @Url, go
                    // out unchanged.
                    if (it.request().url.host != BACKEND_HOST) return@addInterceptor it.proceed(it.request())
                    val request = it.request()
                            .newBuilder()
                            .addHeader("token",UserManager.token)
                            .addHeader("userId", UserManager.userId)
                            .build()
                    it.proceed(request)
                }
                .addInterceptor(loggingInterceptor)
                .build()

    internal val retrofit =
        Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(okHttpClient)
                .build()

    val apiService by lazy {
        retrofit.create(ApiService::class.java)
    }
}
