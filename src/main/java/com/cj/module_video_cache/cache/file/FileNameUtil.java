/*
 * Builds cache-relative paths for video URLs and offers URL-string helpers used around the cache.
 * generate derives the per-video folder from getVideoSecretFilePathByUrl, which MD5-hashes part of
 * the URL path, and the file name from generateFileName. checkOldFolder only reports whether that
 * same folder already exists under the root, so the folder name does not change either way.
 * generateFolder is a second folder scheme that hashes the parent directory of the URL path.
 * encodeUrlParam and decodeUrlParam move a URL in and out of percent-encoded form around its
 * "token=" query.
 */
package com.cj.module_video_cache.cache.file;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

/*
视频缓存路径：
    缓存根目录/视频路径经过MD5后的字符串（根据url中.mp4或者.json之前的部分生成）/[cacheKey/]文件名
*/
public class FileNameUtil {
    private final static String URL_KEY = "url_key";
    private static final int MAX_EXTENSION_LENGTH = 4;
    public static String generate(String cacheRootPath, String url, String fileUrl) {
        String baseCacheRoot = checkOldFolder(cacheRootPath,url);
        if(TextUtils.isEmpty(baseCacheRoot)) {
            baseCacheRoot = getVideoSecretFilePathByUrl(url);
        }
        String fileName = generateFileName(fileUrl);
        // When the cache root already ends with the video folder, the root is that folder, so it
        // is not repeated and only the file name is returned.
        if(cacheRootPath.endsWith(baseCacheRoot)) {
            return fileName;
        }else {
            return baseCacheRoot + "/" + fileName;
        }
    }

    /**
     * Same as the three-argument form, but adds a cacheKey subdirectory between the folder and the
     * file name when cacheKey is non-empty.
     */
    public static String generate(String cacheRootPath, String url, String fileUrl,String cacheKey) {
        String baseCacheRoot = checkOldFolder(cacheRootPath,url);
        if(TextUtils.isEmpty(baseCacheRoot)) {
            baseCacheRoot = getVideoSecretFilePathByUrl(url);
        }
        String fileName = generateFileName(fileUrl);
        if(TextUtils.isEmpty(cacheKey)) {
            if(cacheRootPath.endsWith(baseCacheRoot)) {
                return fileName;
            }else {
                return baseCacheRoot + "/" + fileName;
            }
        }else {
            if(cacheRootPath.endsWith(baseCacheRoot)) {
                return cacheKey + "/" + fileName;
            }else {
                return baseCacheRoot + "/" + cacheKey + "/" + fileName;
            }
        }
    }

    /**
     * Returns "" for an empty root or URL, or when the root already ends with the folder.
     * Otherwise it returns the folder name only if a directory or file of that name exists under
     * the root.
     */
    public static String checkOldFolder(String cacheRoot,String url) {
        if(TextUtils.isEmpty(cacheRoot)) return "";
        if(TextUtils.isEmpty(url)) return "";
        String baseCacheRoot = getVideoSecretFilePathByUrl(url);
        if(cacheRoot.endsWith(baseCacheRoot)) {
            return "";
        }
        File file = new File(cacheRoot,baseCacheRoot);
        if(file.exists()) {
            return baseCacheRoot;
        }
        return "";
    }

    public static String getExtension(String url) {
        String extension = "";
        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = url.lastIndexOf('/');
        // dotIndex + 6 > length allows at most 4 characters after the last dot, which must fall in
        // the last segment. "a/b.mp4" gives "mp4", and "a/b.abcde" gives "".
        if (dotIndex != -1 && dotIndex > separatorIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(dotIndex + 1, url.length());
        }
        return extension;
    }

    public static String getFileName(String url) {
        String filename = "";
        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = url.lastIndexOf('/');
        // Applies the same four-character extension rule and returns the base name between the
        // last '/' and the dot, so "x/y.mp4" gives "y".
        if (dotIndex != -1 && dotIndex > separatorIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            filename = url.substring(separatorIndex + 1, dotIndex);
        }
        return filename;
    }

    public static String getRootUrl(String url) {
        int separatorIndex = url.lastIndexOf('/');
        // Expects at least one '/'; with none, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        String rootUrl = url.substring(0,separatorIndex);
        return rootUrl;
    }

    public static String generateFileName(String url) {
        String filename = "";
        int dotIndex = url.lastIndexOf('.');
        int separatorIndex = url.lastIndexOf('/');
        // With a query, the last segment up to the last '?' is kept with no length limit, so
        // "h/seg1.ts?t=2" gives "seg1.ts". Without a query, up to 8 characters may follow the dot:
        // "h/enc.ffconcat" (dot 5, length 14, 15 > 14) gives "enc.ffconcat".
        int tokenIndex = url.lastIndexOf('?');
        if(tokenIndex != -1) {
            if (dotIndex != -1 && dotIndex > separatorIndex) {
                filename = url.substring(separatorIndex + 1, tokenIndex);
            }
        }else {
            if (dotIndex != -1 && dotIndex > separatorIndex && dotIndex + 2 + (MAX_EXTENSION_LENGTH + 4) > url.length() ) {
                filename = url.substring(separatorIndex + 1, url.length());
            }
        }
        return filename;
    }

    public static String generateFolder(String url) {
        String uriReplacehost = getUrl(url);

        String movieId = getMovieId(uriReplacehost);

        return computeMD5(movieId);
    }

