/*
 * Shows novel content pages in a RecyclerView, one item per page, styled by a shared light or dark
 * flag and a font size read from preferences. The host fills pages and sets the two callbacks: a
 * tap on the text fires onItemClick, and taps on the up and down views fire onOtherClick with true
 * or false. setWhiteOrBlack changes the mode and rebinds every item.
 */
package com.cj.webapp_Start.video.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cj.module_base.util.ZSpUtils
import com.cj.webapp_Start.video.book.NovelContentPage

import io.saas.usyk7v.R

class StoryPageAdapter : RecyclerView.Adapter<StoryPageAdapter.MyViewHolder>() {
    /**
     * Only setWhiteOrBlack calls notifyDataSetChanged here, so the caller must notify after
     * changing this list.
     */
    var pages = arrayListOf<NovelContentPage>()
    /**
     * Receives true from the up view and false from the down view.
     */
    var onOtherClick: ((isUp: Boolean) -> Unit)? = null
    var onItemClick: (() -> Unit)? = null

    var isWhite = false

    /*设置模式*/
    fun setWhiteOrBlack(isWhite: Boolean) {
        this.isWhite = isWhite
        // Rebinds all items so rows already on screen pick up the new colors.
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        val up: View = itemView.findViewById(R.id.up)
        val down: View = itemView.findViewById(R.id.down)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_story_content, parent, false)
        )
    }

    override fun getItemCount() = pages.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val page = pages[position]
        // The "font_size" preference is read on every bind, with a default of 20 sp, so a new size
        // shows only after items are rebound.
        holder.tvContent.textSize = ZSpUtils.getInt("font_size", 20).toFloat()
        holder.tvContent.text = page.page_content
        // Light mode uses a near-white background with dark text. Dark mode uses pure black with light text.
        holder.tvContent.setBackgroundColor(if (isWhite) Color.parseColor("#f5f5f5") else Color.BLACK)
        holder.tvContent.setTextColor(if (isWhite) Color.parseColor("#222222") else Color.parseColor("#cccccc"))
        // Listeners are set again on each bind because holders are reused across positions.
        holder.tvContent.setOnClickListener {
            onItemClick?.invoke()
        }
        holder.up.setOnClickListener {
            onOtherClick?.invoke(true)
        }
        holder.down.setOnClickListener {
            onOtherClick?.invoke(false)
        }
    }
}
