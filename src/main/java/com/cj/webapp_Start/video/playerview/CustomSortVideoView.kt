/*
 * Shows a vertical list of video pages and plays them with one shared XyVideoView2 that is moved
 * into whichever page is current. setUp fills MyLiveAdapter2 and posts startPlay(0), and later
 * page selections post startPlay for the new page. startPlay detaches the player, places it in the
 * selected page's liveRoomView and then resets, sets up and starts it. A one-item list hides the
 * pager and puts the player straight into this layout instead. Player events are passed on to the
 * registered CustomSortPlayerCallBack, and visibility and detach changes pause, resume or destroy
 * playback.
 */
package com.cj.webapp_Start.video.playerview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.cj.webapp_Start.plugin.bean.VideoDetailBean
import com.cj.webapp_Start.video.adapter.MyLiveAdapter2
import com.cj.webapp_Start.video.listener.CustomSortPlayerCallBack
import com.cj.webapp_Start.video.listener.ISortVideoPlayer
import com.cj.webapp_Start.view.XyVideoView2
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import com.xyz.informercial.ktx.disEnabledOverScrollMode

import io.saas.usyk7v.R

class CustomSortVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? ,defStyleAttr:Int,defStyleRes:Int = 0) :
    FrameLayout(context, attrs,defStyleAttr,defStyleRes),
    ISortVideoPlayer {


    companion object{
        /**
         * Shared by every instance because it lives in the companion; it starts at 0 and setUp sets
         * it back to 0, so onPageSelected(0) returns early and page 0 is started by setUp instead.
         */
        var  playCurrentPosition = 0
    }
    private var justViewpager: ViewPager2? = null//可以左右拖动的ViewPager
    private var mViewPagerImpl: RecyclerView? = null//实现ViewPager翻页的RecycleView
    private var myLiveAdapter: MyLiveAdapter2? = null
    /**
     * The single player instance that every page shares; it is created once and only re-parented
     * after that.
     */
    private var xyVideoView2: XyVideoView2? = null
    /**
     * Receives the forwarded player events; while it is null, those events are dropped.
     */
    private var sortPlayerCallBack:CustomSortPlayerCallBack? = null
    constructor(context: Context) : this(context, null,0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    init {
        init(context)
    }

    private fun init(context: Context) {

        // The layout is inflated without a root and then added with -1, -1, which means
        // MATCH_PARENT in both directions.
        val view = LayoutInflater.from(context).inflate(R.layout.view_page_sort_video, null)
        addView(view, -1, -1)
        justViewpager = view.findViewById(R.id.videoViewpager)
        justViewpager?.let { pager ->
            myLiveAdapter = MyLiveAdapter2(context)
            pager.adapter = myLiveAdapter
            pager.offscreenPageLimit = 2//预加载
            pager.disEnabledOverScrollMode()//禁止越界滑动效果
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Selecting the page that is already playing does nothing, so playback is not
                    // restarted.
                    if (playCurrentPosition == position){
                        return
                    }

                    playCurrentPosition = position
                    pager.postDelayed({
                        Log.d("viewPager", "onPageSelected: " + position)
                        startPlay(position)
                    }, 10)
                }

            })

            initVideoView()
            // A ViewPager2's first child is its internal RecyclerView, and startPlay searches that
            // view's children to find the page holder.
            mViewPagerImpl = pager.getChildAt(0) as RecyclerView

        }


    }

    /**
     * This runs from init and again on every startPlay, and it rebinds the four callbacks each
     * time. Because the lambdas are assigned rather than added, they replace the old ones instead
     * of stacking up.
     */
    private fun initVideoView() {

        if (xyVideoView2 == null) {
            xyVideoView2 = XyVideoView2(context)
        }
        xyVideoView2?.onProgressBack = { currentPosition, secProgress, currentDuration ->
            sortPlayerCallBack?.onProgressBack(currentPosition, secProgress, currentDuration)
        }

        xyVideoView2?.onCompletePlay = {
            sortPlayerCallBack?.onCompletePlay()
        }

        xyVideoView2?.backPage = {
            sortPlayerCallBack?.onBackPage()
        }

        xyVideoView2?.startPlayBack = {
            sortPlayerCallBack?.onStartPlay()
        }
    }

    /**
     * Android throws if a view that already has a parent is added elsewhere, so the player is
     * detached first. Only a FrameLayout parent is handled.
     */
    private fun removeViewFormParent(v: View?) {
        if (v == null) {
            return
        }
        val parent = v.parent
        if (parent is FrameLayout) {
            (parent as FrameLayout).removeView(v)
        }
    }

    internal fun startPlay(position: Int) {
        if (mViewPagerImpl == null) {
            return
        }
        initVideoView()
        val simCount = myLiveAdapter?.getData()?.size ?: 0

        // With exactly one item the pager is hidden and the player fills this FrameLayout
        // directly. For example, a list of size 1 and position 0 plays getData()[0] here.
        if (simCount == 1) {
            justViewpager?.visibility = GONE
            xyVideoView2?.onXDestroyView()
            removeViewFormParent(xyVideoView2)
            addView(xyVideoView2, -1, -1)
            post {
                val simAdapter = myLiveAdapter
                simAdapter?.let {
                    val c = it.getData()[position]
                    xyVideoView2?.onVideoReset()
                    xyVideoView2?.setUp(c)
                    xyVideoView2?.startPlayLogic()
                }
            }
        }else{
            // Only the page views that are currently laid out are searched. If no holder's
            // mPosition matches, the player is detached and nothing is started.
            val childCount = mViewPagerImpl?.childCount ?: 0
            for (i in 0 until childCount) {
                val pagerV = mViewPagerImpl!!.getChildAt(i)
                // The cast expects every page view's tag to be a MyHolder; any other tag throws
                // here.
                val simHolder = pagerV.getTag() as MyLiveAdapter2.MyHolder
                if (simHolder.mPosition == position) {
                    xyVideoView2?.onXDestroyView()
                    removeViewFormParent(xyVideoView2)
                    simHolder.liveRoomView.post {
                        try {
                            simHolder.liveRoomView.addView(xyVideoView2, -1, -1)
                            val simAdapter = myLiveAdapter
                            simAdapter?.let {
                                val c = it.getData()[position]

                                // The order matters: the player is reset first, then given the new
                                // item, then started.
                                xyVideoView2?.onVideoReset()
                                xyVideoView2?.setUp(c)
                                xyVideoView2?.startPlayLogic()
                                Log.d("viewPager", "addVideoView: " + position)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    /**
     * Fires when this view or an ancestor changes visibility, and both INVISIBLE and GONE pause
     * playback.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE) {
            xyVideoView2?.onXResume()
        } else {
            xyVideoView2?.onXPause()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player object is kept, so a later startPlay reuses it through initVideoView.
        xyVideoView2?.onXDestroyView()
    }


    /**
     * 设置布局数据
     */
    override fun setUp(videoDetailBean: MutableList<VideoDetailBean>): Boolean {
        myLiveAdapter?.setList(videoDetailBean)
        // setUp starts page 0 itself, so the shared position is brought back to match it.
        playCurrentPosition = 0
        // The pager may have been hidden by an earlier one-item list; startPlay hides it again if needed.
        justViewpager?.visibility = VISIBLE
        // The internal RecyclerView is looked up again before playback starts.
        mViewPagerImpl = justViewpager?.getChildAt(0) as RecyclerView
        // This is posted so that startPlay runs after the new list has been handed to the pager.
        justViewpager?.post { startPlay(0) }
        return true
    }

    /**
     * 设置回调
     */
    override fun setCustomSortPlayerCallBack(callBack: CustomSortPlayerCallBack?) {
        sortPlayerCallBack = callBack
    }






    /**
     * Delegates to the shared player's manager.
     */
    override fun getGsyVideoPlayer(): GSYVideoViewBridge? = xyVideoView2?.getGSYVideoManager()


}
