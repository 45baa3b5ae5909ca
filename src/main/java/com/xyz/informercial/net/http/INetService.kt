/*
 * Retrofit declaration of the ad reporting and file endpoints, obtained through api() in
 * INetServiceKt for a chosen host. Every call is a suspend function, and each call except download
 * wraps its payload in BaseResponse.
 */
package com.xyz.informercial.net.http

import com.xyz.informercial.entity.BaseResponse
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.entity.PullAdBody
import com.xyz.informercial.entity.ReportAdClickBody
import com.xyz.informercial.entity.ReportAdExposureBody

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface INetService {

    /**
     * 投放广告
     */
    @POST("adAlliance/ad/pullAds")
    suspend fun pullAds(@Body body: PullAdBody): BaseResponse<List<PullAdBean>>

    /**
     * 上报广告曝光
     */
    @POST("adAlliance/ad/reportAdExposure")
    suspend fun reportAdExposure(@Body body: ReportAdExposureBody): BaseResponse<String>

    /**
     * 上报广告点击
     */
    @POST("adAlliance/ad/reportAdClick")
    suspend fun reportAdClick(@Body body: ReportAdClickBody): BaseResponse<String>

    /**
     * 获取oss上传地址
     */
    @GET("/api/base/app/getOSSUploadUrl/{suffix}")
    suspend fun getOSSUploadUrl(
        @Path("suffix") suffix: String,
        @Query("contentType") contentType: String,
        @Query("sessionId") sessionId: String,
    ): BaseResponse<OSSUploadUrlBean>

    /**
     * 上传文件
     */
    @PUT
    suspend fun upLoadFile(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body description: RequestBody,
    ): BaseResponse<String>

    /**
     * 上传文件
     */
    @Multipart
    @POST("api/api/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Query("type") type: String,
    ): BaseResponse<String>

    /**
     * 下载文件
     */
    @GET
    @Streaming
    suspend fun download(@Url fileUrl: String): ResponseBody
}
