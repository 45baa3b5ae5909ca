/*
 * Tracks a group of movie URLs downloaded as separate playlists and, once all are done, writes an
 * ffconcat script that lists each URL with its duration. dloadFinishM3U8 is called once per
 * finished playlist and counts down from the number of URLs. createFFConcatFile does nothing until
 * the count reaches zero, then parses each recorded local playlist for its duration. rootPath and
 * fileName must be set before exitFile or createFFConcatFile, and both of those update
 * absolutePath.
 */
package com.cj.module_video_download.download.data;

import android.text.TextUtils;

import com.common.use.util.ArrayUtils;
import com.common.use.util.FileIOUtils;
import com.common.use.util.StringUtils;
import com.common.use.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class FFConcat {

    private List<String> movieUrls;//视频地址

    /**
     * Starts at the number of URLs, and each recorded playlist decrements it.
     */
    private AtomicInteger dloadCount;//剩余未下载完成的数量

    /**
     * createFFConcatFile pairs these with movieUrls by index, so the order of the dloadFinishM3U8
     * calls decides which duration follows which URL.
     */
    private List<String> m3u8Paths;

    private String rootPath;

    private String absolutePath;

    private String fileName;

    private String localUrl;

    public FFConcat(List<String> movieUrls) {
        // The list is copied, so later changes to the caller's list do not reach the script. The
        // counter uses the original size.
        this.movieUrls = new ArrayList<>();
        this.movieUrls.addAll(movieUrls);
        m3u8Paths = new ArrayList<>();
        dloadCount = new AtomicInteger(movieUrls.size());
    }

    /**
     * absolutePath is set only when the file is found. Otherwise it keeps its previous value.
     */
    public boolean exitFile() {
        if (TextUtils.isEmpty(rootPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(rootPath, fileName);
        if (file.exists()) {
            absolutePath = file.getAbsolutePath();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 记录一个已下载完成的一级M3U8本地路径
     */
    public void dloadFinishM3U8(String localM3U8Path) {
        // Empty paths are ignored and do not count down, so dloadFinish stays false.
        if (TextUtils.isEmpty(localM3U8Path)) {
            return;
        }
        m3u8Paths.add(localM3U8Path);
        dloadCount.decrementAndGet();
    }


    /**
     * 下载完成
     */
    public boolean dloadFinish() {
        // This is true at once for an empty URL list. More calls than URLs push the count below
        // zero, and after that it never returns true.
        return dloadCount.get() == 0;
    }

    /**
     * 生产Concat文件
     */
    public void createFFConcatFile() {
        if (!dloadFinish()) {
            return;
        }
        if (ArrayUtils.isEmpty(m3u8Paths)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("ffconcat version 1.0");
        sb.append(System.getProperty("line.separator"));

        for (int i = 0; i < m3u8Paths.size(); i++) {
            // Recorded paths beyond the number of URLs are skipped.
            if (movieUrls.size() - 1 < i)
                continue;
            String m3u8Path = m3u8Paths.get(i);
            String movieUrl = movieUrls.get(i);
            // Each entry is two lines: 'file' with the movie URL, then 'duration' with the text
            // from parseM3U8File.
            sb.append("file");
            sb.append(" ");
            sb.append(movieUrl);
            sb.append(System.getProperty("line.separator"));

            String playTime = parseM3U8File(m3u8Path);

            sb.append("duration");
            sb.append(" ");
            sb.append(playTime);
            sb.append(System.getProperty("line.separator"));

        }

        // rootPath and fileName are joined here without checks, so both must be set before this
        // call.
        absolutePath = rootPath + File.separator + fileName;

        FileIOUtils.writeFileFromString(absolutePath, sb.toString());
        Timber.tag("DDD").i("ffConcatPath:"+absolutePath);
        Timber.tag("DDD").i(sb.toString());
    }


    /**
     * 解析M3U8 获取总时长
     */
    public String parseM3U8File(String loalM3U8Path) {
        // An empty path falls back to '00:00:00.000'. A read error is printed and leaves the
        // duration at 0. The duration has whole-second precision because MovieDloadInfo stores the
        // truncated sum.
        if (StringUtils.isEmpty(loalM3U8Path)) {
            return "00:00:00.000";
        }
        MovieDloadInfo movieDloadInfo = new MovieDloadInfo();
        try {
            M3U8Parse.readM3U8Buf(movieDloadInfo, loalM3U8Path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String playTime = TimeUtils.strToPlayTime(movieDloadInfo.getTotalDurationMs());
        return playTime;
    }


    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<String> getMovieUrls() {
        return movieUrls;
    }

    public void setMovieUrls(List<String> movieUrls) {
        this.movieUrls = movieUrls;
    }

    public AtomicInteger getDloadCount() {
        return dloadCount;
    }

    public void setDloadCount(AtomicInteger dloadCount) {
        this.dloadCount = dloadCount;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
