/*
 * Rounds through BigDecimal.valueOf, which starts from the double's shortest decimal form. Because
 * of that, a value that prints as exactly half rounds up.
 */
package com.cj.webapp_Start.video.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathDataUtil {
    /** value rounded half-up to scale decimals, e.g. round(0.45, 1) is 0.5. */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
