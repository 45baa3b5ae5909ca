/*
 * Rewrites every request and response that passes through an OkHttp chain. Before sending, it
 * stamps the request with a timestamp in seconds, a doubly Base64-encoded copy of that timestamp
 * and a client identity string built from the device id and build info. A successful reply flagged
 * as encrypted has its data field decrypted with a key looked up by the request body's own key
 * field. An unencrypted domain-query reply is expanded from Base64 into a host list. A failed
 * reply is replaced by an empty or canned body.
 */
package com.cj.webapp_Start.sp_network

import android.os.Build
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.cj.module_base.base.BaseApplication
import com.cj.module_base.bean.ApiModel
import com.cj.module_base.util.DeviceIdUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.module_base.util.encryption.AESUtilsExt
import com.cj.module_base.util.livePostValue
import com.cj.webapp_Start.utils.base64Decode
import com.google.gson.GsonBuilder
import io.saas.usyk7v.R
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.nio.charset.Charset

class DecryptInterceptor : Interceptor {
    /**
     * Shared by every call through this instance: it resets to 1 on any successful reply and rises
     * on each failure, so the third failure in a row, counted across all endpoints, triggers the
     * domain-query fallback.
     */
    private var retryNum = 1
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val nTime = System.currentTimeMillis()/1000
        val requestBuilder = request.newBuilder().addHeader("X-Client-TimeStamp", nTime.toString())
        // The decimal digits of nTime are Base64-encoded, and that text is encoded again, both
        // times without line breaks.
        var origin = Base64.encodeToString(
            Base64.encodeToString(nTime.toString().toByteArray(), Base64.NO_WRAP).toByteArray(),
            Base64.NO_WRAP
        )
        val newRequest = requestBuilder.addHeader("X-Olient-Origin",origin)
            .addHeader("X-Client-Identity", "App/7;io.saas.usyk7v;0.0.7;ntlv7l SDI/${DeviceIdUtil.getDeviceId(
                BaseApplication.getInstance())};100000;33 SYS/MacIntel;android FM/${Build.BRAND};${Build.MODEL}/4g LANG/zh")
            .build()
        val response = chain.proceed(newRequest)
        val type = response.body?.contentType()
        var newStr :String?=null
        val gson = GsonBuilder().disableHtmlEscaping().create()
        // A body can be read only once, so it is captured here as a string; each branch below
        // rewrites responseStr, and a fresh body is built from it at the end.
        var responseStr = response.body?.string() ?: ""
        if (response.isSuccessful) {
            retryNum = 1
            val encrypt = isEncryptData(response.headers)
            if (encrypt) {
                val responseStrBuff = Buffer()
                // Serialises the outgoing request body into a buffer so its JSON can be parsed as
                // ParamsGenerator and its key field used to find the decryption key.
                newRequest.body?.writeTo(responseStrBuff)
                val responseString = responseStrBuff.readString(Charset.forName("UTF-8"))
                val entity = gson.fromJson(responseString,ParamsGenerator::class.java)
                try {
                    val respMap = gson.fromJson(responseStr, Map::class.java) as MutableMap<Any?, Any?>?
                    if (respMap != null) {
                        // Only code "0000" carries encrypted data; any other code clears the
                        // stored "hosts", shows the server message and passes the reply through
                        // unchanged.
                        if (respMap["code"] == "0000") {
                            val data = respMap["data"] as String?
                            var result = AESUtilsExt.decryptBase64(
                                data,
                                KeyMap.instance.getKey(entity.key ?: "")
                            )
                            // If decryption yields null, newStr stays null and the body becomes
                            // empty; on success the key is removed, so each key serves a single
                            // response.
                            if (result != null) {
                                KeyMap.instance.remove(entity.key?:"")
                                respMap["data"] = result
                                newStr = gson.toJson(respMap)
                            }
                        }else{
                            ZSpUtils.put("hosts","")
                            ToastUtils.showShort(respMap["msg"]  as String?)
                            newStr = responseStr
                        }
                    }
                    responseStr = newStr ?:  ""
                } catch (e: Throwable) {
                    ToastUtils.showShort(R.string.system_error)
                    e.printStackTrace()
                    responseStr =  ""
                }

            }else{
                //非加密
                var obj = try {
                    GsonUtils.fromJson(responseStr, ApiModel::class.java) as ApiModel<Any?>?
                } catch (e: Throwable) {
                    null
                }
                val reqUrl = request.url.toString()
                // Only queryDomain replies whose data is a String are rewritten; that data is
                // Base64-decoded into a comma-separated host text.
                if (obj != null && obj.data is String && reqUrl.contains(INetApi.apiQueryDomain)) {
                    val domainList = base64Decode(obj.data as String)
                    if (domainList.contains(",")) {
                        obj.data = listOf(domainList.split(","))
                    }else{
                        obj.data = listOf(domainList)
                    }
                    var json = GsonUtils.toJson(obj)
                    // listOf(split) nests the list, so the data serialises as [["a","b"]];
                    // replacing the doubled brackets flattens it to ["a","b"].
                    json = json.replace("[[","[").replace("]]","]")
                    responseStr = json
                }
            }
        }else{
            // With retryNum starting at 1, two failures raise it to 3, so a domain query that
            // fails third in a row notifies "queryDomain" observers and gets a canned error body
            // instead of an empty one.
            if (retryNum >= 3 && request.url.toString().contains(INetApi.apiQueryDomain)) {
                livePostValue("queryDomain")
                responseStr = "{\"code\": 0003,\"msg\": \"服务器内部错误\",\"data\": \"\"}"
            } else {
                // Failures of the domain query and the loading call stay silent; other failures
                // show the HTTP status message.
                if (!request.url.toString().contains(INetApi.apiQueryDomain)
                    && !request.url.toString().contains(INetApi.apiLoading)
                ) {
                    ToastUtils.showShort(response.message)
                }
                responseStr = ""
            }

            retryNum += 1
        }
        // Reuses the original content type, so converters read the rewritten text under the same
        // media type.
        val body = ResponseBody.create(type, responseStr ?: "")
        return response.newBuilder().body(body).build()
    }


    /**
     * 检查是否是加密的数据
     */
    private fun isEncryptData(headers: Headers): Boolean {
        // Only an X-Server-Encrypt header equal to "1" marks a reply as encrypted; a missing
        // header counts as plain.
        return "1" == headers["X-Server-Encrypt"]
    }


}
