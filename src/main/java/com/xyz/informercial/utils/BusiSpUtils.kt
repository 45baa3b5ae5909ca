/*
 * Wraps one named SPUtils preferences store for typed key-value reads and writes, and sends
 * dislike records to AdProviderUtils. All callers share one instance, created lazily under a lock.
 * Saving a dislike goes straight to the provider. Reading the list blocks the calling thread on a
 * latch until the provider's query callback has filled it with this app's records plus those
 * queried for each name in ZjConfig.otherAppNames.
 */
package com.xyz.informercial.utils

import com.blankj.utilcode.util.SPUtils
import com.xyz.informercial.ZjConfig
import com.xyz.informercial.entity.DisLikeBean
import com.xyz.informercial.utils.provider.AdProviderUtils
import java.util.concurrent.CountDownLatch
import kotlin.LazyThreadSafetyMode

class BusiSpUtils private constructor() {

    companion object {
        private const val spName = "xy_ad_shared_prefs"
        /**
         * Opened once when the companion loads, so every method reads and writes the same store.
         */
        private val spUtils: SPUtils = SPUtils.getInstance(spName)

        val instance: BusiSpUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BusiSpUtils() }
    }

    internal fun saveDisLike(adId: String, time: Long) {
        kotlin.runCatching {
            // Provider failures are only printed, so the caller gets no sign that the dislike was
            // not saved.
            AdProviderUtils.instance.insert(adId, time)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * The merged list may hold records from several apps, and duplicates are not removed.
     */
    internal fun getDisLikeList(): List<DisLikeBean> {
        val list: MutableList<DisLikeBean> = mutableListOf()
        val latch = CountDownLatch(1)
        AdProviderUtils.instance.queryAll {
            list.addAll(it)
            kotlin.runCatching {
                if (ZjConfig.otherAppNames.isNotEmpty()) {
                    ZjConfig.otherAppNames.forEach { name ->
                        AdProviderUtils.instance.queryAllOtherApp(name) {
                            list.addAll(it)
                        }
                    }
                }
            }.onFailure {
                it.printStackTrace()
            }
            // The latch is counted down at the end of the outer callback even if the other-app
            // queries threw, so the waiting caller is released.
            latch.countDown()
        }
        // Wait until the query callback has filled the list
        try {
            latch.await()
        } catch (e: Exception) {
            // If the wait is interrupted, the list is returned with whatever the callback has
            // added so far.
            e.printStackTrace()
        }
        return list
    }

    fun put(key: String, value: Any?) {
        // Only String, Int, Float, Long and Boolean values are written; null, Double or any other
        // type is dropped without a write.
        when (value) {
            is String -> spUtils.put(key, value)
            is Int -> spUtils.put(key, value)
            is Float -> spUtils.put(key, value)
            is Long -> spUtils.put(key, value)
            is Boolean -> spUtils.put(key, value)
            else -> { }
        }
    }

    @JvmOverloads
    fun getString(key: String, default: String = ""): String {
        val result = spUtils.getString(key, default)
        return if (result.isEmpty()) "" else result
    }

    @JvmOverloads
    fun getInt(key: String, default: Int = -1): Int {
        return spUtils.getInt(key, default)
    }

    @JvmOverloads
    fun getLong(key: String, default: Long = -1L): Long {
        return spUtils.getLong(key, default)
    }

    @JvmOverloads
    fun getFloat(key: String, default: Float = -1f): Float {
        return spUtils.getFloat(key, default)
    }

    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return spUtils.getBoolean(key, default)
    }

    fun getAll(): Map<String, *> {
        return spUtils.all
    }

    fun contains(key: String): Boolean {
        return spUtils.contains(key)
    }

    fun remove(key: String) {
        spUtils.remove(key)
    }

    fun clear() {
        spUtils.clear()
    }
}
