/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

public final class EncryptUtils {
    public static String encryptMD5ToString(String data) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(data);
    }

    public static String encrypt3DES2HexString(byte[] data, byte[] key, String transformation, byte[] iv) {
        return com.blankj.utilcode.util.EncryptUtils.encrypt3DES2HexString(data, key, transformation, iv);
    }

    public static byte[] decryptHexString3DES(String data, byte[] key, String transformation, byte[] iv) {
        return com.blankj.utilcode.util.EncryptUtils.decryptHexString3DES(data, key, transformation, iv);
    }
}
