package com.cj.webapp_Start.sp_network

/** Progress of one file download (APK, cover image): started, saved at path, or failed. */
interface DownloadApkListener {
    fun onStart() {}
    fun onFinish(path: String)
    fun onError(msg: String) {}
}
