/*
 * Shows a bottom-anchored, full-width speed picker whose options are the TextView children of
 * llSpeed, each labelled with a number followed by X. On creation, the option whose label contains
 * the current speed is marked without closing the dialog. A tap marks the tapped option, then
 * after 200 ms parses its number, hands it to the callback and dismisses.
 */
package com.cj.webapp_Start.video.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.cj.module_base.util.setTextImgRes
import com.cj.webappStart.databinding.DialogXySpeedBinding
import io.saas.usyk7v.R

class SpeedDialog(context: Context, private val speed:Float, private val callBack: (speed:Float) -> Unit) : Dialog(context, R.style.StyleDialog) {

    /**
     * Inflated lazily on first access, which happens in onCreate just before setContentView uses
     * its root.
     */
    private val binding:DialogXySpeedBinding by lazy {
        DialogXySpeedBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            ivClose.setOnClickListener {
                dismiss()
            }
            for (i in 0 until llSpeed.childCount){
                llSpeed.getChildAt(i).setOnClickListener {
                    selectText(i,true)
                }
                // Matches by substring: a speed of 1.0f becomes "1.0", so a label such as "1.0X"
                // is preselected.
                if((llSpeed.getChildAt(i) as TextView).text.toString().contains(speed.toString())){
                    selectText(i,false)
                }
            }
        }
    }

    /**
     * Selects exactly one child by index; needClose separates a user tap from the initial
     * highlight done in onCreate.
     */
    private fun selectText(position:Int,needClose:Boolean){
        for (i in 0 until binding.llSpeed.childCount){
            (binding.llSpeed.getChildAt(i) as TextView).apply {
                isSelected = position == i
                setTextImgRes(rightImage = if(position == i) R.mipmap.ic_cj_ok else 0)
            }
        }
        if(needClose){
            binding.root.postDelayed({
                (binding.llSpeed.getChildAt(position) as TextView).let {
                    var text = it.text.toString()
                    // Keeps the text before the first X, so "1.5X" gives "1.5" and then 1.5f;
                    // every label therefore needs an X.
                    text = text.substring(0,text.indexOf("X"))
                    callBack.invoke(text.toFloat())
                }
                dismiss()
            },200)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(android.R.style.Animation_InputMethod)
            setGravity(Gravity.BOTTOM)
        }
    }
}
