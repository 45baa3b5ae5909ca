/*
 * Wraps AES/CBC/PKCS7Padding so callers pass a plain password and get Base64 text back. Every
 * public entry catches all exceptions, prints them and returns null. Both encrypt methods end in
 * aesEncryptToBytes, and both decrypt methods start with a Base64 decode and end in
 * aesDecryptByBytes. The password's bytes act as both key and IV, so the password must encode to
 * exactly 16 bytes.
 */
package com.cj.module_base.util.encryption;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密
 */
public final class AESUtilsExt {

    private AESUtilsExt() {

    }

    private static String hexStr = "0123456789abcdef";

    /**
     * Returns NO_WRAP Base64, not hex, exactly as encryptToBase64 does.
     */
    public static String encryptToHex(String param, String key) {
        try {
            byte[] result = aesEncryptToBytes(param, key);
            return Base64.encodeToString(result,Base64.NO_WRAP);
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    public static String encryptToBase64(String param, String key) {
        try {
            byte[] result = aesEncryptToBytes(param, key);
            return base64Encode(result);
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    /**
     * Expects NO_WRAP Base64 input, not hex, the same as decryptBase64.
     */
    public static String decryptHex(String value, String key) {
        try {
            byte[] bytes = Base64.decode(value,Base64.NO_WRAP);
            return aesDecryptByBytes(bytes, key);
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    public static String decryptBase64(String value, String key) {
        try {
            byte[] bytes = base64Decode(value);
            return aesDecryptByBytes(bytes, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String base64Encode(byte[] encryptResultStr) {
        return Base64.encodeToString(encryptResultStr,Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String encryptResultStr) throws Exception {
        return Base64.decode(encryptResultStr,Base64.NO_WRAP);
    }

    private static byte[] aesEncryptToBytes(String content, String password) throws Exception {
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // getBytes uses the platform default charset; because the IV must be 16 bytes, a password
        // like "1234567890abcdef" works, while a 15- or 32-byte one makes init throw.
        byte[] raw = password.getBytes();
        // 密钥同时用作CBC模式的向量iv
        IvParameterSpec iv = new IvParameterSpec(raw);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"), iv);
        byte[] result = cipher.doFinal(content.getBytes());
        return result;
    }

    // 解密
    private static String aesDecryptByBytes(byte[] contentArr, String password) throws Exception {
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] raw = password.getBytes();
        // 密钥同时用作CBC模式的向量iv
        IvParameterSpec iv = new IvParameterSpec(raw);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"), iv);
        byte[] result = cipher.doFinal(contentArr);
        // Decoded with the default charset, mirroring how aesEncryptToBytes encoded the content.
        return new String(result);
    }

    public static void main(String[] args) throws Exception {

        // Recovers the AES password by RSA-decrypting a Base64 blob with a Base64 PKCS#8 private
        // key, then uses that text as the key for decryptHex; RSA failures propagate out of main,
        // while an AES failure prints "null".
        byte[] data = RSAUtilsExt.decryptByPrivateKey(
                Base64.decode("yRNXDprTl5ZekhqiIi0GCjm6zNFArb82nKsnP32GPOgE69qVwPwF" +
                        "15/U0Azk4bE0f7Ftixv/rYGWfO/YqmGm32uQ2Irngn7+GQLNuntLWeWONpsZBiXwPXOm" +
                        "bflyTWMZrVt7ZtAqP3YCktHjQsHvY5m3vvfdET08hIrF2KSYLA==", Base64.NO_WRAP),
                "YOUR_RSA_PRIVATE_KEY");
        String key = new String(data);
        System.out.println("decodeKey===" + key);
        String value = decryptHex("CoAIkqHJEjO4HUss9I9r0bTuyFyJsl3+ibWgPDsiVmM=", key);
        System.out.println("decodeData===" + value);
    }
}