    public static String getUrl(String sourceUrl) {
        // URLs with "auth_key" that name index.m3u8, a .ts segment or encryption.key keep their
        // query; all others are cut at the last '?'.
        if(sourceUrl.contains("index.m3u8")&&sourceUrl.contains("auth_key")) {
            return sourceUrl;
        }

        if(sourceUrl.contains(".ts")&&sourceUrl.contains("auth_key")) {
            return sourceUrl;
        }

        if(sourceUrl.contains("encryption.key")&&sourceUrl.contains("auth_key")) {
            return sourceUrl;
        }

        int spos = -1;
        if ((spos = sourceUrl.lastIndexOf('?')) != -1) {
            sourceUrl = sourceUrl.substring(0, spos);
        }
        return sourceUrl;
    }

    public static boolean isM3U8File(String sourceUrl) {
        String url = getUrl(sourceUrl);
        // Any URL containing both ".m3u8" and "auth_key" counts as a playlist. Otherwise the
        // query-stripped URL must end with "m3u8", ignoring case.
        if(sourceUrl.contains(".m3u8")&&sourceUrl.contains("auth_key")) {
            return true;
        }

        final String urlPath = url.trim().toLowerCase();
        return urlPath.endsWith("m3u8");
    }

    public static String encodeUrlParam(String sourceUrl) {
        String tokenValue = "";
        int tokenIndex = sourceUrl.lastIndexOf("token=");
        String urlPart = getUrl(sourceUrl);
        String encodeUrl = "";
        if(tokenIndex != -1) {
            tokenValue = sourceUrl.substring( tokenIndex + "token=".length() , sourceUrl.length());
            urlPart = urlPart + "?token=";
        }
        try {
            encodeUrl = URLEncoder.encode(urlPart, "utf-8") + tokenValue;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return encodeUrl;
    }

    public static String decodeUrlParam(String destUrl) {
        String encodeUrl = "";
        try {
            encodeUrl = URLDecoder.decode(destUrl, "utf-8");
        }catch (Exception e) {
            e.printStackTrace();
        }
        if(encodeUrl.lastIndexOf("token=") != -1) {
            String tokenIntact = destUrl.substring(destUrl.lastIndexOf("token%3D") + (8), destUrl.length());
            String url = getUrl(encodeUrl);
            encodeUrl = url + "?token=" + tokenIntact;

            if( encodeUrl.split("token=").length > 1) {
                encodeUrl = encodeUrl.substring(0, encodeUrl.lastIndexOf("token=") - 1);
            }
        }
        Timber.tag("TTT").i("decodeUrl:"+FFConcatHelper.checkUrlRemoveToken(encodeUrl));
        return encodeUrl;
    }

    public static boolean isPlayCache(Context app,String file) {
        String packName = app.getPackageName();
        if(TextUtils.isEmpty(file)) return false;
        // Any path containing the app's package name counts as a cache file.
        if(file.contains(packName)) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the URL path without its last segment, or "" when the URL is empty or cannot be
     * parsed.
     */
    public static String getMovieId(String sourceUrl) {
        String movieId = "";
        if(TextUtils.isEmpty(sourceUrl)) {
            return movieId;
        }
        movieId = getUrlFile(sourceUrl);
        if(TextUtils.isEmpty(movieId)) {
            return movieId;
        }
        movieId = getRootUrl(movieId);
        return movieId;
    }

    public static String getUrlFile(String sourceUrl) {
        String fileUrl = "";
        try {
            URL url = new URL(sourceUrl);
            // URL.getFile includes the query, and a malformed URL is printed and yields "".
            fileUrl = url.getFile();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return fileUrl;
    }

    public static String computeMD5(String str) {
        String HASH_ALGORITHM = "MD5";
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            // getBytes uses the platform default charset, and the digest is returned as 32
            // lowercase hex characters.
            digest.update(str.getBytes());
            byte[] result = digest.digest();
            return bytesToHexString(result);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (byte b : bytes) {
            // %02x on a Byte formats negative values as unsigned, so each byte gives exactly two
            // hex digits.
            hexString.append(String.format("%02x", b));
        }
        return hexString.toString();
    }

    // 取url中.mp4或.json之前的路径（去掉第一级目录）做MD5，作为缓存目录名；其他url取去掉第一级目录后的整段路径
    public static String getVideoSecretFilePathByUrl(String mVideoUrl) {
        Uri uri = Uri.parse(mVideoUrl);

        String uriHost = uri.getScheme() + "://" + uri.getAuthority() + "/";
        String uriReplaceHost = mVideoUrl.replace(uriHost,"");
        int index = uriReplaceHost.indexOf("/");
        String uriReplaceHostPre = uriReplaceHost.substring(0,index + 1);
        String videoUrl = "";
        if(mVideoUrl.contains(".mp4/")) {
            videoUrl = mVideoUrl.substring(mVideoUrl.indexOf(uriReplaceHostPre),mVideoUrl.indexOf(".mp4"));
            if(videoUrl.contains("/")) {
                videoUrl = videoUrl.substring(videoUrl.indexOf("/") + 1);
            }
        }else if(mVideoUrl.contains(".json/")) {
            videoUrl = mVideoUrl.substring(mVideoUrl.indexOf(uriReplaceHostPre),mVideoUrl.indexOf(".json"));
            if(videoUrl.contains("/")) {
                videoUrl = videoUrl.substring(videoUrl.indexOf("/") + 1);
            }
        }else {
            videoUrl = uriReplaceHost.substring(index + 1);
        }
        return computeMD5(videoUrl);
    }
}
