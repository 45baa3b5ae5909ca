/*
 * OkHttp interceptor that rewrites each outgoing request and, when flagged, the response. It reads
 * the request body into a buffer, encrypts that text with requestEncrypt, and rebuilds the body
 * with the original content type. It then adds a ClientAuthorization JWT header and an
 * ad-preference header, built as JSON from BusiAd.netIp and the stored dislike list, before
 * proceeding. A response whose X-Server-Encrypt header equals "1" gets its body replaced by the
 * output of responseDecrypt.
 */
package com.xyz.informercial.net.http

import com.blankj.utilcode.util.LogUtils
import com.xyz.informercial.ZjConfig
import com.xyz.informercial.base.BusiAd
import com.xyz.informercial.ktx.encodeHeaders
import com.xyz.informercial.ktx.requestEncrypt
import com.xyz.informercial.ktx.responseDecrypt
import com.xyz.informercial.ktx.toJson
import com.xyz.informercial.utils.BusiSpUtils
import com.xyz.informercial.utils.JwtUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

class RequestIntercept : Interceptor {

    private val tag = "--okhttp--"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 拦截
        val request: Request = chain.request()

        // The body is serialized into the buffer so it can be read back as UTF-8 text; a request
        // without a body is only logged.
        var buffer = Buffer()
        if (request.body != null) {
            request.body?.writeTo(buffer)
        } else {
            LogUtils.wTag(tag, "request.body() == null")
        }

        var adPreference = toJson(mapOf(
            "locationIp" to BusiAd.netIp,
            "dislikeList" to BusiSpUtils.instance.getDisLikeList()
        ))
        try {
            // If encoding throws, the header carries the plain JSON instead.
            adPreference = adPreference.encodeHeaders(ZjConfig.encodeHeaderKey)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Requests without a body keep it unchanged.
        val body = if (request.body != null) {
            val param = buffer.readUtf8().requestEncrypt()
            RequestBody.create(
                request.body?.contentType(),
                param ?: request.body.toString()
            )
        } else request.body
        // addHeader appends rather than replaces, so headers of the same name already on the
        // request remain. A null token becomes an empty ClientAuthorization value.
        val req = request.newBuilder()
            .method(request.method, body = body)
            .addHeader(
                "ClientAuthorization", JwtUtils.generateToken() ?: ""
            ).addHeader(
                "ad-preference", adPreference
            )
            .build()

        val requestTime1 = System.nanoTime()
        var response = chain.proceed(req)
        val responseTime1 = System.nanoTime()

        // Only responses the server marks as encrypted are decrypted. The content type is read
        // from the original body, so the replacement body keeps it.
        if (response.headers["X-Server-Encrypt"] == "1") {
            val decryptedResponseBody = response.responseDecrypt()
            response = response.newBuilder().body(
                decryptedResponseBody?.let {
                    ResponseBody.create(
                        response.body?.contentType(), it
                    )
                }
            ).build()
        }

        return response
    }

}
