/*
 * Ignores repeated clicks by comparing the current time with the last accepted click time. That
 * time is kept either in this object or on each view's tag.
 */
package com.cj.webapp_Start.utils

import android.view.View
import io.saas.usyk7v.R

/**
 * 防抖
 */
object DoubleUtils {
    /**
     * Both no-argument checks share this value, so a click accepted by one also starts the wait
     * for the other.
     */
    private var lastClickTime2: Long = 0
    private val TIME = 800L
    
    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime2
        return if (timeD < TIME) {
            true
        } else {
            lastClickTime2 = time
            false
        }
    }
    /**
     * Works like isFastDoubleClick with a 500 ms window. For example, a call 600 ms after the last
     * accepted one is accepted.
     */
    fun isFastDoubleClick2(): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime2
        //防抖间隔时长500毫秒
        return if (timeD < TIME - 300) {
            true
        } else {
            lastClickTime2 = time
            false
        }
    }
    fun isFastDoubleClick(view: View): Boolean {
        // A missing, empty or non-Long tag counts as 0, so a view's first click always passes.
        val lastClickTime = (view.getTag(R.id.last_click_time).run {
            if (this == null || this == "") 0L else this
        } as? Long) ?: 0L
        val time = System.currentTimeMillis()
        val timeD = time - lastClickTime
        return if (timeD < TIME) {
            true
        } else {
            view.setTag(R.id.last_click_time, time)
            false
        }
    }
}
