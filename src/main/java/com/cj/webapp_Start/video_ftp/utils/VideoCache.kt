/*
 * Looks up a video's size over HTTP without reading its body, and reports it in kilobytes to a
 * callback on the main thread. startDownload runs a GET on the IO dispatcher inside the activity's
 * lifecycleScope, so nothing happens when the activity is null and the work ends with the
 * activity. A 301 or 302 starts a fresh lookup on the Location header. Every other outcome reports
 * 0.0 unless a 200 response carries Content-Length.
 */
package com.cj.webapp_Start.video_ftp.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jalvivo.mh.webapps.utils.Logger
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class VideoCache {

    fun startDownload(activity:FragmentActivity?,videoUrl: String, videoSize: (size: Double) -> Unit) {
        activity?.lifecycleScope?.launch (Dispatchers.IO) {
            try {
                Logger.d("video size get : $videoUrl")
                val url = URL(videoUrl)
                val connection = url.openConnection() as HttpURLConnection

                connection.requestMethod = "GET"
                connection.connectTimeout = 5000
                connection.readTimeout = 5000

                connection.connect()

                // In the redirect branch the current coroutine is cancelled, while the recursive
                // call launches a new one in the same scope to request the new location.
                if (connection.responseCode == HttpURLConnection.HTTP_MOVED_TEMP || connection.responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    this.cancel()
                    connection.disconnect()
                    val urlLocation = connection.getHeaderField("Location")
                    val newUrl = URL(urlLocation)
                    startDownload(activity,newUrl.toString(),videoSize)
                } else if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val contentLength = connection.getHeaderField("Content-Length")
                    if (contentLength != null) {
                        // toLong throws on a non-numeric header, and the catch below turns that
                        // into 0.0.
                        val fileSize = contentLength.toLong()
                        Logger.d("video size get : File size: $fileSize bytes")
                        withContext(Dispatchers.Main){
                            // Bytes are divided by 1024.0, so a Content-Length of 2048000 reports
                            // 2000.0.
                            videoSize.invoke(fileSize/1024.0)
                        }
                    } else {
                        Logger.d("video size get : Content-Length header not found.")
                        withContext(Dispatchers.Main){
                            videoSize.invoke(0.0)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main){
                        videoSize.invoke(0.0)
                    }
                    Logger.d("video size get : Failed to open connection. Response code: ${connection.responseCode}")
                }

                connection.disconnect()
                this.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main){ videoSize.invoke(0.0)}
            }
        }
    }
}
