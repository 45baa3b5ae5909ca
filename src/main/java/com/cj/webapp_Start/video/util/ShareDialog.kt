/*
 * A bottom-sheet dialog that offers copy and share actions, reports the choice through one Boolean
 * callback and then closes itself. onCreate wires the clicks and colours the views from a stored
 * light/dark preference. onAttachedToWindow sizes and anchors the window once it exists.
 */
package com.cj.webapp_Start.video.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.module_base.util.ZSpUtils

class ShareDialog(context: Context, private val callBack: (is_copy: Boolean) -> Unit) :
        Dialog(context, io.saas.usyk7v.R.style.StyleDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(io.saas.usyk7v.R.layout.dialog_share)

        val llParent =
                findViewById<LinearLayout>(io.saas.usyk7v.R.id.llParent)
        val llBg =
                findViewById<LinearLayout>(io.saas.usyk7v.R.id.llBg)
        val tvCopy =
                findViewById<TextView>(io.saas.usyk7v.R.id.tvCopy)
        val tvShare =
                findViewById<TextView>(io.saas.usyk7v.R.id.tvShare)
        val tvCancel =
                findViewById<TextView>(io.saas.usyk7v.R.id.tvCancel)

        // The copy row reports true and the share row reports false. The callback runs before
        // dismiss, so the caller gets the choice while the dialog is still showing.
        findViewById<LinearLayout>(io.saas.usyk7v.R.id.llCopy).setOnClickListener {
            this.callBack.invoke(true)
            dismiss()
        }
        findViewById<LinearLayout>(io.saas.usyk7v.R.id.llShare).setOnClickListener {
            this.callBack.invoke(false)
            dismiss()
        }
        // Cancel closes without calling back. Outside taps and back presses, which are allowed
        // below, also close it with no callback, so the caller gets no event when the user backs
        // out.
        tvCancel.setOnClickListener {
            dismiss()
        }

        // The preference defaults to true, so with no stored value the light scheme applies: a
        // white panel, black text and a light grey outer background.
        if (ZSpUtils.getBoolean("light_or_black", true)) {
            llBg.setBackgroundColor(Color.WHITE)
            tvCopy.setTextColor(Color.BLACK)
            tvShare.setTextColor(Color.BLACK)
            tvCancel.setTextColor(Color.BLACK)
            llParent.setBackgroundColor(Color.parseColor("#f5f5f5"))
        } else {
            llBg.setBackgroundColor(Color.BLACK)
            tvCopy.setTextColor(Color.WHITE)
            tvShare.setTextColor(Color.WHITE)
            tvCancel.setTextColor(Color.WHITE)
            llParent.setBackgroundColor(ContextCompat.getColor(context, io.saas.usyk7v.R.color.color_1F1F1F))
        }
    }

    /**
     * Width MATCH_PARENT with WRAP_CONTENT height and bottom gravity gives a full-width sheet that
     * slides in with the input-method animation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let {
            it.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.BOTTOM) // 设置底部显示
            it.setWindowAnimations(android.R.style.Animation_InputMethod)
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

}
