/*
 * Callbacks for a download's lifecycle, each defaulting to doing nothing.
 */
package com.xyz.informercial.listener

interface DownloadFileListener {

    fun start() {}

    fun end() {}

    fun success(path: String) {}

    fun error(error: String) {}

    fun progress(progress: Int, total: Long) {}
}
