package com.cj.webapp_Start.utils

import android.content.Context
import android.util.Base64
import android.widget.Toast
import com.cj.module_base.util.gson
import com.cj.webapp_Start.sp_network.ParamsGenerator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

/** A short toast. */
fun toast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

/** A host address as the app stores it: without a trailing slash. */
fun httpHost(url: String): String = url.trimEnd('/')

/** The backend's encrypted request body: the params as JSON, sealed by ParamsGenerator. */
fun createBody(map: Map<String, Any?>): RequestBody =
    ParamsGenerator(gson.toJson(map)).buildRequestData().toRequestBody(JSON)

/** A plain JSON request body. */
fun createBodyNoEncrypt(map: Map<String, Any?>): RequestBody = gson.toJson(map).toRequestBody(JSON)

/** Base64 text decoded as UTF-8. */
@JvmName("base64DecodeOf")
fun base64Decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)

fun String.base64Decode(): String? = try {
    base64Decode(this)
} catch (e: IllegalArgumentException) {
    null
}
