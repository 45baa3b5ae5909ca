/*
 * Builds and caches Retrofit service proxies per interface and host. apiService checks a
 * concurrent cache and, on a miss, has the lazily created singleton build a Retrofit around one
 * shared OkHttpClient. That client copies the interceptor list when first built, so later
 * additions never reach it.
 */
package com.xyz.informercial.net

import com.xyz.informercial.ZjConfig
import com.xyz.informercial.net.http.LocalCookieJar
import com.xyz.informercial.net.http.RequestIntercept
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor() {

    companion object {

        val instance: RetrofitManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // The shared list is cleared on first access to the singleton, so interceptors added
            // earlier are discarded. Logging at level NONE goes first, then RequestIntercept.
            interceptors.clear()
            interceptors.add(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            interceptors.add(RequestIntercept())
            RetrofitManager()
        }

        /**
         * 接口实例缓存
         */
        private val serviceMap = ConcurrentHashMap<String, Any>()
        val interceptors: MutableList<Interceptor> = mutableListOf()

        /**
         * 公共入口方法，获取接口实例
         */
        fun <T : Any> apiService(clazz: Class<T>, hostUrl: String = ZjConfig.base_url): T {
            // The key joins class name and host, so one interface used against two hosts gets two
            // proxies.
            val cacheKey = clazz.name + "_" + hostUrl;
            if (serviceMap.containsKey(cacheKey)) {
                return serviceMap[cacheKey] as T
            }
            // toHttpUrl throws IllegalArgumentException for a malformed URL, and Retrofit rejects
            // a base URL whose path lacks a trailing slash.
            val service = instance.mRetrofit(hostUrl.toHttpUrl()).create(clazz)
            serviceMap[cacheKey] = service
            return service
        }

        private const val TOME_OUT = 10
    }

    private fun mRetrofit(url: HttpUrl): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val mOkHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        OkHttpClient.Builder().apply {
            // Ten seconds bounds the whole call and also connect, read and write individually.
            callTimeout(TOME_OUT.toLong(), TimeUnit.SECONDS)
            connectTimeout(TOME_OUT.toLong(), TimeUnit.SECONDS)
            readTimeout(TOME_OUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(TOME_OUT.toLong(), TimeUnit.SECONDS)
            cookieJar(LocalCookieJar())
            this.interceptors().addAll(Companion.interceptors)
        }.build()
    }
}
