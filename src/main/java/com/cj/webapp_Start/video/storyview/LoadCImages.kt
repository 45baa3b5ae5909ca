/*
 * Decodes each image path in list order and hands every Bitmap, possibly null, to the view on the
 * main thread, then logs the total milliseconds.
 */
package com.cj.webapp_Start.video.storyview

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadCImages(urls: List<String>, customView: CustomStoryReadView) {
    val startTime = System.currentTimeMillis()
    urls.forEach { path ->
        val d2 = async {
            decodeBitmap(path)
        }
        // Awaiting right after async keeps decoding one image at a time, so images reach the view
        // in order.
        val cBitmap = d2.await()
        withContext(Dispatchers.Main) {
            customView.setCContentImage(cBitmap)
        }
    }
    LogUtils.e("loadImageViewDataTime: ${System.currentTimeMillis() - startTime}")
}
