/*
 * A centred dialog that cannot be cancelled, announcing a new app version from a VersionInfo and
 * reporting whether the user chose to update. onCreate translates the labels with language(),
 * fills in the version and summary text, and wires the two buttons. onAttachedToWindow fixes the
 * window width to 75% of the screen.
 */
package com.cj.webapp_Start.video.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ScreenUtils
import com.cj.module_base.util.language
import com.cj.webapp_Start.sp_network.VersionInfo
import com.cj.webapp_Start.utils.DoubleUtils
import io.saas.usyk7v.R

class UpdateDialog(context: Context, private val info: VersionInfo?, private val callBack: (is_up: Boolean) -> Unit) : Dialog(context, R.style.StyleDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)

        val tvOk = findViewById<TextView>(R.id.tvOk)
        val tvCode = findViewById<TextView>(R.id.tvCode)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        val ivClose = findViewById<AppCompatImageView>(R.id.ivClose)
        val tvUp = findViewById<TextView>(R.id.tvUp)
        tvUp.text = language(tvUp.text.toString())
        tvOk.text = language(tvOk.text.toString())

        // With a null info, the version and summary views keep their layout text and the close
        // icon keeps its layout visibility.
        this.info?.let {
            tvCode.text = String.format(language(context.getString(R.string.new_app_up_name)), it.currentPackageVersion)
            tvContent.text = it.updateSummary
            // A forced update (appIsUpdate true) hides the close icon. Because the dialog cannot
            // be cancelled, the OK button is then the only way out.
            ivClose.visibility = if (it.appIsUpdate) View.GONE else View.VISIBLE
        }

        tvOk.setOnClickListener {
            // Taps that DoubleUtils reports as a fast repeat are ignored, so one double tap does
            // not fire the callback twice.
            if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
            this.callBack.invoke(true)
            dismiss()
        }
        ivClose.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
            this.callBack.invoke(false);dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let {
            // A 1080-pixel-wide screen, for example, gives 810 pixels; toInt() truncates any
            // fraction.
            it.setLayout((ScreenUtils.getScreenWidth() * 0.75).toInt(), WindowManager.LayoutParams.WRAP_CONTENT) // 设置宽度为屏幕的75%
            it.setGravity(Gravity.CENTER) // 居中显示
            it.setWindowAnimations(android.R.style.Animation_Dialog)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

}
