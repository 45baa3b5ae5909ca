/*
 * Fetches images through a file cache under the app's cache directory. The file name is the MD5
 * hex of the url, so any url maps to a fixed-length name.
 */
package com.jalvivo.mh.webapps.utils;

import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.cj.module_base.util.KtxKt;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Utils {
    /** The file an image url is cached in (it may not exist yet). */
    public static File checkCache(Context context, String url) {
        // The same url always gives the same file, so an existing file is reused without a
        // download.
        return new File(new File(context.getCacheDir(), "images"), EncryptUtils.encryptMD5ToString(url));
    }

    /**
     * The image's bytes, from the cache or downloaded into it; a "-ssl" image (useSSL) is stored
     * encoded and decoded here. Without cache the file is removed after reading. Null on failure.
     */
    public static byte[] downloadImage(Context context, String url, boolean useSSL, boolean cache) {
        File file = checkCache(context, url);
        try {
            if (!file.exists()) {
                // Creates the "images" directory on first use.
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The download is written to a ".part" file and renamed only when complete. A
                // partly downloaded image therefore never sits under the cache name that exists()
                // checks.
                File part = new File(file.getPath() + ".part");
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    connection.disconnect();
                }
                // A failed rename returns null without reading.
                if (!part.renameTo(file)) return null;
            }
            byte[] data = useSSL ? KtxKt.decodeIMGFileOf(file.getAbsolutePath()) : Files.readAllBytes(file.toPath());
            // Without cache, the file is deleted after reading, so the next call downloads it
            // again.
            if (!cache) file.delete();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
