/*
 * Static helpers that turn any object into a string, number or boolean through its toString text,
 * returning a default instead of throwing when the value is null or cannot be parsed.
 */
package com.cj.webapp_Start.utils;

/**
 * 用于转换类型的类
 */
public class ValueOf {

    /**
     * 把其他类型的x转换为String类型
     * 如果x为空返回空字符串
     */
    public static String toString(Object x) {
        // A null x throws inside the try, which swallows the exception, so null yields the empty
        // string.
        String result = "";
        try {
            result = x.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 把其他类型的x转换为double类型
     * 如果x为空默认返回0，如果x的toString值是空也返回0
     */
    public static double toDouble(Object value) {
        return toDouble(value, 0);
    }

    public static double toDouble(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        double result = defaultValue;
        try {
            // Whitespace is trimmed first, so " 2.5 " gives 2.5; text such as "" or "abc" fails to
            // parse and leaves defaultValue.
            result = Double.valueOf(value.toString().trim()).doubleValue();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 把其他类型的x转换为long类型
     * 如果x为空默认返回0，或者defaultValue值，或者如果x的toString值是空也返回0
     */
    public static long toLong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        long result = defaultValue;
        try {
            String str = value.toString().trim();
            // Everything from the last dot on is cut off, so decimals truncate toward zero: "12.7"
            // gives 12 and "-3.9" gives -3, while "1.2.3" becomes "1.2", fails to parse and
            // returns defaultValue.
            if (str.contains(".")) {
                str = str.substring(0, str.lastIndexOf("."));
            }
            result = Long.valueOf(str).longValue();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 把其他类型的x转换为long类型
     * 如果x为空默认返回0，或者defaultValue值，或者如果x的toString值是空也返回0
     */
    public static long toLong(Object value) {
        return toLong(value, 0);
    }

    /**
     * 把其他类型的x转换为float类型
     * 如果x为空默认返回0，或者defaultValue值，或者如果x的toString值是空也返回0
     */
    public static float toFloat(Object value, long defaultValue) {
        // The long defaultValue is widened to float for both the null case and the parse fallback.
        if (value == null) {
            return defaultValue;
        }
        float result = defaultValue;
        try {
            result = Float.valueOf(value.toString().trim()).floatValue();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 把其他类型的x转换为float类型 默认返回0
     * 如果x为空默认返回0，或者如果x的toString值是空也返回0
     */
    public static float toFloat(Object value) {
        return toFloat(value, 0);
    }

    /**
     * 把其他类型的x转换为int类型
     * 如果x为空默认返回0，或者defaultValue值，或者如果x的toString值是空也返回0
     */
    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        int result = defaultValue;
        try {
            String str = value.toString().trim();
            // Same truncation as toLong; text outside the int range, such as "3000000000", fails
            // to parse and returns defaultValue.
            if (str.contains(".")) {
                str = str.substring(0, str.lastIndexOf("."));
            }
            result = Integer.valueOf(str).intValue();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 把其他类型的x转换为int类型 默认返回0
     * 如果x为空默认返回0，或者如果x的toString值是空也返回0
     */
    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    /**
     * 把其他类型的x转换为Boolean类型
     * <p>
     * return : "false"为false，其他为true
     * 如果x为空返回false
     */
    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(Object value, boolean defaultValue) {
        // A null value returns defaultValue.
        if (value == null)
            return defaultValue;
        boolean result = defaultValue;
        try {
            // Only the exact, case-sensitive text "false" after trimming gives false, so "False",
            // "0" and "" all give true.
            result = !"false".equals(value.toString().trim().trim());
        } catch (Exception e) {
        }
        return result;
    }

}
