/*
 * Parses an HTML configuration response and reads a Base64-encoded host list. inChina() decides
 * whether the "In" or "Out" element ids are read. The decoded comma-separated hosts replace
 * currentHosts, type is set to 2, and verifyDomain checks them from index 0. callBack receives the
 * verified host, or null when the list is missing, empty, unverified or fails to parse.
 */
package com.cj.webapp_Start.utils

import com.cj.webapp_Start.activity.LaunchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

/**
 * 解析github/google上的域名配置
 * 逻辑如下：
 * 从配置中取出H5域名和APP_API线路域名
 * 校验APP_API线路域名池
 */
internal class RequestGithubGoogleHostsTask(
    private val response: String,
    private val activity: LaunchActivity,
    private val callBack: (host: String?) -> Unit,
) {

    suspend fun run(){

        // parseBodyFragment accepts a partial page, and getElementById returns null when an id is
        // absent, which leads to the null callback.
        val doc = Jsoup.parseBodyFragment(response)

        // APP_API线路域名(编码后)
        val h5LineHosts =
            if (inChina()) {
                doc.getElementById("h5InDomainList")?.text()?.base64Decode()
                    .apply {
                        gitlabH5Url()
                    }
                doc.getElementById("appInDomainList")?.text()
            } else {
                doc.getElementById("h5OutDomainList")?.text()?.base64Decode()
                    .apply {
                        gitlabH5Url()
                    }
                doc.getElementById("appOutDomainList")?.text()
            }

        //APP_API域名线路
        var appLineDomain = ""
        try {
            if (h5LineHosts != null) {
                // If decoding throws, appLineDomain stays "", and the list built below holds one
                // blank host.
                appLineDomain = h5LineHosts.base64Decode() ?: ""
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        // 校验是否存在APP_API域名线路
        if ( h5LineHosts == null || h5LineHosts.isEmpty() ) {
            // The empty case switches to the main dispatcher before calling back, while the
            // verification path calls back from verifyDomain's lambda.
            withContext(Dispatchers.Main) {
                // 为空-回调空值
                callBack(null)
            }
        } else {
            try {
                // For example, " a.com,b.com " is trimmed and then split into "a.com" and "b.com".
                // Text without a comma becomes a one-item list.
                val hosts = if (appLineDomain.contains(",")) {
                    appLineDomain.trim().split(",") as MutableList<String>
                } else {
                    arrayListOf(appLineDomain.trim())
                }
                // 先给默认值后校验
                type = 2
                // currentHosts is cleared and refilled before verifyDomain starts, so it always
                // holds the list being checked.
                currentHosts.clear()
                currentHosts.addAll(hosts)
                verifyDomain(activity, hosts, 0) { host ->
                    if (host.isNullOrEmpty()) {
                        callBack(null)
                    } else {
                        callBack(host)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callBack(null)
            }
        }
    }


}
