/*
 * A full-width dialog anchored to the bottom of the screen that lists story sound chapters through
 * StoryCartoonAdapter. The caller sets isExpire, then calls loadStoryData. That call fills in the
 * title and chapter count, sets up the adapter, and decides what an item tap does. A tap goes
 * either to onBuyVipClick or to onItemClick, and onItemClick is followed by dismissal.
 */
package com.cj.webapp_Start.video.storyview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.mudule_file_download.model.StorySoundFileDao
import com.cj.webappStart.databinding.DialogDirectorySoundBinding
import com.cj.webapp_Start.video.adapter.StoryCartoonAdapter
import com.cj.webapp_Start.video.util.Config
import io.saas.usyk7v.R

class DirectorySoundDialog(context: Context) : Dialog(context, R.style.StyleDialog) {
    private val viewBinding: DialogDirectorySoundBinding by lazy {
        DialogDirectorySoundBinding.inflate(
            layoutInflater
        )
    }
    private val iAdapter by lazy { StoryCartoonAdapter(context) }

    var onItemClick: ((soundId: String, infoId: String) -> Unit)? = null
    var onBuyVipClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.run {
            setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(android.R.style.Animation_InputMethod)
            setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * This is read while loading, where it is passed to the adapter, and again on every tap, so it
     * must be set before loadStoryData runs.
     */
    var isExpire: Boolean = false
    var storyList: List<StorySoundFileDao>? = null
    fun loadStoryData(list: List<StorySoundFileDao>?) {
        storyList = list
        with(viewBinding) {
            // With a null list the title, count and adapter data are skipped, but the theme, the
            // adapter and the tap handler are still set up.
            storyList?.let {
                if (it.isNotEmpty()) {
                    // The title comes from the "title" key of the first item's customaryInfo JSON,
                    // so an empty list leaves the name text unchanged.
                    val m = GsonUtil.jsonToMap(it[0].customaryInfo) as Map<String, Any>
                    name.text = m["title"] as String
                }

                // The count is written even for an empty list, which shows 0.
                tvTotal.text = ("共${it.size}章")
                iAdapter.setStorySoundData(it, isExpire)
            }
            // The theme flag is read from preferences under Config.light_or_black and is true when
            // unset.
            iAdapter.setLightBlack(ZSpUtils.getBoolean(Config.light_or_black, true))
            recyclerView.adapter = iAdapter

            // For example, with isExpire true and isVip 1 the buy-VIP callback fires and the
            // dialog stays open. Any other case passes soundId and content to onItemClick and then
            // dismisses.
            iAdapter.setOnItemClick { soundId, content, isVip ->
                if (isExpire && isVip == 1) {
                    onBuyVipClick?.invoke()
                } else {
                    onItemClick?.invoke(soundId, content)
                    dismiss()
                }
            }
        }
    }

}
