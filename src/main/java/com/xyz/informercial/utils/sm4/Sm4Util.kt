/*
 * A new Cipher per call shares no state between callers; padding always adds 1 to 16 bytes, so
 * both 20 and 16 bytes encrypt to 32.
 */
package com.xyz.informercial.utils.sm4

import org.bouncycastle.jce.provider.BouncyCastleProvider
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** SM4 (ECB, PKCS#5 padding) through BouncyCastle. */
object Sm4Util {
    private val provider = BouncyCastleProvider()

    @JvmStatic
    fun encrypt(data: ByteArray, key: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", provider)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "SM4"))
        return cipher.doFinal(data)
    }
}
