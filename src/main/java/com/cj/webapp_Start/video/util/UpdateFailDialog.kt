/*
 * A centred dialog that cannot be cancelled, shown when an update download fails. Its single
 * button runs goBack and then closes it. The title, message and button texts are set in code
 * through language(), replacing the layout's text.
 */
package com.cj.webapp_Start.video.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.cj.module_base.util.language
import com.cj.webapp_Start.utils.DoubleUtils
import io.saas.usyk7v.R

class UpdateFailDialog(context: Context, private val goBack: () -> Unit) : Dialog(context, R.style.StyleDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_fail)

        val tvOk = findViewById<TextView>(R.id.tvOk)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        val tvUp = findViewById<TextView>(R.id.tvUp)
        tvUp.text = language(context.getString(R.string.download_fail))
        tvContent.text = language("发现最新版本，前往官网下载")

        tvOk.text = language("前往")

        // The repeat-tap guard keeps goBack from running twice. goBack runs before dismiss.
        tvOk.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
            goBack.invoke()
            dismiss()
        }
    }

    /**
     * Outside touches and back presses are disabled, so the button is the only way for the user to
     * close the dialog.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let {
            it.setLayout((ScreenUtils.getScreenWidth() * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT) // 设置宽度为屏幕的75%
            it.setGravity(Gravity.CENTER) // 居中显示
            it.setWindowAnimations(android.R.style.Animation_Dialog)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

}
