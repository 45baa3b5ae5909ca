/*
 * Global facade that forwards each toast call to the IToast given to init. Until init runs, every
 * call silently does nothing.
 */
package com.xyz.informercial.utils.toast

object ZToastUtils : IToast {

    private var toast: IToast? = null

    internal fun init(toast: IToast) {
        this.toast = toast
    }

    override fun showShort(message: String?, isCenter: Boolean) {
        toast?.showShort(message, isCenter)
    }

    override fun showLong(message: String?, isCenter: Boolean) {
        toast?.showLong(message, isCenter)
    }

    override fun cancel() {
        toast?.cancel()
    }

}
