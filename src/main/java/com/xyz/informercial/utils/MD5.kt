/*
 * Hashes the string's UTF-8 bytes with MD5; each byte prints as two digits, so -1 gives ff and 10
 * gives 0a.
 */
package com.xyz.informercial.utils

import java.security.MessageDigest

object MD5 {
    /** 32 lower-case hex digits, or null for a null text. */
    @JvmStatic
    fun md5(text: String?): String? = text?.let {
        MessageDigest.getInstance("MD5").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) }
    }
}
