/*
 * Measures a file, or a directory tree summed recursively, in bytes and turns the total into a
 * number or text. Each of the three public entry points picks getFileSizes for a directory and
 * getFileSize otherwise. Any exception leaves the total at 0. Two formatFileSize overloads convert
 * bytes either to an auto-scaled string or to a double in a chosen unit, using 1024 steps.
 */
package com.cj.module_base.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FileSizeUtil {

    private static final String TAG = "FileSizeUtil";

    // 返回单位，1代表B、2代表KB、3代表MB、4代表GB
    public static final int SIZE_TYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZE_TYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZE_TYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZE_TYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 获取指定文件或指定路径下所有文件的总大小
     *
     * @param filePath      文件路径
     * @param sizeFormatTyp 格式，1代表B、2代表KB、3代表MB、4代表GB
     * @return 多少(B/KB/MB/GB)
     */
    public static double getFileOrFilesSize(String filePath, int sizeFormatTyp) {
        File file = new File(filePath);
        long fileSizes = 0;
        // Because fileSizes is assigned only after the whole walk finishes, a failure anywhere in
        // the tree reports 0, not a partial sum.
        try {
            if (file.isDirectory()) {
                fileSizes = getFileSizes(file);
            } else {
                fileSizes = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }
        // An unknown sizeFormatTyp yields 0 regardless of the measured size.
        return formatFileSize(fileSizes, sizeFormatTyp);
    }

    /**
     * 获取指定文件或指定路径下所有文件的总大小，自动适配
     *
     * @param filePath 文件路径
     * @return 文件类型：B/KB/MB/GB
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long fileSizes = 0;
        try {
            if (file.isDirectory()) {
                fileSizes = getFileSizes(file);
            } else {
                fileSizes = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(fileSizes);
    }

    /**
     * 获取指定文件或指定路径下所有文件的总大小
     *
     * @param filePath 文件路径
     * @return 返回long
     */
    public static long getFilesSizeLong(String filePath) {
        File file = new File(filePath);
        long fileSizes = 0;
        try {
            if (file.isDirectory()) {
                fileSizes = getFileSizes(file);
            } else {
                fileSizes = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSizes;
    }


    /**
     * 取得文件大小
     *
     * @param file：File
     * @return：long
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception {
        // Size comes from FileInputStream.available(), an int, so one file counts at most
        // Integer.MAX_VALUE bytes. A missing path gives 0.
        long fileSize = 0;
        if (file.exists()) {
            try (FileInputStream input = new FileInputStream(file)) {
                fileSize = input.available();
            }
        }

        return fileSize;
    }

    /**
     * 取得指定文件夹下所有文件大小
     *
     * @param file：File
     * @return：long 单位B
     * @throws Exception
     */
    public static long getFileSizes(File file) throws Exception {
        // If listFiles returns null, temp.length throws. The exception reaches the public callers,
        // which then report 0.
        File temp[] = file.listFiles();
        long size = 0;

        for (int i = 0; i < temp.length; i++) {
            if (temp[i].isDirectory()) {
                size = size + getFileSizes(temp[i]);
            } else {
                size = size + getFileSize(temp[i]);
            }
        }
        return size;
    }

    /**
     * 自动适配
     *
     * @param size 文件大小单位B
     * @return String 文件大小
     */
    public static String formatFileSize(long size) {
        // "#.00" drops the leading zero and keeps two decimals. 1536 bytes gives 1536/1024 = 1.5,
        // shown as "1.50KB", and 512 gives "512.00B". The decimal separator follows the default
        // locale here.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取指定文件大小
     *
     * @param size 文件大小单位B
     * @return 单位以参数的大小
     */
    public static double formatFileSize(long size, int targetSizeType) {
        // The value is rounded to two places as text and parsed back. For example, 1536000 bytes
        // in MB is 1.46484375, formatted as "1.46", giving 1.46. "0.00" has no grouping, so large
        // values still parse.
        DecimalFormat df = new DecimalFormat("0.00");
        //小数点固定为'.'，保证Double.valueOf可解析
         DecimalFormatSymbols dfs = new DecimalFormatSymbols();
         dfs.setDecimalSeparator('.');
         df.setDecimalFormatSymbols(dfs);
        double doubleValue = 0;
        // Types other than the four constants fall through, and the method returns 0.
        switch (targetSizeType) {
            case SIZE_TYPE_B://byte
                doubleValue = Double.valueOf(df.format((double) size));
                break;
            case SIZE_TYPE_KB://KB
                doubleValue = Double.valueOf(df.format((double) size / 1024));
                break;
            case SIZE_TYPE_MB://MB
                doubleValue = Double.valueOf(df.format((double) size / 1048576));
                break;
            case SIZE_TYPE_GB://GB
                doubleValue = Double.valueOf(df.format((double) size / 1073741824));
                break;
        }
        return doubleValue;
    }
}
