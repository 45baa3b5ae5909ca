/*
 * Finds or creates named folders under the app's files or cache directories, preferring external
 * storage, and converts between views, Base64 text and bitmaps. stringToBitmap() decodes, and its
 * sized overload then rescales through zoomImg(). Folders come from the app object that
 * Utils.getApp() returns, so callers need no Context.
 */
package com.cj.module_base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The app's storage folders and bitmap helpers.
 */
public class FileUtil2 {
    /** Prefix of the app's own broadcast actions. */
    public static final String APP_NAME = "webappstart";

    /** A folder of that name under the app's files (external when there is one); made if missing. */
    public static String getCache(String name) {
        Context context = Utils.getApp();
        return folder(context.getExternalFilesDir(null), context.getFilesDir(), name);
    }

    /** A folder of that name under the app's cache (external when there is one); made if missing. */
    public static String getCache2(String name) {
        Context context = Utils.getApp();
        return folder(context.getExternalCacheDir(), context.getCacheDir(), name);
    }

    private static String folder(File external, File internal, String name) {
        File dir = new File(external != null ? external : internal, name);
        // Does nothing when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A picture of the view as it is drawn now, at its laid-out size. */
    public static Bitmap getViewBitmap(View view) {
        // At least 1×1 because Bitmap.createBitmap rejects a zero size; a view not yet laid out
        // gives a blank 1×1 picture.
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Decodes a Base64 image, with or without a "data:image/...;base64," prefix; null if it isn't one. */
    public static Bitmap stringToBitmap(String base64) {
        if (base64 == null) return null;
        try {
            // "data:image/png;base64,AAAA" is decoded from after the comma. Without the prefix,
            // comma is -1 and the whole text is decoded.
            int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
            byte[] bytes = Base64.decode(base64.substring(comma + 1), Base64.DEFAULT);
            // Returns null when the bytes are not an image format BitmapFactory knows.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap stringToBitmap(String base64, Double width, Double height) {
        Bitmap bitmap = stringToBitmap(base64);
        // A missing or non-positive size returns the decoded bitmap at its own size.
        if (bitmap == null || width == null || height == null || width <= 0 || height <= 0) return bitmap;
        return zoomImg(bitmap, width.intValue(), height.intValue());
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Each axis is scaled separately, so the aspect ratio is not kept: 200×100 to 100×100
        // scales by 0.5 and 1.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
