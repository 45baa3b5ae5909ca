package com.cj.webapp_Start.video.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.cj.webapp_Start.video.storyview.IStartListener
import com.mh.star_live_extensions.manager.StarLiveManager

import io.saas.usyk7v.R

class StartLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IStartListener {

    /**
     * Fetched once on first loadView and kept, so later calls add the same fragment instance.
     */
    private val fragment:Fragment by lazy {
        StarLiveManager.getInstance().liveFragment
    }
    private val view:View by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_start_live, null)
    }
    private var activity: FragmentActivity? = null

    private companion object {
        /** The view whose container currently holds the shared fragment. */
        var owner: StartLiveView? = null
    }

    fun loadView(activity: FragmentActivity){
        this.activity = activity
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // a previous view's removal of the fragment runs first, or it would undo this add's container
        activity.supportFragmentManager.executePendingTransactions()
        if (fragment.isAdded) {
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
        owner = this
        val transaction = activity.supportFragmentManager.beginTransaction()
        // R.id.container must be inside the inflated layout added just above, so the view is added
        // before the transaction runs.
        transaction.add(R.id.container, fragment)
        transaction.commit()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the inflated layout and, if this view still holds the process's one live fragment,
        // takes it out with it, so that the next view can add it again.
        removeAllViews()
        if (owner === this) {
            owner = null
            activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
        }
    }

    override fun provideView(): StartLiveView {
        return this
    }

}
