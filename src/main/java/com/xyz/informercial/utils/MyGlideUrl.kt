/*
 * Gives Glide a cache key without the query string, so addresses that differ only after "?" share
 * one cached image.
 */
package com.xyz.informercial.utils

import com.bumptech.glide.load.model.GlideUrl

class MyGlideUrl(private val mUrl: String) : GlideUrl(mUrl) {
    override fun getCacheKey(): String {
        return if (mUrl.contains("?")) {
            // The cut is at the last "?", so "a?b?c" has the key "a?b".
            mUrl.substring(0, mUrl.lastIndexOf("?"))
        } else {
            mUrl
        }
    }
}
