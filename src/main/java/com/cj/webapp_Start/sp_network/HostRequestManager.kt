/*
 * Loads three host lists when the object is built and builds JSON request bodies. The init block
 * runs before the secondary constructor's body, so the lists are filled before the callback is
 * assigned. Each list comes from a comma-separated string. A non-empty value saved in
 * configuration under the same type name overrides the built-in default. buildParams and
 * getAppletInfoParams wrap caller data as JSON for outgoing requests.
 */
package com.cj.webapp_Start.sp_network

import com.cj.module_base.util.SharedPreferencesUtil
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.utils.httpHost
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class HostRequestManager() {
    lateinit  var domainHosts:List<String>
    lateinit  var blogHosts:List<String>
    lateinit  var apiHosts:List<String>
    private val keys = listOf<String>("==BeginData==","==EndData==","==BeginKey==","==EndKey==")
    private var hostRequestCallBack: HostRequestCallBack? = null

    constructor(
        hostRequestCallBack: HostRequestCallBack
    ):this(){
        this.hostRequestCallBack = hostRequestCallBack
    }

    init {
        handleConfigData()
    }

    private fun handleConfigData(){
        apiHosts = handleData("API_HOST")
        domainHosts = handleData("DOMAIN_HOST")
        blogHosts= handleData("BLOG_HOST")
    }

    /**
     * Example: a stored value "a.com,b.com" yields ["a.com","b.com"]; an unknown type starts from
     * an empty default and yields an empty list unless a value has been stored for it.
     */
    private fun handleData(type:String) :List<String>{
        var host = when(type){
            "API_HOST" ->  httpHost("https://app.backend.example")
            "DOMAIN_HOST" -> "http://203.0.113.10:8388/pool/prod%2FindexV2.html?ref=main"
            "BLOG_HOST" -> "http://www.baidu.com"
            else -> ""
        }

        if (!SharedPreferencesUtil.getConfigString(type, WebApplication.getInstance()).isNullOrEmpty()) {
            host = SharedPreferencesUtil.getConfigString(type, WebApplication.getInstance())
        }
        // The empty case is checked first because splitting an empty string would give a
        // one-element list holding an empty string.
        var array = if (host.isNullOrEmpty()) arrayListOf() else (host?.split(",") ?: arrayListOf())
        return array
    }

    /**
     * Types not listed in the when leave requestBody null; every body that is built uses the
     * application/json media type.
     */
    fun buildParams(type:String,body: String): RequestBody?{
        var requestBody: RequestBody? = null
        when(type){
            "DOMAIN_HOST" -> requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
            "BLOG_HOST" -> if(type.equals("BLOG_HOST")){
            }else{
                requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
            }
            "APP_VERSION" ->  requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
            "APP_FINDINVITE" ->  requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
            "API_INFO" ->  requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
            "API_HOST" -> requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
        }
        return requestBody
    }

    /**
     * Builds JSON with a "data" key holding the code and an "appInfo" object whose terminal is
     * "4", then hands the string to ParamsGenerator.
     */
    fun getAppletInfoParams(code: String): ParamsGenerator {

         val gson = Gson()
            val dateObj = hashMapOf<String,Any>()
            dateObj["data"] = code
            val appInfoObj = hashMapOf<String,String>()
            appInfoObj["terminal"] = "4"
            dateObj["appInfo"] = appInfoObj

            val dateStr = gson.toJson(dateObj)

            return ParamsGenerator(dateStr)

    }

}
