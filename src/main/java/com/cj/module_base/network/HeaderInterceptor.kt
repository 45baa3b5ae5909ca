/*
 * Copies every outgoing request with fixed cache, client timestamp and authorization headers
 * added, then hands it on down the chain.
 */
package com.cj.module_base.network

import com.cj.module_base.network.retrofit.BaseInterceptor
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : BaseInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The timestamp is in whole seconds because integer division truncates: 12345678 ms
        // becomes "12345".
        val builder = chain.request().newBuilder()
                .addHeader("Cache-Control", "no-cache")
                .addHeader("X-Client-TimeStamp", (System.currentTimeMillis() / 1000).toString())
        // 请求需要的公共参数
        val token = "Hello World"
        builder.addHeader("Authorization", token)

        return chain.proceed(builder.build())
    }
}
