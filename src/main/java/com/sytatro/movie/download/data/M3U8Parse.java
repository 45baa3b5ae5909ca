/*
 * Derives names for a movie URL and parses a local M3U8 playlist into a MovieDloadInfo. The naming
 * methods delegate to FileNameUtil. Parsing runs from fetchMDInfo, which catches errors, to
 * readM3U8Buf, which opens the file, to parseM3U8Buf. That method walks the lines once and fills
 * the secret key and index, the key URI, the segment list, the segment count and the total
 * duration in whole seconds.
 */
package com.sytatro.movie.download.data;

import com.common.use.util.FileNameUtil;
import com.common.use.util.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3U8Parse {

    /**
     * 返回用url 产生的ID 比如文件夹已经 ts 文件等
     */
    public static String generationId(String movieUrl) {
        return FileNameUtil.generateFolder(movieUrl);
    }

    public static String getRootUrl(String movieUrl) {
        return FileNameUtil.getRootUrl(movieUrl);
    }

    /**
     * 根据url生成m3u8文件名
     */
    public static String getM3U8Filename(String url) {
        return FileNameUtil.generateFileName(url);
    }

    /**
     * 要把本地m3u8文件路径传入
     */
    public static void fetchMDInfo(MovieDloadInfo movie, String path) {
        // Any exception, such as a missing file or a bad number, is printed and leaves the info
        // partly or wholly unfilled.
        try {
            readM3U8Buf(movie, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取m3u8的 描述文件
     */
    public static void readM3U8Buf(MovieDloadInfo info, String m3u8Path) throws IOException {
        // A null info or an empty path returns without opening any file.
        if (info == null) {
            return;
        }
        if (StringUtils.isEmpty(m3u8Path)) {
            return;
        }
        InputStream localStream = new FileInputStream(m3u8Path);
        BufferedReader reader = new BufferedReader(new InputStreamReader(localStream));
        parseM3U8Buf(reader, info);
        reader.close();
        localStream.close();
    }

    /**
     * 解析m3u8的 描述文件
     */
    private static void parseM3U8Buf(BufferedReader buf, MovieDloadInfo movieDloadInfo) throws IOException {
        // Each line is tested against the tags in order, and only the first match applies. An
        // #EXTINF line starts a TsInfo with its duration, and the next line ending in ".ts" (in
        // any case) names that TsInfo and adds it to the list.
        String line = buf.readLine();
        int itemcount = 0;
        // Captures the quoted value after URI=; the non-greedy match stops at the first closing
        // quote.
        Pattern pattern = Pattern.compile("URI=\"(.+?)\"");
        List<TsInfo> add_tsInfos = new ArrayList<TsInfo>();
        double totalDuration = 0.0;
        TsInfo tsInfo = null;
        while (line != null) {
            if (StringUtils.isEmpty(line)) {
                line = buf.readLine();
                continue;
            }
            line = line.trim();
            if (line.toUpperCase().startsWith("#EXT-SECRET-KEY:")) {
                // 16 is the length of "#EXT-SECRET-KEY:", so the rest of the line is the key. The
                // index tag is not caught here, because its 16th character is "-", not ":".
                String secretKey = line.substring(16);
                movieDloadInfo.setSecretKey(secretKey);
            } else if (line.toUpperCase().startsWith("#EXT-SECRET-KEY-INDEX:")) {
                String secretKeyIndexStr = line.substring(22);
                // A non-numeric index throws NumberFormatException, which ends the parse before
                // the count, list and duration are set.
                int secretKeyIndex = Integer.parseInt(secretKeyIndexStr);
                movieDloadInfo.setSecretKeyIndex(secretKeyIndex);
            } else if (line.startsWith("#EXT-X-KEY")) {
                String method = parseStringAttr(line, pattern);
                movieDloadInfo.setAesKey(method);
            } else if (line.toUpperCase().startsWith("#EXTINF:")) {
                // Example: "#EXTINF:9.76," gives "9.76"; without a comma the rest of the line is
                // used.
                int commaIndex = line.indexOf(',', 8);
                String durationStr = commaIndex >= 0 ? line.substring(8, commaIndex) : line.substring(8);
                double duration = Double.parseDouble(durationStr.trim());
                totalDuration += duration;
                tsInfo = new TsInfo();
                tsInfo.setDuration(duration);
            } else if (line.toLowerCase().endsWith(".ts")) {
                itemcount++;
                tsInfo.setTsName(line);
                add_tsInfos.add(tsInfo);
            }
            line = buf.readLine();
        }
        movieDloadInfo.setTotalTsCount(itemcount);
        movieDloadInfo.setTsInfos(add_tsInfos);
        // The sum is truncated: segments of 9.76 s and 5.5 s give 15.26, stored as 15.
        int totalSecond = (int) totalDuration;
        movieDloadInfo.setTotalDuration(totalSecond);
    }

    private static String parseStringAttr(String line, Pattern pattern) {
        Matcher matcher = pattern.matcher(line);
        if (matcher.find() && matcher.groupCount() == 1) {
            return matcher.group(1);
        }
        return "";
    }

}
