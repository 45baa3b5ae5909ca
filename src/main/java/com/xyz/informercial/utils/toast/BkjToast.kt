/*
 * Shows toasts through the utilcode ToastUtils builder, with white text on the toast_bg_black
 * drawable and optional centring. A null message is shown as the literal text "null" rather than
 * being dropped. The long variant differs only in the duration flag.
 */
package com.xyz.informercial.utils.toast

import android.graphics.Color
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.xyz.informercial.R

/**
 * 需接入Bkj，使用以下代码
 * ZToastUtils.init(BkjToast())
 */
class BkjToast : IToast {

    override fun showShort(message: String?, isCenter: Boolean) {
        ToastUtils.make().run {
            setTextColor(Color.WHITE)
            setBgResource(R.drawable.toast_bg_black)
            if (isCenter) this.setGravity(Gravity.CENTER, 0, 0) // 居中
            show(message ?: "null")
        }
    }

    override fun showLong(message: String?, isCenter: Boolean) {
        ToastUtils.make().run {
            setTextColor(Color.WHITE)
            setBgResource(R.drawable.toast_bg_black)
            if (isCenter) this.setGravity(Gravity.CENTER, 0, 0) // 居中
            // The duration must be set before show is called, because show builds and displays the
            // toast in one step.
            this.setDurationIsLong(true)
            show(message ?: "null")
        }
    }

    override fun cancel() {
        ToastUtils.cancel()
    }

}
