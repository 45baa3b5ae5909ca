/*
 * Shows chapter rows built from stored sound-file records, decoding each record's customaryInfo
 * JSON on every bind. The data setter and the theme setter both redraw every row. The click
 * callback is read at tap time, so it may be set after binding.
 */
package com.cj.webapp_Start.video.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cj.module_base.util.GsonUtil
import com.cj.mudule_file_download.model.StorySoundFileDao
import io.saas.usyk7v.R

/**
 * Chapters of an audio novel in its directory: the name from each chapter's customaryInfo
 * (chapterName) and a VIP mark (isVip 1) that shows while access has expired. A tap reports the
 * chapter's id, its audio path and isVip.
 */
class StoryCartoonAdapter(private val context: Context) : RecyclerView.Adapter<StoryCartoonAdapter.Holder>() {
    private var list: List<StorySoundFileDao> = emptyList()
    private var isExpire = false
    private var light = true
    private var onItemClick: ((soundId: String, content: String, isVip: Int) -> Unit)? = null

    fun setStorySoundData(list: List<StorySoundFileDao>, isExpire: Boolean) {
        // The caller's list is kept as it is, not copied.
        this.list = list
        this.isExpire = isExpire
        notifyDataSetChanged()
    }

    fun setLightBlack(light: Boolean) {
        // true draws chapter names in black, and false draws them in white.
        this.light = light
        notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: (soundId: String, content: String, isVip: Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_story_cartoon, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // A null map becomes empty, so the row falls back to the file name and isVip 0.
        val info = GsonUtil.jsonToMap(item.customaryInfo) ?: emptyMap()
        // Any number type counts, so 1 and 1.0 both give 1, while a string or a missing value
        // gives 0.
        val isVip = (info["isVip"] as? Number)?.toInt() ?: 0
        holder.tvName.text = info["chapterName"]?.toString() ?: item.fileName
        holder.tvName.setTextColor(if (light) Color.BLACK else Color.WHITE)
        // The mark needs both conditions: access has expired and isVip is 1. A VIP chapter stays
        // unmarked while access is current.
        holder.tvType.visibility = if (isExpire && isVip == 1) View.VISIBLE else View.GONE
        // The tap reports the record's id and path together with the parsed isVip, and nothing
        // happens without a callback.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item.id, item.path, isVip) }
    }

    override fun getItemCount(): Int = list.size

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvType: TextView = itemView.findViewById(R.id.tvType)
    }
}
