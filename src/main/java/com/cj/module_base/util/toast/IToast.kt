/*
 * Declares the toast calls. The position flags default to false and the icon to null, so callers
 * may pass only the message.
 */
package com.cj.module_base.util.toast

import androidx.annotation.DrawableRes

interface IToast {

    fun showShort(message: String?, isCenter: Boolean = false, @DrawableRes icon: Int? = null)
    fun showShortTop(message: String?, isTop: Boolean = false, @DrawableRes icon: Int? = null)

    fun showLong(message: String?, isCenter: Boolean = false, @DrawableRes icon: Int? = null)

    fun cancel()

}
