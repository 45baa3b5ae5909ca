/*
 * Turns a string payload into encrypted JSON. A random 16-character AES key encrypts the payload,
 * and the RSA public key from KeyMap encrypts that AES key. The AES key is made once per instance
 * and reused on every build.
 */
package com.cj.webapp_Start.sp_network

import android.util.Base64
import com.cj.module_base.util.encryption.AESUtils
import com.cj.module_base.util.encryption.AESUtilsExt
import com.cj.module_base.util.encryption.RSAUtilsExt
import com.google.gson.GsonBuilder
import java.util.HashMap

/**
 *特殊数据加密生成器
 *
 */

class ParamsGenerator(var data: String) {

    var key: String? = null

    /**
     * 密钥
     */
    fun getParamsKey(): String? {
        if (key == null) {
            try {
                // Keeps the first 16 characters of a Base64 key; if this throws, key stays null
                // and buildRequestData writes a null map.
                key = randomKey().substring(0, 16)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return key
    }

    /**
     * 随机密钥
     */
    private fun randomKey(): String {
        return AESUtils.getBase64Key()
    }

    /**
     * 组合
     */
    fun buildRequestData(): String {
        val map: MutableMap<String, String>? = getParamsKey()?.let {
            //AES加密：data 用于上传的特殊数据参数
            val aesEncryptData =
                AESUtilsExt.encryptToBase64(data, it)

            val key = it.toByteArray(Charsets.UTF_8)
            //RSA加密：key 用于上传的 aes的密钥
            val rsaEncryptKey = Base64.encodeToString(
                RSAUtilsExt.encryptByPublicKey(
                    key,
                    KeyMap.instance.getRsaPublicKey()
                ), Base64.NO_WRAP
            )

            // Maps the sent encrypted key back to its plain AES key.
            KeyMap.instance.putKey(rsaEncryptKey, it)

            HashMap<String, String>().apply {
                put(
                    "data",
                    aesEncryptData
                )
                put("key", rsaEncryptKey)
            }
        }
        // With HTML escaping off, Base64 characters such as '=' stay literal in the JSON.
        return GsonBuilder().disableHtmlEscaping().create().toJson(map)
    }

    override fun toString(): String {
        return "ParamsGenerator(data='$data', key=$key)"
    }
}
