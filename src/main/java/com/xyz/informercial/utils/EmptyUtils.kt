/*
 * Any other type counts as non-empty, so a blank "  " or an empty IntArray is not empty, since
 * primitive arrays are not Array<*>.
 */
package com.xyz.informercial.utils

/**
 * Null and empty checks: null, "", empty collections, maps and arrays are empty.
 */
object EmptyUtils {
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = when (value) {
        null -> true
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }

    @JvmStatic
    fun isNotEmpty(value: Any?): Boolean = !isEmpty(value)
}
