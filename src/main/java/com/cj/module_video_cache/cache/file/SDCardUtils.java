/*
 * Reports the total and available bytes of external storage and of the data partition, each as
 * block size times block count from StatFs. Every measure has a Context overload that formats the
 * bytes with Formatter.formatFileSize and a no-argument overload that returns raw bytes. Each call
 * builds a fresh StatFs, so the figures reflect the moment of the call. isExternalStorageAvailable
 * reports whether external storage is mounted.
 */
package com.cj.module_video_cache.cache.file;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class SDCardUtils {
    /**
     * 获取SD卡总存储空间的大小
     */
    public static String getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();  //返回File类型
        StatFs stat = new StatFs(path.getPath());   //一个os.StatFs类，用来获取文件系统空间状态值
        long blockSize = stat.getBlockSizeLong();       //返回文件系统中一个block的大小，单位为byte
        long totalBlocks = stat.getBlockCountLong();    //返回此文件系统的block的个数
        // For example, 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, which is
        // then turned into a readable string in units chosen for the context's locale.
        return Formatter.formatFileSize(context, blockSize * totalBlocks);//将字节长度值格式作为文件大小字符串。
    }

    /**
     * 获取SD卡总存储空间的大小
     */
    public static long getSDTotalSize() {
        File path = Environment.getExternalStorageDirectory();  //返回File类型
        StatFs stat = new StatFs(path.getPath());   //一个os.StatFs类，用来获取文件系统空间状态值
        long blockSize = stat.getBlockSizeLong();       //返回文件系统中一个block的大小，单位为byte
        long totalBlocks = stat.getBlockCountLong();    //返回此文件系统的block的个数
        return blockSize * totalBlocks;
    }

    /**
     * 获取SD卡可使用存储空间大小
     */
    public static String getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        //获得一个扇区的大小
        long blockSize = stat.getBlockSizeLong();
        //获取文件系统中可用的扇区数量
        long availableBlocks = stat.getAvailableBlocksLong();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * 获取SD卡可使用存储空间大小
     */
    public static long getSDAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        //获得一个扇区的大小
        long blockSize = stat.getBlockSizeLong();
        //获取文件系统中可用的扇区数量
        long availableBlocks = stat.getAvailableBlocksLong();
        return blockSize * availableBlocks;
    }

    /**
     * 获取ROM总存储空间的大小
     */
    public static String getRomTotalSize(Context context) {
        // The data directory is the device's internal storage, so these measures cover internal
        // space rather than the SD card.
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * 获取ROM总存储空间的大小
     */
    public static long getRomTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        return blockSize * totalBlocks;
    }

    /**
     * 获取ROM可使用存储空间大小
     */
    public static String getRomAvailableSize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * 获取ROM可使用存储空间大小
     */
    public static long getRomAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // The product is a long, so multiplying two longs avoids int overflow on volumes larger
        // than 2 GB.
        return blockSize * availableBlocks;
    }


    /**
     * 判断外部存储是否已挂载
     */
    public static boolean isExternalStorageAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
