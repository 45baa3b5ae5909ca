/*
 * A FrameLayout that inflates view_jump through view binding and hosts its root as the only child,
 * exposing its tvJump view.
 */
package com.xyz.informercial.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.xyz.informercial.R
import com.xyz.informercial.databinding.ViewJumpBinding
import com.xyz.informercial.ktx.inflate

class JumpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val binding by lazy { ViewJumpBinding.bind(context.inflate(R.layout.view_jump, null)) }

    val tvJump by lazy { binding.tvJump }

    init {
        removeAllViews()
        addView(binding.root)
    }

}
