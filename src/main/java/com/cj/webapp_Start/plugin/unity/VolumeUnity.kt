/*
 * Lets the web page toggle the isOpenVolume flag through "openVolume" and "closeVolume", and
 * raises "volumeUp" and "volumeDown" events for it.
 */
package com.cj.webapp_Start.plugin.unity

import com.jalvivo.mh.webapps.unity.Unity

class VolumeUnity : Unity() {
    /**
     * Starts false; each registered method only sets it and answers with an empty string.
     */
    var isOpenVolume = false
    private var openVolume: Method<*> = object : Method<Any> {
        override fun call(cb: MethodCallback<Any>?, vararg p1: Any?) {
            isOpenVolume = true
            cb?.run("")
        }
    }
    private var closeVolume: Method<*> = object : Method<Any> {
        override fun call(cb: MethodCallback<Any>?, vararg p1: Any?) {
            isOpenVolume = false
            cb?.run("")
        }
    }

    init {
        registerMethod("openVolume", openVolume)
        registerMethod("closeVolume", closeVolume)
    }

    fun volumeDown() {
        event("volumeDown", null)
    }

    fun volumeUp() {
        event("volumeUp", null)
    }
}
