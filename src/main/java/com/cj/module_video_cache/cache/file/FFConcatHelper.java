/*
 * Rewrites an ffconcat playlist so that its "file" entries play through the local proxy cache
 * server. parseFile opens a local file and hands the reader to parseBuf. parseBuf copies every
 * line and sends each line that starts with "file" through convertPath. convertPath pulls out the
 * target with getMovieUrlInPath, resolves a relative target against the host of the playlist URL
 * given to the constructor, wraps it with HttpProxyCacheServer.appendToProxyUrl, and rebuilds the
 * line. That playlist URL, set once in the constructor, is the only state.
 */
package com.cj.module_video_cache.cache.file;

import android.text.TextUtils;

import com.cj.module_video_cache.cache.server.HttpProxyCacheServer;
import com.cj.module_video_cache.cache.server.ProxyCacheUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FFConcatHelper {
    public static final String FFCONCAT_SUFFIX = ".ffconcat";
    public static final String FFCONCAT_TAG_PATH = "file";
    private String ffconcatUrl;

    public FFConcatHelper(String playUrl) {
        this.ffconcatUrl = playUrl;
    }

    public static boolean isFFConcatFile(String url) {
        // The query is dropped before the suffix test, and the test ignores case, so
        // "A.FFCONCAT?t=1" matches.
        final String mUrl = checkUrlRemoveToken(url);
        final String key = mUrl.trim().toLowerCase();
        return key.endsWith(FFCONCAT_SUFFIX);
    }

    public static String checkUrlRemoveToken(String url) {
        int spos = -1;
        // Cuts at the last '?', so "x/a.ffconcat?token=1" becomes "x/a.ffconcat"; a URL with no
        // '?' is returned unchanged.
        if ((spos = url.lastIndexOf('?')) != -1) {
            url = url.substring(0, spos);
        }
        return url;
    }

    public String parseFile(String localPath) {
        // Returns "" for an empty path, a missing file, or any exception while reading; the
        // exception is only printed. result is assigned only when parseBuf returns, so a failed
        // read never yields partial text.
        if (TextUtils.isEmpty(localPath)) return "";

        File localFile = new File(localPath);
        if (!localFile.exists()) return "";

        String result = "";
        try {
            InputStream is = new FileInputStream(localFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            result = parseBuf(reader);
            reader.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String parseBuf(final BufferedReader reader) throws IOException {
        StringBuffer buffer = new StringBuffer();
        String line = reader.readLine();
        while (line != null) {
            // Lines without the tag are copied unchanged. Every line is followed by the platform
            // line separator, so the output ends with one even if the input did not.
            if (line.startsWith(FFCONCAT_TAG_PATH)) {
                line = convertPath(line);
            }
            buffer.append(line);
            buffer.append(System.getProperty("line.separator"));
            line = reader.readLine();
        }
        return buffer.toString();
    }

    private String convertPath(String source) {
        if (TextUtils.isEmpty(source)) return "";
        String movieUrl = getMovieUrlInPath(source);
        System.out.println(movieUrl);
        if (!movieUrl.startsWith("http") && !movieUrl.startsWith("https")) {
            String hostUrl = ProxyCacheUtils.fetchUriHost(ffconcatUrl);
            if (movieUrl.startsWith("/")) {
                movieUrl = hostUrl + movieUrl;
            } else {
                movieUrl = hostUrl + "/" + movieUrl;
            }
            movieUrl = HttpProxyCacheServer.appendToProxyUrl(movieUrl);
        } else {
            movieUrl = HttpProxyCacheServer.appendToProxyUrl(movieUrl);
        }

        return convertFFConcatPath(movieUrl);
    }

    /**
     * Writes the tag, one space and the URL with no quotes, whatever quoting the source line used.
     */
    private String convertFFConcatPath(String converUrl) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(FFCONCAT_TAG_PATH)
                .append(" ")
                .append(converUrl);
        return buffer.toString();
    }

    /**
     * The caller passes a line that starts with "file", so indexes in the raw chars and in the
     * trimmed string agree at the start. Trace for "file 'a/b.ts'" (13 chars): the scan from 4
     * skips the space and the quote, so beginIndex is 6. The trailing quote sets endIndex to 12,
     * which yields "a/b.ts".
     */
    private String getMovieUrlInPath(String source) {
        int beginIndex = 0;
        int endIndex;
        char[] chars = source.toCharArray();
        String destResource = source.trim();
        int len = destResource.length();

        // 跳过 "file" 后面的空格和引号，找不到内容时从 0 开始
        for (int i = 4; i < chars.length; i++) {
            if (chars[i] == ' ' || chars[i] == '\'' || chars[i] == '\"') {
                continue;
            }
            beginIndex = i;
            break;
        }

        if (destResource.endsWith("'") || destResource.endsWith("\"")) {
            endIndex = len - 1;
        } else {
            endIndex = len;
        }

        String encodeUrl = destResource.substring(beginIndex, endIndex).trim();
        return encodeUrl;
    }
}
