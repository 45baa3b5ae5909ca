/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

public final class SDCardUtils {
    public static long getSDTotalSize() {
        return com.blankj.utilcode.util.SDCardUtils.getExternalTotalSize();
    }

    public static long getSDAvailableSize() {
        return com.blankj.utilcode.util.SDCardUtils.getExternalAvailableSize();
    }
}
