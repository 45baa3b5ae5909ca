/*
 * A full-screen reader view that plays the audio chapters of a story through the shared
 * MediaManager player. setStorySoundInfoId loads and filters the chapter list, and setStorySoundId
 * marks the current chapter and sets the enabled state of the previous and next buttons. The
 * buttons and the directory dialog all switch chapters the same way: they update storyId, restart
 * playback through setStoryContent, refresh the buttons and report the chapter title through
 * callBack. The chapter list is loaded only by setStorySoundInfoId, so call it before
 * setStorySoundId. While isExpire is set, chapters with cornId 1 show a VIP purchase prompt
 * instead of playing.
 */
package com.cj.webapp_Start.video.storyview

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.language
import com.cj.mudule_file_download.model.StorySoundFileDao
import com.cj.webappStart.databinding.ViewStorySoundViewBinding
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.utils.getReadSoundList
import com.cj.webapp_Start.utils.MediaManager
import com.cj.webapp_Start.utils.MediaManagerListener
import com.cj.webapp_Start.video.base.reader.story_reader.BaseCustomReader
import com.cj.webapp_Start.video.util.ShareDialog

import io.saas.usyk7v.R

class CustomStorySoundReadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val callBack: (Pair<String, String>) -> Unit = {}
) : BaseCustomReader(context, attrs), IStoryListener {

    // When true, moving to a chapter whose cornId is 1 opens the buyVip prompt instead of playing
    // it. The directory dialog keeps its own copy of this flag.
    private var isExpire = false
    // Null until setStorySoundInfoId runs. After that it holds only entries with a non-empty path
    // and type 2.
    private var storyList: List<StorySoundFileDao>? = null
    private val view by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_story_sound_view, null)
    }
    private val viewBinding by lazy { ViewStorySoundViewBinding.bind(view) }

    private val directoryDialog by lazy {
        DirectorySoundDialog(context)
    }

    private val speedDialog by lazy {
        SpeedDialog(context)
    }

    // Empty until setStorySoundId runs, and findPos returns -1 for it until then.
    private var storyId = ""

    // The layout is inflated with no parent, so it is added here with explicit MATCH_PARENT
    // params.
    init {
        addView(
            viewBinding.root,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        initListener()

        directoryDialog.onBuyVipClick = {
            directoryDialog.dismiss()
            buyVip()
        }
    }

    override fun provideView(): CustomStoryReadView? {
        return null
    }

    override fun provideSoundView(): CustomStorySoundReadView? {
        return this
    }

    private fun initListener() {
        viewBinding.apply {

            // The icon shows the action that comes after the tap: pause while playing, play while
            // paused.
            ivPlay.setOnClickListener {
                if (MediaManager.isPlaying()) {
                    MediaManager.pause()
                    ivPlay.setImageResource(R.mipmap.ic_play)
                } else {
                    MediaManager.resume()
                    ivPlay.setImageResource(R.mipmap.ic_pause)
                }
            }

            ivOpenList.setOnClickListener {
                directoryDialog.show()
            }

            // The speed dialog opens only while audio is playing. A tap while paused or idle does
            // nothing.
            ivBeiSu.setOnClickListener {
                if (MediaManager.isPlaying()) {
                    speedDialog.show()
                }
            }

            llLast.setOnClickListener {
                storyList?.apply {
                    // pos is -1 when storyId is not in storyList, and there is no earlier item at
                    // index 0, so nothing happens in either case.
                    val pos = findPos(storyId)
                    if (pos < 1) return@apply
                    // For example, if isExpire is true and the chapter at pos - 1 has cornId 1,
                    // the prompt opens and storyId stays the same.
                    if (isExpire && get(pos - 1).cornId == 1) {
                        buyVip()
                    } else {
                        storyId = get(pos - 1).id
                        setStoryContent(get(pos - 1).path)
                        hasNextOrLast(pos - 1, size)
                        setTitle()
                    }
                }
            }

            llNext.setOnClickListener {
                storyList?.apply {
                    val pos = findPos(storyId)
                    // The target is pos + 1. hasNextOrLast disables llNext when pos is the last
                    // index, so a list of 3 at index 1 plays index 2 and then disables llNext.
                    if (isExpire && get(pos + 1).cornId == 1) {
                        buyVip()
                    } else {
                        storyId = get(pos + 1).id
                        setStoryContent(get(pos + 1).path)
                        hasNextOrLast(pos + 1, size)
                        setTitle()
                    }
                }
            }

            ivBack15.setOnClickListener {
                MediaManager.seekBy(-15_000)
            }

            ivFort15.setOnClickListener {
                MediaManager.seekBy(15_000)
            }
        }
    }

    private fun buyVip() {
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.system_tips).language())
            .setMessage(context.getString(R.string.vip_dao_qi).language())
            .setNegativeButton(context.getString(R.string.cancel).language()) { di, _ ->
                di.dismiss()
            }
            .setPositiveButton(context.getString(R.string.vip_buy).language()) { di, _ ->
                di.dismiss()
                // Only the positive button reports ("vip", "buyVip") to the host. Cancel just
                // closes the alert.
                callBack(Pair("vip", "buyVip"))
            }
            .create()
            .show()
    }

    override fun setStorySoundInfoId(infoId: String) {
        super.setStorySoundInfoId(infoId)
        mStorySoundInfoId = infoId
        storyList = WebApplication.storySoundList
            .getReadSoundList(infoId)
            .filter {
                it.path.isNotEmpty() && it.type == 2
            }

        // The dialog gets the same filtered list, so its items line up with the positions used
        // here.
        directoryDialog.loadStoryData(storyList)
    }

    override fun setStorySoundId(id: String) {
        super.setStorySoundId(id)
        storyId = id

        storyList?.apply {
            val vb = viewBinding

            // With zero or one chapter, both buttons stay disabled.
            if (size <= 1) {
                vb.llNext.isEnabled = false
                vb.llLast.isEnabled = false
            } else {
                // If storyId is not in the list, pos is -1 and neither edge matches, so both
                // buttons stay enabled.
                hasNextOrLast(findPos(storyId), size)
            }
        }

        // This is set again on every call. Choosing the chapter that is already current returns
        // early, so playback does not restart.
        directoryDialog.onItemClick = setOnItemClick@{ id, content ->
            if (storyId == id) return@setOnItemClick
            storyId = id
            setStoryContent(content)
            storyList?.apply {
                hasNextOrLast(findPos(storyId), size)
            }
            setTitle()
        }
    }

    override fun setStoryContent(content: String) {
        super.setStoryContent(content)
        viewBinding.apply {
            // When idle, the new track starts at once. In any other state the player is reset
            // first and then the new track starts.
            if (MediaManager.isIdle()) {
                playSound(content)
                ivPlay.setImageResource(R.mipmap.ic_pause)
            } else {
                if (MediaManager.isPlaying()) {
                    MediaManager.pause()
                }
                MediaManager.reset()
                playSound(content)
                ivPlay.setImageResource(R.mipmap.ic_pause)
            }

        }
    }

    private fun playSound(url: String) {
        MediaManager.playSound(context, url, object : MediaManagerListener {
            // On completion or error the play icon is shown, so the next tap on ivPlay calls
            // resume.
            override fun onCompletion(mp: MediaPlayer) {
                super.onCompletion(mp)
                viewBinding.ivPlay.setImageResource(R.mipmap.ic_play)
            }

            override fun onError(mp: MediaPlayer, what: Int, extra: Int) {
                super.onError(mp, what, extra)
                viewBinding.ivPlay.setImageResource(R.mipmap.ic_play)
            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The shared player is reset and then released whenever this view leaves the window.
        MediaManager.reset()
        MediaManager.release()
    }


    override fun onDestroyView() {
        // This calls the detach logic directly, so the player is released even while the view is
        // still attached. The inflated layout is then removed.
        onDetachedFromWindow()
        removeView(view)

    }

    override fun setCartoonContent(cartoonContent: List<String>?) {
        super.setCartoonContent(cartoonContent)
    }

    override fun setStoryId(storyId: String?) {
        super.setStoryId(storyId)
    }

    override fun setCartoonId(cartoonId: String?) {
        super.setCartoonId(cartoonId)
    }

    override fun setCartoonInfoId(cartoonInfoId: String?) {
        super.setCartoonInfoId(cartoonInfoId)
    }

    override fun setStoryInfoId(storyInfoId: String?) {
        super.setStoryInfoId(storyInfoId)
    }

    override fun share(callBack: (Boolean) -> Unit) {
        ShareDialog(context, callBack).show()
    }

    override fun volumeDown() {
        super.volumeDown()
    }

    override fun volumeUp() {
        super.volumeUp()
    }

    // The dialog keeps its own copy of the flag, so both are updated together.
    override fun setIsExpire(isExpire: Boolean) {
        this.isExpire = isExpire
        directoryDialog.isExpire = isExpire
    }

    private fun setTitle() {

        storyList?.also {
            // If no chapter matches storyId, setTitle returns without calling callBack.
            val story = it.find { bean ->
                bean.id == storyId
            } ?: return

            // customaryInfo must be JSON that maps to an object with a string chapterName. A
            // missing or non-string value makes the cast throw.
            val customerInfo = GsonUtil.jsonToMap(story.customaryInfo) as Map<String, Any>
            val title = customerInfo["chapterName"] as String
            // The host receives the pair ("title", chapterName).
            callBack(Pair("title", title))
        }
    }

    // Searches from both ends towards the middle; -1 if not found
    private fun findPos(storyId: String): Int {
        storyList?.run {
            var start = 0
            var end = size - 1
            // The search checks one index from each end per pass. For ids [a, b, c, d] and target
            // c, the first pass checks 0 and 3, and the second pass finds c at 2.
            while (start <= end) {
                if (storyId == get(start).id) return start
                if (storyId == get(end).id) return end
                end--
                start++
            }
        }
        return -1
    }

    // All flags are reset first, then the edges are disabled. For pos 0 and listSize 1, both
    // buttons end up disabled.
    private fun hasNextOrLast(pos: Int, listSize: Int) {
        resetLastNext()
        viewBinding.apply {
            if (pos == 0) {
                llLast.isEnabled = false
            }

            if (pos == listSize - 1) {
                llNext.isEnabled = false
            }
        }
    }

    private fun resetLastNext() {
        viewBinding.apply {
            llLast.isEnabled = true
            llNext.isEnabled = true
        }
    }
}
