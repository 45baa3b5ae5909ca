/*
 * Derives ids and names from a playlist URL through FileNameUtil, and parses a local M3U8 playlist
 * into a MovieDloadInfo. Parsing goes line by line. Each #EXTINF line starts a new TsInfo with its
 * duration, and the next line containing '.ts' names it and adds it to the list. Key tags fill the
 * secret key, key index and AES key URI. At the end, the segment count, the list and the total
 * duration in whole seconds are written back.
 */
package com.cj.module_video_download.download.data;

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
     * 生产M3U8 Id
     */
    public static String generationId(String netPath) {
        String folder = FileNameUtil.generateFolder(netPath);
        return folder;
    }

    public static String getRootUrl(String netPath){
        return FileNameUtil.getRootUrl(netPath);
    }

    public static String getM3U8Filename(String netPath){
        String name = FileNameUtil.generateFileName(netPath);
        return name;
    }

    /**
     * 读M3U8获取其中的Segment,为下载TS做准备
     *
     * @param movieDloadInfo 资源一些常见参数
     * @param localM3U8Path  M3U8在本地的路径
     */
    public static void fetchMDInfo(MovieDloadInfo movieDloadInfo, String localM3U8Path) {
        // Errors, including a missing file, are printed and swallowed. For a missing file the info
        // is left unchanged.
        try {
            readM3U8Buf(movieDloadInfo, localM3U8Path);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns silently for a null info or an empty path.
     */
    public static void readM3U8Buf(MovieDloadInfo movieDloadInfo, String localM3U8Path) throws IOException {
        if (movieDloadInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(localM3U8Path)) {
            return;
        }
        InputStream m3U8InputStream = new FileInputStream(localM3U8Path);
        BufferedReader m3U8BufferedReader = new BufferedReader(new InputStreamReader(m3U8InputStream));//IO流
        parseM3U8Buf(m3U8BufferedReader, movieDloadInfo);
        m3U8BufferedReader.close();
        m3U8InputStream.close();
    }


    /**
     * 解析M3U8
     */
    private static void parseM3U8Buf(BufferedReader m3U8BufferedReader, MovieDloadInfo movieDloadInfo) throws IOException {

        String keyTag = "#EXT-X-KEY";

        double totalDuration = 0.0;
        TsInfo tsInfo = null;
        List<TsInfo> tsInfos = new ArrayList<>();

        String line = m3U8BufferedReader.readLine();
        Pattern pattern = Pattern.compile("URI=\"(.+?)\"");

        while (line != null) {
            if (StringUtils.isEmpty(line)) {
                line = m3U8BufferedReader.readLine();
                continue;
            }
            // Blank lines are skipped before trimming. Other lines are trimmed, so leading spaces
            // do not hide tags.
            line = line.trim();
            if (line.toUpperCase().startsWith("#EXT-SECRET-KEY:")) {//密钥key获取
                // 16 and 22 are the lengths of the '#EXT-SECRET-KEY:' and '#EXT-SECRET-KEY-INDEX:'
                // prefixes, so the substring is the value after the colon.
                String secretKey = line.substring(16);
                movieDloadInfo.setSecretKey(secretKey);
            } else if (line.toUpperCase().startsWith("#EXT-SECRET-KEY-INDEX:")) {// 序列
                String secretKeyIndex = line.substring(22);
                // A non-numeric index throws NumberFormatException, which ends parsing.
                movieDloadInfo.setSecretKeyIndex(Integer.parseInt(secretKeyIndex));
            } else if (line.startsWith(keyTag)) {
                String aesKeyUri = parseStringAttr(line, pattern);
                movieDloadInfo.setAesKey(aesKeyUri);
            } else if (line.toUpperCase().startsWith("#EXTINF:")) {//获取TS的总时长;
                // Takes the text between the first colon and the first comma, so '#EXTINF:9.009,'
                // gives 9.009.
                String time = line.substring(line.indexOf(":") + 1).split(",")[0].trim();
                double duration = Double.parseDouble(time);
                totalDuration += duration;
                tsInfo = new TsInfo();
                tsInfo.setDuration(Double.parseDouble(time));
            } else if (line.toLowerCase().contains(".ts")) {
                if (tsInfo == null) {
                    tsInfo = new TsInfo();
                }
                tsInfo.setTsName(line);
                tsInfos.add(tsInfo);
            }
            line = m3U8BufferedReader.readLine();
        }
        movieDloadInfo.setTotalTsCount(tsInfos.size());
        movieDloadInfo.setTsInfos(tsInfos);
        // The sum is truncated to whole seconds: 9.9 + 9.9 = 19.8 is stored as 19.
        movieDloadInfo.setTotalDuration((int) totalDuration);
    }

    private static String parseStringAttr(String line, Pattern pattern) {
        String value = "";
        Matcher m = pattern.matcher(line);
        // Uses the first URI="..." match, and the lazy group stops at the first closing quote.
        if (m.find() && m.groupCount() == 1) {
            value = m.group(1);
        }
        return value;
    }
}
