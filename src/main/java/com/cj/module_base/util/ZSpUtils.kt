/*
 * Stores and reads typed key-value data through one shared MMKV instance opened in multi-process
 * mode, so several processes see the same keys. Writes go through the two put overloads, which
 * pick an encoder by the value's type. Each getter decodes one type and falls back to a default
 * when the key is missing. MMKV must be initialised before the first call, because the instance is
 * created on first access.
 */
package com.cj.module_base.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object ZSpUtils {
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "") }

    /**
     * Only the listed types are stored. A null value or any other type, such as Short, is silently
     * ignored and leaves the old value in place. A Set passed here as Any also falls through, so
     * sets must use the Set<String> overload.
     */
    fun put(key: String, value: Any?) {
        when (value) {
            is String -> mmkv.putString(key, value)
            is Int -> mmkv.putInt(key, value)
            is Float -> mmkv.putFloat(key, value)
            is Long -> mmkv.putLong(key, value)
            is Double -> mmkv.encode(key, value)
            is Boolean -> mmkv.putBoolean(key, value)
            is ByteArray -> mmkv.putBytes(key, value)
            is Parcelable -> mmkv.encode(key, value)
        }
    }

    // An empty stored value always comes back as ""
    fun getString(key: String, defaultValue: String = ""): String {
        // For a missing key this yields the default, so getString("k", "x") gives "x" only when k
        // was never stored.
        val value = mmkv.decodeString(key, defaultValue)
        return if (value.isNotEmpty()) value.toString() else ""
    }

    fun getString(key: String): String {
        return getString(key, "")
    }

    /**
     * The -1 default cannot be told apart from a stored -1; use contains to check whether the key
     * exists.
     */
    fun getInt(key: String, defaultValue: Int = -1): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    fun getInt(key: String): Int {
        return getInt(key, -1)
    }

    fun getLong(key: String, defaultValue: Long = -1L): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    fun getLong(key: String): Long {
        return getLong(key, -1L)
    }

    fun getFloat(key: String, defaultValue: Float = -1f): Float {
        return mmkv.decodeFloat(key, defaultValue)
    }

    fun getFloat(key: String): Float {
        return getFloat(key, -1f)
    }

    fun getDouble(key: String, defaultValue: Double = -1.0): Double {
        return mmkv.decodeDouble(key, defaultValue)
    }

    fun getDouble(key: String): Double {
        return getDouble(key, -1.0)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun getBytes(key: String, defaultValue: ByteArray? = null): ByteArray? {
        return mmkv.decodeBytes(key, defaultValue)
    }

    fun getBytes(key: String): ByteArray? {
        return getBytes(key, null)
    }

    /**
     * clazz selects the type whose Parcelable creator rebuilds the stored value.
     */
    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>, defaultValue: T? = null): T? {
        return mmkv.decodeParcelable(key, clazz, defaultValue)
    }

    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? {
        return getParcelable(key, clazz, null)
    }

    fun put(key: String, value: Set<String>) {
        mmkv.encode(key, value)
    }

    fun getSet(key: String, defaultValue: Set<String>? = null): Set<String>? {
        return mmkv.decodeStringSet(key, defaultValue)
    }

    fun getSet(key: String): Set<String>? {
        return getSet(key, null)
    }

    fun getAll(): Map<String, *> {
        return mmkv.all
    }

    fun contains(key: String): Boolean {
        return mmkv.contains(key)
    }

    // 移除
    fun remove(key: String) {
        mmkv.remove(key)
    }

    // 清除所有数据
    fun clear() {
        // Removes every key from the shared instance, so other processes lose the data too.
        mmkv.clear()
    }
}
