/*
 * Abstract contract for a floating window: set its view, place it by gravity and offsets, size it,
 * add it, move it, read its position and dismiss it.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk

import android.view.View

abstract class FloatView_in_sdk {
    abstract fun addView()
    abstract fun setView(view: View?)

    abstract fun setGravity(gravity: Int?, xOffset: Int, yOffset: Int)

    abstract fun setSize(width: Int?, height: Int?)

    abstract fun dismiss()

    abstract fun updateXY(x: Int, y: Int)

    abstract fun getX(): Int

    abstract fun getY(): Int

}
