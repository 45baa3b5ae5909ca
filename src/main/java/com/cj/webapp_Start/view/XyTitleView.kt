/*
 * Player title bar: it inflates its layout, sends back-icon taps to backPage and speed-row taps to
 * clickSpeedListener, and keeps currentSpeed matched to the speed text so each tap reports the
 * last speed set.
 */
package com.cj.webapp_Start.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cj.module_base.util.language
import io.saas.usyk7v.R

class XyTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * 返回监听
     */
    var backPage: (() -> Unit)? = null

    /**
     * 选择速度回调
     */
    var clickSpeedListener: ((Float) -> Unit)? = null

    /**
     * 当前播放速度
     */
    private var currentSpeed: Float = 1.0f

    private var mTitle: TextView? = null

    private var mBeiSu: TextView? = null

    private var llBei: LinearLayout? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.xy_dkplayer_layout_title_view, this, true)
        mTitle = findViewById(androidx.media.R.id.title)
        mBeiSu = findViewById(R.id.tvBei)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            backPage?.invoke()
        }
        llBei = findViewById(R.id.llBei)
        llBei?.setOnClickListener {
            // Reports currentSpeed, which stays 1.0f until setPlaySpeedText is first called.
            clickSpeedListener?.invoke(currentSpeed)
        }
        // 初始化倍速文本（支持国际化）
        try {
            mBeiSu?.let {
                // Translates the layout's initial speed label; any exception is only logged, so
                // the view is still built.
                it.text = it.text.toString().language()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setTitle(title: String?) {
        mTitle?.text = title
        // Each title set also makes the speed row and title visible.
        llBei?.visibility = VISIBLE
        mTitle?.visibility = VISIBLE
    }

    /**
     * 设置当前播放速度文本
     */
    fun setPlaySpeedText(speed: Float) {
        this.currentSpeed = speed
        // For example, 1.5f shows as "1.5"; unlike the initial label, this text does not go
        // through language().
        mBeiSu?.text = speed.toString()
    }
}
