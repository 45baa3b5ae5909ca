/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, carrying keys, IVs and ciphertext as
 * NO_WRAP Base64 strings. encrypt and decrypt both pass the Base64 key through checkKeys. They use
 * the whole decoded key as the AES key and its first 16 bytes as the IV, so text encrypted here
 * decrypts only with the same key string. getBase64Key produces a suitable 32-byte key, and
 * getIvFromKey returns the IV the other two derive.
 */
package com.cj.module_base.util.encryption;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * 密钥算法
     */
    public static final String KEY_ALGORITHM = "AES";
    /**
     * 加密/解密算法 / 工作模式 / 填充方式
     */
    public static final String PADDING = "AES/CBC/PKCS7Padding";

    public static void main(String[] args) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                getBase64Key();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 得到一个base64的密钥.
     *
     * @return 返回base64的密钥
     */
    public static String getBase64Key() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
        // 256 bits gives a 32-byte key (44 Base64 characters), so encrypt then runs AES-256 with
        // bytes 0 to 15 as the IV.
        keyGenerator.init(256, new SecureRandom());
        SecretKey secretKey = keyGenerator.generateKey();
        byte[] encodedKey = secretKey.getEncoded();
        return Base64.encodeToString(encodedKey, Base64.NO_WRAP);
    }

    /**
     * 加密.
     *
     * @param content  要加密的字符串
     * @param base64_key base64的密钥
     * @return 返回base64的加密数据
     * @throws Exception Exception
     */
    public static String encrypt(String content, String base64_key) throws Exception {
        byte[] contentByte = content.getBytes(StandardCharsets.UTF_8);

        byte[] keys1 = checkKeys(base64_key);
        // The decoded key must be 16, 24 or 32 bytes: fewer than 16 makes the copy below throw,
        // and other lengths fail in cipher.init.
        byte[] keys = new byte[16];
        int len = keys.length;
        System.arraycopy(keys1, 0, keys, 0, len);

        Cipher cipher = Cipher.getInstance(PADDING);
        IvParameterSpec ivspec = new IvParameterSpec(keys);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keys1, "AES"), ivspec);
        // PKCS7 padding always adds 1 to 16 bytes, so 5 bytes of text give 16 bytes of ciphertext,
        // and exactly 16 bytes give 32.
        byte[] secretBytes = cipher.doFinal(contentByte);

        return Base64.encodeToString(secretBytes, Base64.NO_WRAP);
    }

    /**
     * An empty decode result, as from an empty key string, is replaced by the decoding of the
     * fixed fallback string; a null key throws from getBytes.
     */
    private static byte[] checkKeys(String base64_key) {
        byte[] bytes = Base64.decode(base64_key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        if (bytes.length == 0) {
            bytes = Base64.decode("abcdefghijklmnopqqrsttvvyzaabm".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        return bytes;
    }

    /**
     * 解密
     *
     * @param base64_content base64的待解密内容
     * @param base64_key     base64的密钥
     * @return 解密后的原始数据
     * @throws Exception Exception
     */
    public static String decrypt(String base64_content, String base64_key) throws Exception {
        //base64解码
        byte[] contentByte = Base64.decode(base64_content, Base64.NO_WRAP);

        byte[] keys1 = checkKeys(base64_key);
        byte[] keys = new byte[16];
        int len = keys.length;
        System.arraycopy(keys1, 0, keys, 0, len);

        Cipher cipher = Cipher.getInstance(PADDING);
        IvParameterSpec ivspec = new IvParameterSpec(keys);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys1, "AES"), ivspec);
        // A wrong key or damaged ciphertext usually throws a padding exception here rather than
        // returning text.
        byte[] secretBytes = cipher.doFinal(contentByte);

        return new String(secretBytes, StandardCharsets.UTF_8);
    }

    public static String getIvFromKey(String base64_key) {
        byte[] keys1 = checkKeys(base64_key);
        byte[] keys = new byte[16];
        int len = keys.length;
        System.arraycopy(keys1, 0, keys, 0, len);
        return android.util.Base64.encodeToString(keys, android.util.Base64.NO_WRAP);
    }
}
