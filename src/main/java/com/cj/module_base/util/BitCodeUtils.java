/*
 * XORs each char with a fixed key into a new array, so calling bitcode twice restores the input.
 * For example, 'a' (97) becomes 'b' (98). A null array throws.
 */
package com.cj.module_base.util;

public class BitCodeUtils {

    private static final Integer xorKey = 3;//异或所用的密钥

    public static char[] bitcode(char[] data) {
        int len = data.length;
        char[] cc = new char[len];
        for (int i = 0; i < len; i++) {
            cc[i] = (char) (data[i] ^ xorKey);//代表异或运算
        }
        return cc;
    }
}
