/*
 * Declares the Retrofit endpoints the app calls. Most are POSTs that send a caller-built JSON
 * RequestBody and return a coroutine Deferred wrapping an ApiModel of the expected data type. A
 * few GETs take an absolute or relative URL instead. The loading and queryDomainV3 paths match
 * constants in INetApi, which DecryptInterceptor compares against request URLs, so a path changed
 * here must also change there.
 */
package com.cj.webapp_Start.sp_network

import com.cj.module_base.bean.ApiModel
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {

    @POST("/api/open/user_c/inviteRelation/findDetail")
    fun findInviteRelation(@Body requestBody: RequestBody): Deferred<ApiModel<MutableMap<String, Any>>>

    @POST("/api/app/applet/sdk/getSdkInfo")
    fun querySoConfig(@Body requestBody: RequestBody): Deferred<ApiModel<SdkInfo>?>

    @POST("/api/open/applet/app/loading")
    fun loading(@Body requestBody: RequestBody): Deferred<ApiModel<String>>

    @POST("/api/app/applet/language/queryAllConfig")
    fun languageConfig(@Body requestBody: RequestBody): Deferred<ApiModel<List<LanguageAllInfo>>>

    @POST("/api/app/applet/queryAppletInfo")
    fun queryAppletInfo(@Body requestBody: RequestBody): Deferred<ApiModel<String>>

    @POST("/api/app/applet/queryAppletVersion")
    fun queryAppletVersion(@Body requestBody: RequestBody): Deferred<ApiModel<String>>

    @POST("/api/open/applet/landing/queryDownloadInfo")
    fun queryDownloadInfo(@Body requestBody: RequestBody): Deferred<ApiModel<String>>

    @POST("/api/open/applet/queryDomainV3")
    fun queryDomain(@Body requestBody: RequestBody): Deferred<ApiModel<String>?>

    @GET
    @Streaming
    fun downloadFileUrl(@Url fileUrl: String): Call<ResponseBody>

    @POST("/api/app/applet/getPosterByAdsSdk")
    fun getPosterByAdsSdk(@Body requestBody: RequestBody): Deferred<ApiModel<List<PosterByAdsInfo>>>

    /**
     * The caller supplies the whole relative path, and the reply comes back as a raw String rather
     * than an ApiModel.
     */
    @GET("{path}")
    fun queryBlogInfo(@Path("path") path: String): Deferred<String?>

    @POST("/api/app/applet/language/selectConfig")
    fun languageSelectConfig(@Body requestBody: RequestBody): Deferred<ApiModel<MutableMap<String, String>>>

    @POST("/api/app/applet/queryAppletDomainInfo")
    fun queryBlogDomainInfo(@Body requestBody: RequestBody): Deferred<ApiModel<String>?>

    /**
     * Fetches any absolute URL and maps the JSON reply onto GithubData.
     */
    @GET
    fun getHtml(@Url url: String): Deferred<GithubData>

}
