package com.cj.webapp_Start.sp_network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the launch flow's ApiService for a host: requests carry the client headers and are
 * decrypted by DecryptInterceptor, failed calls are retried by RetryInterceptor, and the service's
 * Deferred results come from the coroutine call adapter.
 */
class RetrofitClient private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(RetryInterceptor(3))
        .addInterceptor(DecryptInterceptor())
        .build()

    fun createService(host: String): ApiService = Retrofit.Builder()
        .baseUrl(if (host.endsWith("/")) host else "$host/")
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
        .create(ApiService::class.java)

    companion object {
        private val client by lazy { RetrofitClient() }

        @JvmStatic
        fun getInstance(): RetrofitClient = client
    }
}
