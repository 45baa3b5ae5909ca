/*
 * A single lazily built instance holds a string-to-string map. ParamsGenerator stores each
 * RSA-encrypted key here, mapped to its plain AES key, so the two can be matched later.
 */
package com.cj.webapp_Start.sp_network

import java.util.Hashtable

class KeyMap private constructor() {

    companion object {
        val instance: KeyMap by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { KeyMap() }
    }

    /**
     * Hashtable locks each single call but throws on null keys or values; the map is a public var
     * and can be swapped out.
     */
    var map: MutableMap<String, String> = Hashtable()

    fun putKey(key: String, value: String) {
        map.put(key, value)
    }

    fun remove(key: String) {
        map.remove(key)
    }

    /**
     * A missing key returns an empty string, so absent and stored-empty look the same.
     */
    fun getKey(key: String): String {
        val inner = map.get(key);
        return inner ?: ""
    }

    /**
     * 博客加密
     */
    fun getBlogPrivateKey(): String {
        return "PLACEHOLDER_BLOG_PRIVATE_KEY"
    }

    fun getRsaPublicKey(): String {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC03Ia/id+UqxK126h+luGshAP4oL2guu5wZCSNGuNbPMATuOd5/8/YcLDukDz5LtxdabH+tsX4JX5vM2Wl6ty4eyiWIpw89a0nBL4firSgHe0w2iZ2FCz2XnGhnwNDTlAdUi2cghzjMHOGJt49/ZoUqi3G/8O6QlIqCYwEJg5a4QIDAQAB"

    }

}
