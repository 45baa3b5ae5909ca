/*
 * Shows a bottom-anchored dialog that lists report reasons in a RecyclerView. Tapping any row
 * saves a dislike timestamp for adId through BusiSpUtils, runs callBack and dismisses the dialog,
 * while tvClose dismisses without doing either. The dialog can only be closed by these two taps.
 */
package com.xyz.informercial.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xyz.informercial.R
import com.xyz.informercial.databinding.DialogReportBinding
import com.xyz.informercial.ktx.inflate
import com.xyz.informercial.utils.BusiSpUtils

class ReportDialog(
    context: Context,
    private val adId: String?,
    private val reportList: List<String>,
    private val callBack: () -> Unit
) : Dialog(context, R.style.StyleDialog) {

    private val binding by lazy { DialogReportBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.apply {
            recycler.adapter = iAdapter
            tvClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Once attached, the window is stretched to full width, pinned to the bottom and given the
     * input-method slide animation.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setWindowAnimations(android.R.style.Animation_InputMethod)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Created lazily when onCreate first assigns it to the RecyclerView.
     */
    private val iAdapter: MyAdapter by lazy {
        MyAdapter()
    }

    private inner class MyAdapter : RecyclerView.Adapter<MyAdapter.MyHolder>() {
        inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return MyHolder(context.inflate(R.layout.item_report, parent, false))
        }

        override fun getItemCount(): Int {
            return reportList.size
        }

        /**
         * Every row does the same thing: the chosen reason text is never passed on, and a null
         * adId only skips the save while callBack still runs.
         */
        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.tvContent.text = reportList[position]
            holder.itemView.setOnClickListener {
                adId?.let { BusiSpUtils.instance.saveDisLike(it, System.currentTimeMillis()) }
                callBack()
                dismiss()
            }
        }

    }
}
