/*
 * Toast contract in which isCenter defaults to false when callers omit it.
 */
package com.xyz.informercial.utils.toast

interface IToast {
    fun showShort(message: String?, isCenter: Boolean = false)
    fun showLong(message: String?, isCenter: Boolean = false)
    fun cancel()
}
