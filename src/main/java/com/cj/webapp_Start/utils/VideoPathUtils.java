/*
 * Keeps two lists of media file paths, videos and images, as JSON arrays in string preferences
 * through DataHelper, and deletes the files together with their entries. Each call reads the
 * stored array with Gson, changes it in memory and writes it back, so nothing is cached between
 * calls.
 */
package com.cj.webapp_Start.utils;

import android.content.Context;

import com.common.use.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VideoPathUtils {
    // 视频地址保存
    public static void saveVideoPath(Context context, String path) {
        // Appends without checking for duplicates, so saving the same path twice lists it twice.
        List<String> videoAddress = getVideoAddress(context);
        videoAddress.add(path);
        Gson gson = new Gson();
        String json = gson.toJson(videoAddress);
        DataHelper.setStringSF(context, "video_path", json);
    }

    // 视频地址保存
    public static void saveVideoPath(Context context, List<String> paths) {
        List<String> videoAddress = getVideoAddress(context);
        videoAddress.addAll(paths);
        Gson gson = new Gson();
        String json = gson.toJson(paths);
        DataHelper.setStringSF(context, "video_path", json);
    }

    // 视频地址获取
    public static List<String> getVideoAddress(Context context) {
        String videoPath = DataHelper.getStringSF(context, "video_path");
        Gson gson = new Gson();
        // When Gson yields null, for example for a null stored string, a new empty list is used,
        // so callers never receive null.
        List<String> videoAddress = gson.fromJson(videoPath, new TypeToken<List<String>>() {
        }.getType());
        if (videoAddress == null) videoAddress = new ArrayList<>();
        return videoAddress;
    }

    // 删除某一视频
    public static void deleteVideoPath(Context context, String videoName) {
        // The entry is dropped only when FileUtils.delete reports success; otherwise the path
        // stays listed.
        if (FileUtils.delete(videoName)) {
            List<String> videoAddress = getVideoAddress(context);
            videoAddress.remove(videoName);
            saveVideoPath(context, videoAddress);
        }
    }

    // 全部清除视频
    public static void deleteAllVideoPath(Context context) {
        List<String> videoAddress = getVideoAddress(context);
        // Walks a list that is read once, while each deleteVideoPath call rereads and rewrites the
        // stored list itself.
        for (int i = 0; i < videoAddress.size(); i++) {
            deleteVideoPath(context, videoAddress.get(i));
        }
    }

    // 图片地址保存
    public static void saveImagePath(Context context, String path) {
        List<String> iamgeAddress = getImageAddress(context);
        iamgeAddress.add(path);
        Gson gson = new Gson();
        String json = gson.toJson(iamgeAddress);
        // Images are stored under their own preference key, kept apart from the video list.
        DataHelper.setStringSF(context, "iamge_path", json);
    }

    // 图片地址保存
    public static void saveImagePath(Context context, List<String> paths) {
        List<String> iamgeAddress = getImageAddress(context);
        iamgeAddress.addAll(paths);
        Gson gson = new Gson();
        String json = gson.toJson(paths);
        DataHelper.setStringSF(context, "iamge_path", json);
    }

    // 图片地址获取
    public static List<String> getImageAddress(Context context) {
        String videoPath = DataHelper.getStringSF(context, "iamge_path");
        Gson gson = new Gson();
        List<String> videoAddress = gson.fromJson(videoPath, new TypeToken<List<String>>() {
        }.getType());
        if (videoAddress == null) videoAddress = new ArrayList<>();
        return videoAddress;
    }

    // 删除某一图片
    public static void deleteIamgePath(Context context, String path) {
        // As with videos, the stored entry is removed only after the file deletion succeeds.
        if (FileUtils.delete(path)) {
            List<String> iamgeAddress = getImageAddress(context);
            iamgeAddress.remove(path);
            saveImagePath(context, iamgeAddress);
        }
    }

    // 全部清除图片
    public static void deleteAllImagePath(Context context) {
        List<String> imageAddress = getImageAddress(context);
        // Walks a list that is read once, while each deleteIamgePath call rereads and rewrites the
        // stored image list.
        for (int i = 0; i < imageAddress.size(); i++) {
            deleteIamgePath(context, imageAddress.get(i));
        }
    }

    // 全部清除图片与视频
    public static void deleteAllVideoAndImage(Context context) {
        // Videos are cleared before images, and the two lists do not depend on each other.
        deleteAllVideoPath(context);
        deleteAllImagePath(context);
    }
}
