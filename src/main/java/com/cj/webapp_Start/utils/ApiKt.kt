package com.cj.webapp_Start.utils

import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.cj.module_base.util.LiveDataBus
import com.cj.module_base.util.gson
import com.cj.webapp_Start.activity.LaunchActivity
import com.cj.webapp_Start.sp_network.DownloadApkListener
import com.cj.webapp_Start.sp_network.HostRequestManager
import com.cj.webapp_Start.sp_network.ParamsGenerator
import com.cj.webapp_Start.sp_network.RetrofitClient
import com.cj.webapp_Start.video.util.ProgressDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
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

private var progressDialog: ProgressDialog? = null

/** The APK download's progress dialog, while there is one. */
fun getProgressDialog(): ProgressDialog? = progressDialog

/**
 * Downloads the APK at url under the progress dialog and hands it to the installer; onFail runs
 * when the download fails.
 */
fun downloadProgress(activity: FragmentActivity, url: String?, startPageUrl: String?, fileSize: Long?, onFail: () -> Unit) {
    val dialog = ProgressDialog(activity)
    progressDialog = dialog
    activity.lifecycle.addObserver(dialog)
    dialog.show()
    activity.downApkFile(url, fileSize, object : DownloadApkListener {
        override fun onFinish(path: String) {
            dialog.dismiss()
            AppUtils.installApp(path)
        }

        override fun onError(msg: String) {
            dialog.dismiss()
            onFail()
        }
    })
}

/** Streams url to path, posting the percentage on LiveDataBus "progress"; the listener hears the end on the main thread. */
fun downloadFile(url: String, path: String, fileSize: Long?, listener: DownloadApkListener) {
    GlobalScope.launch(Dispatchers.IO) {
        val file = File(path)
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("HTTP ${connection.responseCode}")
            val total = if (connection.contentLengthLong > 0) connection.contentLengthLong else fileSize ?: 0L
            var done = 0L
            var percent = -1
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    while (true) {
                        val len = input.read(buffer)
                        if (len == -1) break
                        output.write(buffer, 0, len)
                        done += len
                        val now = if (total > 0) (done * 100 / total).toInt().coerceAtMost(99) else 0
                        if (now != percent) {
                            percent = now
                            LiveDataBus.get().with("progress").postValue(now)
                        }
                    }
                }
            }
            connection.disconnect()
            LiveDataBus.get().with("progress").postValue(100)
            withContext(Dispatchers.Main) { listener.onFinish(file.absolutePath) }
        } catch (e: Exception) {
            file.delete()
            withContext(Dispatchers.Main) { listener.onError(e.message ?: "download failed") }
        }
    }
}

/** Where the API lines in use came from: 1 the stored/built-in list, 2 the github/google pages. */
var type = 1

/** The API lines in use, in the order they are tried. */
val currentHosts = mutableListOf<String>()

/** Whether the device is set up for mainland China, which picks the "In" lists of the host pages. */
fun inChina(): Boolean = Locale.getDefault().country == "CN"

/** The brand H5 address of a host: with a scheme and without a trailing slash. */
fun httpBrandHost(host: String): String = httpHost(if (host.startsWith("http")) host else "https://$host")

/** Records the first H5 line of a decoded, comma-separated H5 list as the brand H5 address. */
fun String?.gitlabH5Url() {
    val host = this?.split(",")?.map { it.trim() }?.firstOrNull { it.isNotEmpty() } ?: return
    CheckHttpBrandHostTask(host).run()
}

/**
 * Tries hosts from index on with the loading call and reports the first that answers with
 * success, or null when none does; the report comes on the main thread.
 */
fun verifyDomain(activity: LaunchActivity, hosts: MutableList<String>, index: Int, callBack: (String?) -> Unit) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        var found: String? = null
        for (host in hosts.drop(index).map { httpHost(it.trim()) }.filter { it.isNotEmpty() }) {
            val ok = try {
                RetrofitClient.getInstance().createService(host)
                    .loading(createBody(mapOf("data" to mapOf("packageCode" to "ntlv7l")))).await().isSuccess()
            } catch (e: Exception) {
                false
            }
            if (ok) {
                found = host
                break
            }
        }
        withContext(Dispatchers.Main) { callBack(found) }
    }
}

/**
 * Reads the API lines from the first domain-pool or blog page that answers (DOMAIN_HOST, then
 * BLOG_HOST) and verifies them; callBack gets null when no page answers.
 */
fun requestGithubGoogle(activity: LaunchActivity, callBack: (String?) -> Unit) {
    activity.lifecycleScope.launch(Dispatchers.IO) {
        val manager = HostRequestManager()
        for (page in manager.domainHosts + manager.blogHosts) {
            val text = try {
                val connection = URL(page.trim()).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 10_000
                connection.inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                null
            } ?: continue
            RequestGithubGoogleHostsTask(text, activity, callBack).run()
            return@launch
        }
        withContext(Dispatchers.Main) { callBack(null) }
    }
}
