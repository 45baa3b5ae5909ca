/*
 * Abstract floating window: insert a view, move, show and query visibility; dismiss is
 * module-internal.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk

import android.view.View

abstract class IFloatWindow_in_sdk {
    abstract fun insertFloatingItem(view: View?): Boolean
    abstract fun updateXY(x: Int, y: Int)
    abstract fun show()
    abstract fun isShowing() : Boolean
    internal abstract fun dismiss()
}
