/*
 * Callbacks for position updates, show, dismiss, clicks with a center flag, and the start and end
 * of move animations.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk

interface ViewStateListener_in_sdk {
    fun onPositionUpdate(x: Int, y: Int)

    fun onShow()

    fun onDismiss()

    fun onClick(isClickOnCenter: Boolean)
    fun onMoveAnimStart()

    fun onMoveAnimEnd()
}
