/*
 * Retries an OkHttp request until it gets a successful response or uses up maxRetry attempts, with
 * the first call counted as one attempt. The attempt count lives in the retryNum field, which is
 * shared by every call through this instance and reset to 1 before each return. If a call throws,
 * retries go on with errors swallowed. When the attempts run out, two known pool URLs post
 * LiveData events. The caller then gets a made-up code-100 response instead of the exception.
 */
package com.cj.webapp_Start.sp_network

import com.cj.module_base.util.LiveDataBus
import com.cj.module_base.util.livePostValue
import com.jalvivo.mh.webapps.utils.Logger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class RetryInterceptor(private val maxRetry: Int) : Interceptor {
    /**
     * Attempts made so far for the current request; it starts at 1 because the first proceed is
     * itself an attempt.
     */
    private var retryNum = 1
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.i("RetryInterceptor", "request=" + request.url + " " + retryNum)
        return process(chain, request)
    }

    fun process(chain: Interceptor.Chain, request: Request): Response {
        // Only returned from the exception path, so callers get a failed response object instead
        // of an exception.
        val badResponse: Response = Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(100)
            .message("fail")
            .body(
                ResponseBody.create(
                    "text".toMediaTypeOrNull(),
                    "empty data"
                )
            )
            .build()
        var response: Response? = null
        try {
            response = chain.proceed(request)
            // Example with maxRetry 3: the first call and two retries move retryNum from 1 to 3,
            // then the loop breaks and the last unsuccessful response is returned as is.
            while (response == null || !response.isSuccessful) {
                if (retryNum >= maxRetry) {

                    break
                }
                // The failed response is closed before proceeding again so its body is not left
                // open.
                retryNum++
                response?.close()
                response = chain.proceed(request)
            }
            retryNum = 1
            return response!!

        } catch (e: Throwable) {
            // Domain check requests are not retried; the failing host is reported instead
            if (request.url.toString().contains("/api/open/applet/app/loading")) {
                Logger.i("校验域名失败！", request.url.host)
                LiveDataBus.get()
                    .with("queryAppletDomainInfo")
                    .postValue(request.url.host)

            } else {
                // Carries on from the current retryNum, so attempts used before the throw still
                // count toward maxRetry.
                while (retryNum < maxRetry) {
                    retryNum++
                    response?.close()
                    response = null
                    try {
                        response = chain.proceed(request)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    if (response != null && response.isSuccessful) {
                        retryNum = 1
                        return response
                    }
                    // Only after the final attempt fails are these two pool requests reported.
                    if (retryNum >= maxRetry) {
                        if (request.url.toString().contains("/api/open/applet/queryDomainV3")) {
                            Logger.i("获取服务器域名池失败！")
                            livePostValue("queryDomain")
                        } else if (request.url.toString()
                                .equals("http://203.0.113.10:8388/pool/prod%2FindexV2.html?ref=main")
                        ) {
                            Logger.i("获取文件域名池失败！")
                            livePostValue("queryGithub")
                        }
                    }
                }
                response?.close()
            }

            retryNum = 1
            // The caller receives badResponse rather than the thrown error.
            return badResponse
        }

    }
}
