/*
 * Path constants that match the ApiService annotations. DecryptInterceptor checks request URLs
 * against apiQueryDomain and apiLoading with contains, so both places must change together.
 */
package com.cj.webapp_Start.sp_network

object INetApi {
    const val apiQueryDomain = "/api/open/applet/queryDomainV3"
    const val apiQueryAppletDomainInfo = "/api/app/applet/queryAppletDomainInfo"
    const val apiLoading = "/api/open/applet/app/loading"
    const val queryDownloadInfo = "/api/open/applet/landing/queryDownloadInfo"
    const val queryAllConfig = "/api/app/applet/language/queryAllConfig"

}
