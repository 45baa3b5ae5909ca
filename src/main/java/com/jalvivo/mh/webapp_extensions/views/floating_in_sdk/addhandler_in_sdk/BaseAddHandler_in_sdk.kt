/*
 * Base for handlers that try to add an object as a floating item. A null object gives false, and
 * subclasses choose in add what they accept. insertList passes a view to the window returned by
 * FloatWindow_in_sdk.get().
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.addhandler_in_sdk

import android.view.View
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.IFloatWindow_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk.FloatWindow_in_sdk

abstract class BaseAddHandler_in_sdk {
    private var nextHandler: BaseAddHandler_in_sdk? = null

    fun setNextHandler(next: BaseAddHandler_in_sdk) {
        nextHandler = next
    }

    fun handlerAddPlayerView(obj: Any?): Boolean {
        if (obj == null) return false
        return add(obj)
    }

    protected abstract fun add(obj: Any): Boolean

    fun insertList(view: View?): Boolean {
        if (view != null && FloatWindow_in_sdk.get() != null) {
            val window: IFloatWindow_in_sdk? = FloatWindow_in_sdk.get()
            // The result is true unless insertFloatingItem returns false, so a null view or a
            // missing window also counts as true.
            return window?.insertFloatingItem(view) ?: true
        }
        return true
    }
}
