/*
 * Tells picture paths from other paths by the extension after the last dot, matched in lowercase;
 * a path with no dot gives "" and is not a picture.
 */
package com.mh.webappStart.android_plugin_impl.plugins.plugin_impl

private val PIC_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")

/** Whether the path names a picture, by its extension. */
fun isPic(path: String): Boolean = path.substringAfterLast('.', "").lowercase() in PIC_EXTENSIONS
