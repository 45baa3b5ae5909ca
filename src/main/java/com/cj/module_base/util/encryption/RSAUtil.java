/*
 * Generates RSA keys, converts key strings to key objects, signs with MD5withRSA and encrypts with
 * PKCS#1 padding in either key direction. Keys, signatures and ciphertext travel as NO_WRAP
 * Base64, and plaintext as UTF-8. genKeyPair emits the encodings that string2PublicKey (X.509) and
 * string2PrivateKey (PKCS#8) parse. Each encrypt or decrypt method parses a key, initialises a
 * Cipher and hands it to cipherDofinal, which feeds RSA one block at a time. The block sizes
 * assume the 1024-bit keys genKeyPair creates.
 */
package com.cj.module_base.util.encryption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * Map keys under which genKeyPair stores the two Base64 key strings.
     */
    public static final String PRIVATE_KEY = "RSAPrivateKey";
    public static final String PUBLIC_KEY = "RSAPublicKey";


    public static final String KEY_ALGORITHM = "RSA";// 密钥算法
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";// 签名方式
    public static final String PADDING = "RSA/NONE/PKCS1Padding";// 工作模式 / 填充方式


    /**
     * A 1024-bit key has 128-byte blocks, and PKCS#1 v1.5 padding takes at least 11 of them,
     * leaving 117 plaintext bytes per encryption.
     */
    public static final int MAX_ENCRYPT_BLOCK = 117;// 加密数据的最大长度
    /**
     * Every ciphertext block is exactly 128 bytes for a 1024-bit key, so ciphertext is decrypted
     * in 128-byte slices.
     */
    public static final int MAX_DECRYPT_BLOCK = 128;// 解密数据的最大长度

    /**
     * 生成密钥对
     */
    public static Map<String, String> genKeyPair() throws Exception {
        // 密钥对生成
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        // 获得公钥
        PublicKey publicKey = keyPair.getPublic();
        // 获得私钥
        PrivateKey privateKey = keyPair.getPrivate();
        // Map存储密钥
        Map<String, String> keys = new HashMap<>(2);
        // Public key in X.509 form and private key in PKCS#8 form, the encodings the string2
        // methods expect back.
        keys.put(PUBLIC_KEY, Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP));
        keys.put(PRIVATE_KEY, Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP));
        return keys;
    }

    /**
     * 公钥字符串生成PublicKey对象
     */
    public static PublicKey string2PublicKey(String pubStr) throws Exception {
        byte[] keyBytes = Base64.decode(pubStr, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * 私钥字符串生成PrivateKey对象
     */
    public static PrivateKey string2PrivateKey(String priStr) throws Exception {
        byte[] keyBytes = Base64.decode(priStr, Base64.NO_WRAP);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * sign 签名
     */
    public static String sign(String content, String priStr) throws Exception {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        PrivateKey priK = string2PrivateKey(priStr);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(priK);
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * verify 验签
     */
    public static boolean verify(String content, String pubStr, String sign) throws Exception {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        PublicKey pubK = string2PublicKey(pubStr);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(pubK);
        signature.update(data);
        // Returns false when the signature does not match the content, but throws if sign is not
        // valid Base64 or the key cannot be parsed.
        return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
    }

    /**
     * encrypt 公钥加密
     */
    public static String publicEncrypt(String content, String publicKeyStr) throws Exception {
        PublicKey key = string2PublicKey(publicKeyStr);
        Cipher cipher = Cipher.getInstance(PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        // Example: 300 UTF-8 bytes split into chunks of 117, 117 and 66 bytes, each encrypted to
        // 128 bytes, giving 384 bytes and 512 Base64 characters.
        byte[] encryptedData = cipherDofinal(data, cipher, MAX_ENCRYPT_BLOCK);
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * decrypt 私钥解密
     */
    public static String privateDecrypt(String base64_content, String privateKeyStr) throws Exception {
        PrivateKey key = string2PrivateKey(privateKeyStr);
        Cipher cipher = Cipher.getInstance(PADDING);
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] data = Base64.decode(base64_content, Base64.NO_WRAP);
        // Input must be a whole number of 128-byte blocks, as the encrypt methods produce; the 384
        // bytes above decrypt as three blocks.
        byte[] secretData = cipherDofinal(data, cipher, MAX_DECRYPT_BLOCK);
        return new String(secretData, StandardCharsets.UTF_8);

    }

    /**
     * encrypt 私钥加密
     */
    public static String privateEncrypt(String content, String privateKeyStr) throws Exception {
        PrivateKey key = string2PrivateKey(privateKeyStr);
        Cipher cipher = Cipher.getInstance(PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        // Same chunking as publicEncrypt, but the result decrypts only with the matching public
        // key through publicDecrypt.
        byte[] encryptedData = cipherDofinal(data, cipher, MAX_ENCRYPT_BLOCK);
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * decrypt 公钥解密
     */
    public static String publicDecrypt(String base64_content, String publicKeyStr) throws Exception {
        PublicKey key = string2PublicKey(publicKeyStr);
        Cipher cipher = Cipher.getInstance(PADDING);
        cipher.init(Cipher.DECRYPT_MODE, key);

        byte[] data = Base64.decode(base64_content, Base64.NO_WRAP);
        byte[] secretData = cipherDofinal(data, cipher, MAX_DECRYPT_BLOCK);
        return new String(secretData, StandardCharsets.UTF_8);

    }

    /**
     * 按最大块长度分段执行doFinal
     */
    private static byte[] cipherDofinal(byte[] data, Cipher cipher, int max_block) throws Exception {
        // Each doFinal processes one slice of at most max_block bytes and resets the cipher, so
        // one instance serves every slice, and the outputs are joined in order. Empty input skips
        // the loop and returns an empty array.
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int offSet = 0;
        int i = 0;
        byte[] cache;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > max_block) {
                cache = cipher.doFinal(data, offSet, max_block);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the slice count: with max_block 117, slices start at
            // 0, 117 and 234, and the last slice takes whatever remains.
            offSet = i * max_block;
        }

        byte[] secretData = out.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; its bytes were already copied out.
        out.close();
        return secretData;
    }


}
