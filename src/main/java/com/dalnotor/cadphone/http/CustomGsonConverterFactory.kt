package com.dalnotor.cadphone.http

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Gson converter every ApiService call uses, for request bodies and the Result envelope.
 */
object CustomGsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
