/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

public final class Md5Utils {
    /** The middle 16 hex digits of the text's MD5, in lower case. */
    public static String to16Str(String text) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text).substring(8, 24).toLowerCase();
    }
}
