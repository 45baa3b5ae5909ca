/*
 * Performs chunked RSA/ECB/PKCS1Padding encryption and decryption on raw byte arrays. Keys arrive
 * as NO_WRAP Base64 strings: X.509 for public keys and PKCS#8 for private keys. Each of the four
 * methods parses its key, initialises a fresh Cipher and runs the same slicing loop, encrypting
 * 117-byte slices or decrypting 128-byte slices and joining the outputs. Data encrypted with one
 * key of a pair decrypts only through the method that takes the other key. genRSAKeyPair returns
 * key objects, so callers must Base64-encode getEncoded() to get strings these methods accept.
 */
package com.cj.module_base.util.encryption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密
 */
public class RSAUtilsExt {

    private static final String KEY_ALGORTHM = "RSA";//指定加密算法为RSA
    private static final String algorithm = "RSA/ECB/PKCS1Padding";
    /**
     * 117 is the 128-byte block of a 1024-bit key minus the 11 bytes PKCS#1 v1.5 padding needs,
     * and 128 is the size of each ciphertext block, so both values fit only 1024-bit keys like
     * those genRSAKeyPair makes.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final int MAX_DECRYPT_BLOCK = 128;

    public static KeyPair genRSAKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGen = KeyPairGenerator
                .getInstance(KEY_ALGORTHM);
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        return keyPair;
    }

    /**
     * Returns raw ciphertext, not Base64: 200 input bytes become slices of 117 and 83 bytes,
     * giving 256 output bytes.
     */
    public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
        // 得到公钥  
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
                keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORTHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据加密  
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Each doFinal handles one slice and resets the cipher for the next; empty data never
        // enters the loop and yields an empty array.
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int offSet = 0;
        int i = 0;
        byte[] cache;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets follow the slice count (0, 117, 234, ...), so the last pass takes only the
            // remaining bytes.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }

        byte[] secretData = out.toByteArray();
        // ByteArrayOutputStream.close has no effect; the bytes were already taken by toByteArray.
        out.close();
        return secretData;
    }

    /**
     * Same loop as encryptByPublicKey but keyed with a PKCS#8 private key, so its output is meant
     * for decryptByPublicKey.
     */
    public static byte[] encryptByPrivateKey(byte[] data, String key) throws Exception {
        // 得到私钥  
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
                keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORTHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // 对数据加密  
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int offSet = 0;
        int i = 0;
        byte[] cache;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }

        byte[] secretData = out.toByteArray();
        out.close();
        return secretData;
    }

    /**
     * Input length should be a multiple of 128, as the encrypt methods produce; 256 bytes decrypt
     * as two slices, each yielding up to 117 plaintext bytes.
     */
    public static byte[] decryptByPrivateKey(byte[] data, String key) throws Exception {
        // 得到私钥  
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
                keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORTHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // 对数据解密  
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int offSet = 0;
        int i = 0;
        byte[] cache;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }

        byte[] secretData = out.toByteArray();
        out.close();
        return secretData;
    }

    /**
     * Reverses encryptByPrivateKey using the X.509 public key and the same 128-byte slicing.
     */
    public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
        // 得到公钥  
        byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORTHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        // 对数据解密  
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int offSet = 0;
        int i = 0;
        byte[] cache;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }

        byte[] secretData = out.toByteArray();
        out.close();
        return secretData;
    }

}
