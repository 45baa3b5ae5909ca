/*
 * Shows a dialog that the back key and outside taps cannot close, saying how many more seconds of
 * viewing earn a reward; tvGo only dismisses it, while tvClose runs callBack and then dismisses.
 */
package com.xyz.informercial.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.xyz.informercial.R
import com.xyz.informercial.databinding.DialogVideoCloseBinding

class VideoCloseDialog(context: Context, private val time: Long? = null, private val callBack: () -> Unit) : Dialog(context, R.style.StyleDialog) {
    private val binding: DialogVideoCloseBinding by lazy { DialogVideoCloseBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // A null time shows 3 seconds.
        binding.tvContent.text = "仅需再浏览${time ?: 3}秒，您就可以获得本次奖励"

        binding.tvGo.setOnClickListener {
            dismiss()
        }
        binding.tvClose.setOnClickListener {
            callBack()
            dismiss()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Width is 85% of the screen, so a 1080 px screen gives 918 px; height wraps the content.
        window?.setLayout((ScreenUtils.getScreenWidth() * .85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
