/*
 * The host's setters decide which of the two views is shown. setStoryContent shows pageView and
 * setCartoonContent shows scrollView, and each starts loading on mainScope with Dispatchers.IO,
 * handing this view to loadSContent or loadCImages. getCurrentList fills storyAdapter with pages,
 * and setCContentImage appends comic images. The toolbar's callbacks, wired in init, turn its
 * actions into onEvent pairs. isExpire, collected and collectCallBack are set by the host and read
 * on page turns and collect taps. onDestroyView cancels mainScope.
 */
package com.cj.webapp_Start.video.storyview

import android.content.Context
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.mudule_file_download.db.DbHelper
import com.cj.mudule_file_download.model.StoryFileDao
import com.cj.webappStart.databinding.ViewStoryViewBinding
import com.cj.webapp_Start.video.adapter.StoryPageAdapter
import com.cj.webapp_Start.video.base.reader.story_reader.CustomStoryReader
import com.cj.webapp_Start.video.book.PageSplit
import com.cj.webapp_Start.video.util.ShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The novel and comic reader of the "story-reader" native view. A novel chapter's file is read and
 * cut into pages that fit contentTv, shown by a horizontal pager; tapping a page shows or hides the
 * bottom toolbar, tapping its upper or lower part or a volume key turns the page. A comic chapter's
 * images are decoded one by one into the scrolling list. What the page must hear of goes to onEvent
 * as (type, value): "title" (a novel chapter's, as it shows), "fontSize", "selectMode", "changeLight",
 * "toCover", "vip" (a page past the free ones while expired).
 */
class CustomStoryReadView(context: Context, private val onEvent: (Pair<String, String>) -> Unit) :
    CustomStoryReader(context), IStoryListener {

    private val binding = ViewStoryViewBinding.bind(StoryViewInflater(context).invoke())
    val contentTv: TextView = binding.contentTv
    val tvSaveText: TextView = binding.tvSaveText
    val storyAdapter: StoryPageAdapter = StoryAdapterFactory.invoke()
    private var isExpire = false
    private var collectCallBack: ((Boolean) -> Unit)? = null
    private var collected = false

    init {
        addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        binding.pageView.adapter = storyAdapter
        // A tap on a page shows the toolbar if it is hidden and hides it if it is shown.
        storyAdapter.onItemClick = {
            binding.operateView.visibility = if (binding.operateView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // isUp means the upper part of the page was tapped, which goes back one page.
        storyAdapter.onOtherClick = { isUp -> turnPage(if (isUp) -1 else 1) }
        binding.operateView.visibility = View.GONE
        // A new size re-cuts the text kept in tvSaveText, so reading restarts at page 0, and then
        // the size is reported.
        binding.operateView.onFontSize = { size ->
            getCurrentList(tvSaveText.text.toString())
            onEvent("fontSize" to size.toString())
        }
        binding.operateView.onCover = { onEvent("toCover" to mStoryInfoId.ifEmpty { mCartoonInfoId }) }
        binding.operateView.onSelectMode = { mode -> onEvent("selectMode" to mode.toString()) }
        // The starting page colours follow the switch: an unselected switch means the light theme.
        storyAdapter.setWhiteOrBlack(!binding.operateView.binding.tvLight.isSelected)
        binding.operateView.onLight = { isLight ->
            storyAdapter.setWhiteOrBlack(isLight)
            onEvent("changeLight" to isLight.toString())
        }
        // The brightness stored under "light_app" (default -1f) is applied to the window. Nothing
        // happens while there is no window.
        binding.operateView.binding.lightChange.lightAppChange = {
            window?.let { changeAppBrightness(it, ZSpUtils.getFloat("light_app", -1f)) }
        }
        // Each tap flips the local state, updates the button and hands the new state to the
        // callback from isCollect.
        binding.operateView.onCollect = {
            collected = !collected
            binding.operateView.setCollected(collected)
            collectCallBack?.invoke(collected)
        }
    }

    /** Cuts text into the pages that fit contentTv at the chosen font size (once it is laid out at that size) and shows the first. */
    fun getCurrentList(text: String) {
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ZSpUtils.getInt("font_size", 20).toFloat())
        // setTextSize asks for a new layout, so doOnLayout waits until contentTv has its new size
        // before measuring pages. If the view is already laid out and no layout is pending, the
        // block runs at once with the current metrics.
        contentTv.doOnLayout {
            storyAdapter.pages.clear()
            storyAdapter.pages.addAll(PageSplit.getPage(text, contentTv))
            storyAdapter.notifyDataSetChanged()
            binding.pageView.setCurrentItem(0, false)
        }
    }

    /** Adds one decoded comic image under the others; a failed decode adds nothing. */
    fun setCContentImage(bitmap: Bitmap?) {
        // A null bitmap is dropped without adding an empty view.
        bitmap ?: return
        val image = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(bitmap)
        }
        binding.llAddImage.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun turnPage(step: Int) {
        val target = binding.pageView.currentItem + step
        // Moves past either end are ignored quietly. On the last page, even an expired reader gets
        // no "vip" event.
        if (target < 0 || target >= storyAdapter.itemCount) return
        // While expired, only forward turns are blocked; going back still works.
        if (isExpire && step > 0) {
            onEvent("vip" to "1")
            return
        }
        binding.pageView.currentItem = target
    }

    override fun provideView(): CustomStoryReadView = this

    override fun provideSoundView(): CustomStorySoundReadView? = null

    override fun setIsExpire(isExpire: Boolean) {
        this.isExpire = isExpire
    }

    override fun updateIsExpire(isExpire: Boolean) {
        this.isExpire = isExpire
    }

    override fun setStoryInfoId(infoId: String?) {
        // Null becomes empty so that onCover's ifEmpty can fall back to the comic id.
        mStoryInfoId = infoId ?: ""
    }

    override fun setCartoonInfoId(infoId: String?) {
        mCartoonInfoId = infoId ?: ""
    }

    /** Shows the chapter kept at path content, and tells the page its title (its row's chapterName). */
    override fun setStoryContent(content: String) {
        binding.scrollView.visibility = View.GONE
        binding.pageView.visibility = View.VISIBLE
        binding.operateView.showSettings()
        mainScope.launch(Dispatchers.IO) {
            // The chapter's row is found by its path. Its customaryInfo JSON gives chapterName,
            // and a missing row or a non-string name sends no title.
            val chapter = DbHelper.getDbManager().selector(StoryFileDao::class.java).where("path", "=", content).findFirst()
            (chapter?.customaryInfo?.let { GsonUtil.jsonToMap(it)["chapterName"] } as? String)?.let { title ->
                withContext(Dispatchers.Main) { onEvent("title" to title) }
            }
            // Loading starts only after the title is delivered, because withContext suspends until
            // the main-thread send finishes.
            loadSContent(content, this@CustomStoryReadView)
        }
    }

    override fun setCartoonContent(content: List<String>?) {
        binding.pageView.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        // The previous chapter's images are cleared before the new ones are decoded in.
        binding.llAddImage.removeAllViews()
        // A null list loads nothing but still leaves the scroll view shown and empty.
        mainScope.launch(Dispatchers.IO) { loadCImages(content ?: emptyList(), this@CustomStoryReadView) }
    }

    /**
     * This sets the starting state and the callback that later collect taps report to.
     */
    override fun isCollect(isCollect: Boolean, callBack: (Boolean) -> Unit) {
        collected = isCollect
        collectCallBack = callBack
        binding.operateView.setCollected(isCollect)
    }

    override fun volumeUp() {
        turnPage(-1)
    }

    override fun volumeDown() {
        turnPage(1)
    }

    override fun share(callBack: (boolean: Boolean) -> Unit) {
        ShareDialog(context, callBack).show()
    }

    override fun onDestroyView() {
        // Cancelling the scope stops any chapter or image load still running.
        mainScope.cancel()
        removeAllViews()
    }
}
