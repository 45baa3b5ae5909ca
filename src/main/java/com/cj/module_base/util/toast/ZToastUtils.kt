/*
 * Gives app-wide access to one IToast chosen at startup and forwards every call to it.
 */
package com.cj.module_base.util.toast

import androidx.annotation.DrawableRes

object ZToastUtils : IToast {

    /**
     * Stays null until init runs, and until then every call does nothing. A later init replaces
     * the earlier implementation.
     */
    private var toast: IToast? = null

    fun init(toast: IToast) {
        this.toast = toast
    }

    override fun showShort(message: String?, isCenter: Boolean, @DrawableRes icon: Int?) {
        toast?.showShort(message, isCenter, icon)
    }

    override fun showShortTop(message: String?, isTop: Boolean, icon: Int?) {
        toast?.showShortTop(message, isTop, icon)
    }

    override fun showLong(message: String?, isCenter: Boolean, icon: Int?) {
        toast?.showLong(message, isCenter, icon)
    }

    override fun cancel() {
        toast?.cancel()
    }
}
