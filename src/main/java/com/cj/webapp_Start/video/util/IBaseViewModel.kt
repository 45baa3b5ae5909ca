/*
 * An observer registered with a lifecycle gets these three calls from the annotation-based
 * dispatch. That dispatch is deprecated, hence the suppression; other events reach nothing.
 */
package com.cj.webapp_Start.video.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/** Follows the lifecycle of the screen it is added to: created, resumed, destroyed. */
@Suppress("DEPRECATION")
interface IBaseViewModel : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()
}
