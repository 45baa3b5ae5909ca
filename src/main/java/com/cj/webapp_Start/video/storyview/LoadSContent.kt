/*
 * Decodes the file at path into text in the caller's context, then applies it to the view on the
 * main thread.
 */
package com.cj.webapp_Start.video.storyview

import com.cj.module_base.util.decodeFileToString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSContent(path:String, customView: CustomStoryReadView) {
    val sContent = path.decodeFileToString()
    withContext(Dispatchers.Main) {
        updateSContentUi(customView,sContent)
    }
}
