/*
 * Shows banner entries as full-size pages of a ViewPager2 built in code. The adapter makes an
 * AdVideoView for video entries and a center-cropped, Glide-loaded ImageView for the rest.
 * setEntries swaps the list and, when looping, starts a main-thread Runnable that advances one
 * page every INTERVAL and reposts itself. Attaching to and detaching from a window call start and
 * stop, so the turning only runs while the view is on screen.
 */
package com.xyz.informercial.view.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.xyz.informercial.view.banner.entry.ImageVideBannerEntry
import com.xyz.informercial.view.video.AdVideoView

/**
 * The ad banner: its entries as pages (images, or videos muted as asked), turned every few seconds
 * while looping; a tap on a page is reported with its position.
 */
class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private val handler = Handler(Looper.getMainLooper())
    private var entries: List<ImageVideBannerEntry> = emptyList()
    private var loop = false
    private var clickListener: ((View, Int) -> Unit)? = null
    private val turn = object : Runnable {
        override fun run() {
            // Wraps to the first page after the last: with 3 entries, item 2 goes to (2 + 1) % 3 =
            // 0.
            if (entries.size > 1) pager.currentItem = (pager.currentItem + 1) % entries.size
            // Reposts itself unconditionally, so it keeps running until removeCallbacks; with one
            // entry it only waits.
            handler.postDelayed(this, INTERVAL)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = if (viewType == 1) AdVideoView(parent.context) else ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return object : RecyclerView.ViewHolder(view) {}
            }

            // Video entries get view type 1, which onCreateViewHolder answers with an AdVideoView.
            override fun getItemViewType(position: Int) = if (entries[position].entry.isVideo) 1 else 0

            override fun getItemCount() = entries.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = entries[position]
                val view = holder.itemView
                if (view is AdVideoView) {
                    view.setUrl(item.entry.url ?: "")
                    view.setMute(item.isMute)
                    view.start()
                } else {
                    Glide.with(view).load(item.entry.url).into(view as ImageView)
                }
                // The listener is read at click time, so setting it after binding still takes
                // effect; the position passed is the one from this bind.
                view.setOnClickListener { clickListener?.invoke(it, position) }
            }
        }
    }

    fun setPageTransformer(reverse: Boolean, transformer: ViewPager2.PageTransformer) {
        pager.layoutDirection = if (reverse) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        pager.setPageTransformer(transformer)
    }

    fun setOnPageClickListener(listener: (View, Int) -> Unit) {
        clickListener = listener
    }

    @Suppress("NotifyDataSetChanged")
    fun setEntries(list: List<ImageVideBannerEntry>, isLoop: Boolean) {
        entries = list
        loop = isLoop
        pager.adapter?.notifyDataSetChanged()
        if (loop) start()
    }

    fun start() {
        // Removing first keeps at most one turn queued, since start runs from setEntries as well
        // as on attach.
        handler.removeCallbacks(turn)
        if (loop && entries.size > 1) handler.postDelayed(turn, INTERVAL)
    }

    fun stop() {
        handler.removeCallbacks(turn)
    }

    fun release() {
        stop()
        entries = emptyList()
        pager.adapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
