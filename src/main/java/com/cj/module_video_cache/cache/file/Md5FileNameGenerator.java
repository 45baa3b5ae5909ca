/*
 * Implements FileNameGenerator by putting each file under a folder from
 * FileNameUtil.generateFolder, an MD5 of the parent directory of the URL path, and naming it by
 * the last path segment. The two-argument generate names the folder after url and the file after
 * fileUrl, so a segment can share its playlist's folder. getCacheRoot gives no root.
 */
package com.cj.module_video_cache.cache.file;

import android.util.Log;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String folder = generateFolder(url);
        Log.e("generateFolder 4 ", folder);
        return folder + "/" + generateFileName(url);
    }

    @Override
    public String generate(String url, String fileUrl) {
        String folder = generateFolder(url);
        Log.e("generateFolder 3 ", folder);
        return folder + "/" + generateFileName(fileUrl);
    }

    private String getExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = url.lastIndexOf('/');
        if (dotIndex != -1 && dotIndex > separatorIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        }
        return extension;
    }

    public String getFileName(String url) {
        String filename = "";
        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = url.lastIndexOf('/');
        if (dotIndex != -1 && dotIndex > separatorIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            filename = url.substring(separatorIndex + 1, dotIndex);
        }
        return filename;
    }

    public String generateFileName(String url) {
        String filename = "";
        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = url.lastIndexOf('/');
        // Only a last segment with an extension of at most 4 characters is accepted, and nothing
        // is cut at '?'. "a/b.mp4?x=1" (dot 3, 9 > 11 false) gives "", which leaves the generated
        // path ending in "/".
        if (dotIndex != -1 && dotIndex > separatorIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ) {
            filename = url.substring(separatorIndex + 1, url.length());
        }
        return filename;
    }

    public String generateFolder(String url) {
        return FileNameUtil.generateFolder(url);
    }

    @Override
    public String getCacheRoot() {
        return "";
    }
}
