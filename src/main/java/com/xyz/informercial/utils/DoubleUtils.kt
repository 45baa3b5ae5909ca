/*
 * Rejects clicks that come within 800 ms of the last accepted one, tracked either globally or per
 * view.
 */
package com.xyz.informercial.utils

import android.view.View
import com.xyz.informercial.R

object DoubleUtils {

    private var lastClickTime2: Long = 0
    private const val TIME = 800L

    fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // A rejected click leaves the timestamp unchanged, so clicks at 1000, 1500 and 1900 ms
        // return false, true, false.
        if (time - lastClickTime2 < TIME) {
            return true
        }
        lastClickTime2 = time
        return false
    }

    fun isFastDoubleClick(view: View): Boolean {
        // Each view keeps its own time in this tag; a missing or non-Long tag counts as 0.
        var lastClickTime = view.getTag(R.id.last_click_time)
        if (EmptyUtils.isEmpty(lastClickTime)) {
            lastClickTime = 0L
        }

        val time = System.currentTimeMillis()
        if (time - (lastClickTime as? Long ?: 0L) < TIME) {
            return true
        }
        lastClickTime = time
        view.setTag(R.id.last_click_time, lastClickTime)
        return false
    }
}
