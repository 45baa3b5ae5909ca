/*
 * Compresses a bitmap into the public Pictures collection, through MediaStore on Android 10 and
 * later and as a plain file before that, and reports whether the bytes were written. If the caller
 * asks, the bitmap is recycled afterwards.
 */
package com.cj.module_base.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves a bitmap to the phone's album (Pictures).
 */
public class ImageSaveUtil {
    public static boolean saveAlbum(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        // A null or already recycled bitmap returns false and is left alone.
        if (bitmap == null || bitmap.isRecycled()) return false;
        // Any format other than PNG is named .jpg and typed image/jpeg.
        String extension = format == Bitmap.CompressFormat.PNG ? "png" : "jpg";
        // Named by the current time in milliseconds, e.g. 1700000000000.jpg.
        String name = System.currentTimeMillis() + "." + extension;
        boolean saved = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (extension.equals("png") ? "png" : "jpeg"));
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null URI means no entry was created, and false is returned.
                if (uri != null) {
                    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                        saved = out != null && bitmap.compress(format, quality, out);
                    }
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File file = new File(dir, name);
                try (OutputStream out = new FileOutputStream(file)) {
                    saved = bitmap.compress(format, quality, out);
                }
                // The scan broadcast makes the new file show up in the gallery.
                context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            // Errors are logged and leave the result false.
            e.printStackTrace();
        }
        // Recycled even when saving failed, so the caller must not draw it again after passing
        // true.
        if (recycle) bitmap.recycle();
        return saved;
    }
}
