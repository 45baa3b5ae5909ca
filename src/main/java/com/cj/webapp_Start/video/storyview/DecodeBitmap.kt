/*
 * Turns an encoded image file into a Bitmap. BitmapFactory returns null when the decoded bytes are
 * not an image.
 */
package com.cj.webapp_Start.video.storyview

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.cj.module_base.util.decodeIMGFileToString

fun decodeBitmap(encodePath: String): Bitmap? {
    val bytes = decodeIMGFileToString(encodePath)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
