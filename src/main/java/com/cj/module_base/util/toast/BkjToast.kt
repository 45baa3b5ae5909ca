/*
 * Shows toasts through the utilcode ToastUtils. Each call builds a fresh ToastUtils instance and
 * inflates a new custom view whose text is the message.
 */
package com.cj.module_base.util.toast

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.cj.module_base.R
import com.cj.module_base.util.getDp2px

class BkjToast : IToast {
    override fun showShort(message: String?, isCenter: Boolean, @DrawableRes icon: Int?) {
        ToastUtils.make().apply {
            if (isCenter) {
                // Without isCenter, the gravity is left to the ToastUtils default.
                setGravity(Gravity.CENTER, 0, 0)
            }
        }.show(makeView(message, icon))
    }

    override fun showShortTop(message: String?, isTop: Boolean, icon: Int?) {
        ToastUtils.make().apply {
            if (isTop) {
                // Places the toast 50dp below the top edge, converted to pixels for the current
                // screen.
                setGravity(Gravity.TOP, 0, 50f.getDp2px())
            }
        }.show(makeView(message, icon))

    }

    override fun showLong(message: String?, isCenter: Boolean, icon: Int?) {
        ToastUtils.make().apply {
            if (isCenter) {
                setGravity(Gravity.CENTER, 0, 0)
            }
        }.show(makeView(message, icon))
    }

    private fun makeView(message: String?, @DrawableRes icon: Int?): View {
        val view: View = ViewUtils.layoutId2View(R.layout.view_toast)!!
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
        // A null message is shown as the literal text "null".
        tvContent.text = message ?: "null"
        return view
    }

    override fun cancel() {
        // Cancels through the static ToastUtils call rather than a specific instance, so whichever
        // toast is showing is dismissed.
        ToastUtils.cancel()
    }

}
