/*
 * A full-width dialog anchored to the bottom of the screen that shows the speed layout, inflated
 * lazily through view binding. Unlike the other dialogs it uses the default dialog theme.
 */
package com.cj.webapp_Start.video.storyview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.cj.webappStart.databinding.DialogSpeedBinding

class SpeedDialog(context: Context) : Dialog(context) {
    private val viewBinding: DialogSpeedBinding by lazy {
        DialogSpeedBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Window attributes are applied once the dialog is attached: the width is the screen
        // width, the height wraps the content, and the dialog slides in with the input-method
        // animation.
        window?.run {
            setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(android.R.style.Animation_InputMethod)
            setGravity(Gravity.BOTTOM)
        }
    }
}
