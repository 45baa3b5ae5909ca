/*
 * Builds the OkHttp client used by BaseApi: the caller's interceptor runs first, then a logging
 * interceptor set to log nothing, and system proxies are bypassed.
 */
package com.cj.module_base.network.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit

object HttpClient {
    fun getOKHttpClient(interceptor: BaseInterceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    this.level = HttpLoggingInterceptor.Level.NONE
                })

        //超时时间
        builder.readTimeout(6, TimeUnit.SECONDS)
        // Reads and connects both give up after six seconds, failing the call with a timeout.
        builder.connectTimeout(6, TimeUnit.SECONDS)

        return builder.build()
    }
}
