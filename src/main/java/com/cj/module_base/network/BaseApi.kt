/*
 * Builds Retrofit service proxies: each call creates a new Retrofit with its own OkHttp client
 * from HttpClient carrying the given interceptor, so nothing is cached between calls.
 */
package com.cj.module_base.network

import com.cj.module_base.network.retrofit.BaseInterceptor
import com.cj.module_base.network.retrofit.HttpClient
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object BaseApi {
    val gson: Gson = Gson()

    /**
     * Scalars is registered before Gson, so String and primitive bodies pass as raw text and only
     * other types use the shared Gson; the result is an unchecked cast to T.
     */
    fun <T> getApiService(apiServiceClass: Class<*>, url: String, interceptor: BaseInterceptor): T = synchronized(BaseApi::class.java) {
        Retrofit.Builder().baseUrl(url)
                .client(HttpClient.getOKHttpClient(interceptor))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(apiServiceClass) as T
    }

}
