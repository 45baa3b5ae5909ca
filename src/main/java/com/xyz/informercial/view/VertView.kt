/*
 * Builds a small label from the view_ad layout: a row with an optional icon and a text, drawn over
 * a RoundedView background. The init block inflates the layout, puts it in as the only child, and
 * styles it from the vv_* attributes: background mode and colour, text size, icon size and
 * spacing, padding and corner radius. The icon starts hidden, and the child views are public so
 * callers can set the text, image and colours.
 */
package com.xyz.informercial.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.xyz.informercial.R
import com.xyz.informercial.databinding.ViewAdBinding
import com.xyz.informercial.ktx.color
import com.xyz.informercial.ktx.inflate

/**
 * 标签
 */
class VertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with no parent; init attaches the root, so the first access happens there.
     */
    private val binding: ViewAdBinding by lazy {
        ViewAdBinding.bind(context.inflate(R.layout.view_ad, null))
    }

    val ivVertiser: ImageView by lazy {
        binding.ivVertiser
    }

    val tvVertiser: TextView by lazy {
        binding.tvVertiser
    }

    val llParent: LinearLayout by lazy {
        binding.parentV
    }

    val roundedView: RoundedView by lazy {
        binding.roundedView
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.VertView, defStyleAttr, 0)
        removeAllViews()
        addView(binding.root)
        // Callers must make the icon visible themselves.
        ivVertiser.visibility = GONE
        // Missing vv_has_bg counts as true; only an explicit false picks the plain style.
        val hasBackground = if (array.hasValue(R.styleable.VertView_vv_has_bg)) array.getBoolean(
            R.styleable.VertView_vv_has_bg,
            false
        ) else true
        // Plain style ignores vv_bg_color, but the padding attributes below can still set padding
        // again.
        if (!hasBackground) {
            llParent.setPadding(0, 0, 0, 0)
            roundedView.setColor(Color.TRANSPARENT)
            tvVertiser.setTextColor(context.color(R.color.desc_color))
            ivVertiser.imageTintList = ColorStateList.valueOf(context.color(R.color.desc_color))
        } else if (array.hasValue(R.styleable.VertView_vv_bg_color)) {
            val color = array.getColor(R.styleable.VertView_vv_bg_color, Color.TRANSPARENT)
            roundedView.setColor(color)
        } else {
            roundedView.setColor(context.color(R.color.vert_color))
        }
        if (array.hasValue(R.styleable.VertView_vv_text_size)) {
            val size = array.getDimension(R.styleable.VertView_vv_text_size, 10f)
            // getDimension gives pixels, and textSize expects sp; 20px at a scale of 2 becomes
            // 10sp.
            tvVertiser.textSize = SizeUtils.px2sp(size).toFloat()
        }
        if (array.hasValue(R.styleable.VertView_vv_icon_size)) {
            val size = array.getDimension(R.styleable.VertView_vv_icon_size, 11f).toInt()
            ivVertiser.layoutParams.width = size
            ivVertiser.layoutParams.height = size
        }
        if (array.hasValue(R.styleable.VertView_vv_drawable_padding)) {
            val tagPadding =
                array.getDimension(R.styleable.VertView_vv_drawable_padding, 3f).toInt()
            (ivVertiser.layoutParams as LinearLayout.LayoutParams).marginEnd =
                tagPadding.toInt()
        }
        // Kept outside the block so vertical padding reuses it; with h=16 and v=4 the padding is
        // (16,4,16,4), and with only v set the sides become 0.
        var paddingH = 0
        if (array.hasValue(R.styleable.VertView_vv_padding_h)) {
            paddingH =
                array.getDimension(R.styleable.VertView_vv_padding_h, 8f).toInt()
            llParent.setPadding(paddingH, 0, paddingH, 0)
        }
        if (array.hasValue(R.styleable.VertView_vv_padding_v)) {
            val paddingV =
                array.getDimension(R.styleable.VertView_vv_padding_v, 2f).toInt()
            llParent.setPadding(paddingH, paddingV, paddingH, paddingV)
        }
        // The radius is in pixels, with 1px when the attribute is absent.
        if (array.hasValue(R.styleable.VertView_vv_round)) {
            val round = array.getDimension(R.styleable.VertView_vv_round, 2f)
            roundedView.setRound(round)
        } else {
            roundedView.setRound(1f)
        }
        array.recycle()
    }
}
