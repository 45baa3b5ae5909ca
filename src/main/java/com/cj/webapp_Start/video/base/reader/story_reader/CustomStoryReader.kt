/*
 * Adds screen-brightness control and a collect hook to the fading base reader. getWindow keeps the
 * window and applies the saved "light_app" brightness only when a value above -1 is stored and
 * mStoryInfoId is not empty. In every other case it hands brightness back to the system.
 */
package com.cj.webapp_Start.video.base.reader.story_reader

import android.content.Context
import android.util.AttributeSet
import android.view.Window
import android.view.WindowManager

import com.cj.module_base.util.ZSpUtils

import kotlinx.coroutines.MainScope

open class CustomStoryReader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCustomReader(context, attrs) {
    var window: Window? = null
    open fun getWindow(window: Window) {
        this.window = window
        // For example, with a stored value of 0.4 and a non-empty story id, the brightness is 0.4;
        // if the preference is missing it reads as -1, and the system brightness is used.
        if (ZSpUtils.getFloat("light_app", -1f) > -1f && mStoryInfoId.isNotEmpty()) { //已保存亮度且当前正在阅读时，使用保存的亮度
            changeAppBrightness(window, ZSpUtils.getFloat("light_app", -1f))
        } else {
            changeAppBrightness(window)
        }
    }

    fun changeAppBrightness(window: Window, brightness: Float = -1f) {
        val lp = window.attributes
        // -1 is the marker for following the system setting, which BRIGHTNESS_OVERRIDE_NONE
        // restores.
        if (brightness == -1f) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            lp.screenBrightness = brightness
        }
        // Assigning the attributes back is what makes the window apply the changed brightness.
        window.attributes = lp
    }

    open fun isCollect(isCollect: Boolean = false, callBack: (Boolean) -> Unit) {}

    val mainScope = MainScope()
    var mStoryInfoId = ""
    var mCartoonInfoId = ""

    init {
        // Makes the reader start fully transparent.
        alpha = 0f
    }
}
