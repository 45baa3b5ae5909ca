/*
 * Supplies one empty frame page per video item. Binding only stores the position, so the pages
 * carry no video content of their own.
 */
package com.cj.webapp_Start.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cj.webapp_Start.plugin.bean.VideoDetailBean
import io.saas.usyk7v.R

/**
 * Pages of the vertical short-video pager: each page is an empty frame (liveRoomView) that the
 * one shared player joins when its page is selected; the holder is the page view's tag, so the
 * pager can find a page's position.
 */
class MyLiveAdapter2(private val context: Context) : RecyclerView.Adapter<MyLiveAdapter2.MyHolder>() {
    private val data = mutableListOf<VideoDetailBean>()

    /**
     * The items are copied into the adapter's own list, and notifyDataSetChanged rebinds every
     * page.
     */
    fun setList(list: MutableList<VideoDetailBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the internal list itself, so changing it bypasses the adapter's notifications.
     */
    fun getData(): MutableList<VideoDetailBean> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder =
        MyHolder(LayoutInflater.from(context).inflate(R.layout.item_my_live2, parent, false) as FrameLayout)

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        // A recycled page gets its new position here, and the pager reads it through the frame's
        // tag.
        holder.mPosition = position
    }

    override fun getItemCount(): Int = data.size

    class MyHolder(val liveRoomView: FrameLayout) : RecyclerView.ViewHolder(liveRoomView) {
        var mPosition = 0

        init {
            liveRoomView.tag = this
        }
    }
}
