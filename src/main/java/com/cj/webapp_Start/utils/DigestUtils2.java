/*
 * Hashes everything a stream holds with MD5 and returns the result as hex text.
 */
package com.cj.webapp_Start.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils2 {
    /** The MD5 of everything the stream holds, as 32 lower-case hex digits; the stream is closed. */
    public static String md5Hex(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) digest.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            // %02x writes each byte as two digits, keeping its leading zero, and treats negative
            // bytes as unsigned: 10 becomes 0a and -1 becomes ff.
            for (byte b : digest.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
