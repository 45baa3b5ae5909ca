/*
 * Sets or clears the keep-screen-on flag on the window of the activity behind the given context.
 */
package com.cj.webapp_Start.utils

import android.app.Activity
import android.content.Context
import android.view.WindowManager

/** Keeps the screen on while the page asks for it. */
class PowerManagerUtils private constructor() {

    fun onOpenLight(context: Context?, keepOn: Boolean) {
        // A null or non-activity context has no window to change, so the call returns without
        // effect.
        val window = (context as? Activity)?.window ?: return
        if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        val instance: PowerManagerUtils by lazy { PowerManagerUtils() }
    }
}
