/*
 * Flips the soft keyboard between shown and hidden through KeyboardUtils.
 */
package com.jalvivo.mh.webapp_extensions.utils;

import com.blankj.utilcode.util.KeyboardUtils;

public class SoftKeyboardUtils {
    public static void toggleSoftInput() {
        KeyboardUtils.toggleSoftInput();
    }
}
