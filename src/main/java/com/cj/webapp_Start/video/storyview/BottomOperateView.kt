/*
 * Keeps the reader's settings in ZSpUtils and reports every change to its holder through the
 * nullable callbacks. Font size and page-turn mode are written to storage before their callback
 * fires, so a handler that reads storage already sees the new value. showSettings rebuilds both
 * displays from storage whenever the holder asks. Night mode and the collect mark live only in the
 * buttons' selected flags.
 */
package com.cj.webapp_Start.video.storyview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cj.module_base.util.ZSpUtils
import com.cj.webappStart.databinding.DialogBottomOperateBinding

/**
 * The story reader's bottom toolbar (dialog_bottom_operate): font size down/up, page-turn mode,
 * brightness, night mode, to the book's cover, collect. It tells the reader through the callbacks;
 * the font size is kept in "font_size" as the page adapter reads it.
 */
class BottomOperateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = DialogBottomOperateBinding.inflate(LayoutInflater.from(context), this, true)
    var onFontSize: ((Int) -> Unit)? = null
    var onCover: (() -> Unit)? = null
    var onCollect: (() -> Unit)? = null
    var onSelectMode: ((Int) -> Unit)? = null
    var onLight: ((Boolean) -> Unit)? = null
    // page-turn modes 1 and 2, kept in "selectMode" as the page hands it in
    private val onTab = TabView.OnTabSelectListener { position ->
        ZSpUtils.put("selectMode", position + 1)
        // Position 0 is stored and reported as mode 1, position 1 as mode 2.
        onSelectMode?.invoke(position + 1)
    }

    init {
        showSettings()
        // night mode is the switch's selected state
        binding.tvLight.setOnClickListener {
            // Selected means night, so every value passed on below is inverted: true means the
            // light theme.
            it.isSelected = !it.isSelected
            binding.lightChange.setLightBlack(!it.isSelected)
            onLight?.invoke(!it.isSelected)
        }
        binding.tvFontAdd.setOnClickListener { changeFontSize(2) }
        binding.tvFontSub.setOnClickListener { changeFontSize(-2) }
        binding.tvCover.setOnClickListener { onCover?.invoke() }
        binding.tvCollect.setOnClickListener { onCollect?.invoke() }
    }

    /** Font sizes run from 12 to 40 in steps of 2. */
    private fun changeFontSize(step: Int) {
        // The stored value, default 20, is moved one step and clamped. From 40, pressing plus
        // gives 42, which is clamped back to 40. From 12, pressing minus stays at 12, yet the
        // callback still fires.
        val size = (ZSpUtils.getInt("font_size", 20) + step).coerceIn(12, 40)
        ZSpUtils.put("font_size", size)
        showFontSize()
        onFontSize?.invoke(size)
    }

    /** Shows the stored font size and page-turn mode (the page stores its own after the panel is built) without telling the page. */
    fun showSettings() {
        showFontSize()
        // The listener is detached while the stored mode is selected. Any callback that selectPos
        // raises therefore neither writes the mode again nor reports it to the page.
        binding.fanView.setOnTabSelectListener(null)
        binding.fanView.selectPos(ZSpUtils.getInt("selectMode", 1) - 1)
        binding.fanView.setOnTabSelectListener(onTab)
    }

    private fun showFontSize() {
        binding.tvFontSize.text = ZSpUtils.getInt("font_size", 20).toString()
    }

    /**
     * This only marks the button; whoever sets onCollect keeps the real state.
     */
    fun setCollected(collected: Boolean) {
        binding.tvCollect.isSelected = collected
    }
}
