/*
 * Gives one shared LiveData channel per key, created on first use and kept for the life of the
 * process. Both with() overloads return the same channel for a key. The typed one only casts it,
 * so a wrong type shows up as a ClassCastException where the value is used.
 */
package com.cj.module_base.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * An event bus of LiveData channels by key. observe() hears only values posted after it was
 * called; observeSticky() also hears the last one, and with isOneAccept just one value.
 */
class LiveDataBus private constructor() {
    private val channels = HashMap<String?, BusMutableLiveData<Any?>>()

    fun with(key: String?): BusMutableLiveData<Any?> = channel(key)

    @Suppress("UNCHECKED_CAST")
    @JvmName("withType")
    fun <T> with(key: String?): BusMutableLiveData<T> = channel(key) as BusMutableLiveData<T>

    /**
     * Locked so two threads asking for a new key get the same channel. A null key is a valid key.
     */
    private fun channel(key: String?): BusMutableLiveData<Any?> = synchronized(channels) {
        channels.getOrPut(key) { BusMutableLiveData() }
    }

    class BusMutableLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val since = version
            // version counts setValue calls, and postValue reaches setValue on the main thread, so
            // posts count too. Observing at version 3 skips the current value and delivers the
            // next one, at version 4.
            super.observe(owner) { if (version > since) observer.onChanged(it) }
        }

        fun observeSticky(owner: LifecycleOwner, isOneAccept: Boolean, observer: Observer<in T>) {
            super.observe(owner, object : Observer<T> {
                override fun onChanged(value: T) {
                    observer.onChanged(value)
                    if (isOneAccept) removeObserver(this)
                }
            })
        }
    }

    companion object {
        private val bus = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus = bus
    }
}
