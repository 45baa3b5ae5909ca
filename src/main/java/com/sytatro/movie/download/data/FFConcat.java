/*
 * Builds an ffconcat playlist that plays several downloaded movies in sequence. It is created with
 * the URLs to write as file entries, and each finished download reports its local playlist path
 * through dloadFinishM3U8, which counts down the remaining total. When that count reaches zero,
 * createFFConcatFile writes one file and duration pair per movie to rootPath/fileName. Each
 * duration comes from the summed segment lengths in the local playlist. rootPath and fileName must
 * be set before exitFile or createFFConcatFile is used.
 */
package com.sytatro.movie.download.data;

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
    private String rootPath;// 输出目录
    private String fileName;// ffconcat 文件名
    private String absolutePath;// ffconcat 文件绝对路径
    private List<String> movieUrls;// 写入 file 行的地址
    private List<String> m3u8Paths;// 已下载完成的本地m3u8路径
    /**
     * Starts at the number of URLs and drops by one for each reported playlist.
     */
    private AtomicInteger dloadCount;// 剩余未完成的数量
    private String localUrl;

    public FFConcat(List<String> movieUrls) {
        // Copies the given list, so later changes to the caller's list do not shift the entries.
        this.movieUrls = new ArrayList<>();
        this.movieUrls.addAll(movieUrls);
        m3u8Paths = new ArrayList<>();
        dloadCount = new AtomicInteger(movieUrls.size());
    }

    /**
     * Also records the absolute path when the file is found, so getAbsolutePath is filled even if
     * this instance never wrote the file.
     */
    public boolean exitFile() {
        if (!TextUtils.isEmpty(rootPath) && !TextUtils.isEmpty(fileName)) {
            File m3u8File = new File(rootPath, fileName);
            if (m3u8File.exists()) {
                absolutePath = m3u8File.getAbsolutePath();
                return true;
            }
        }
        return false;
    }

    /**
     * Paths are paired with movieUrls by position, so they must be reported in URL order; an empty
     * path is ignored and does not count down.
     */
    public void dloadFinishM3U8(String m3u8Path) {
        if (TextUtils.isEmpty(m3u8Path)) {
            return;
        }
        m3u8Paths.add(m3u8Path);
        dloadCount.decrementAndGet();
    }

    public boolean dloadFinish() {
        if (dloadCount.get() == 0) {
            return true;
        }
        return false;
    }

    /*
    ffconcat version 1.0
    file xxx
    duration hh:mm:ss.SSS
    file xxx2
    duration hh:mm:ss.SSS
    */
    public void createFFConcatFile() {
        // Does nothing until every download has reported and at least one path has been collected.
        if (!dloadFinish()) {
            return;
        }
        if (ArrayUtils.isEmpty(m3u8Paths)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("ffconcat version 1.0");
        buffer.append(System.getProperty("line.separator"));
        for (int i = 0; i < m3u8Paths.size(); i++) {
            // Pairing stops once the paths outnumber the URLs, so extra paths produce no entry.
            if (movieUrls.size() - 1 >= i) {
                String m3u8Path = m3u8Paths.get(i);
                String movieUrl = movieUrls.get(i);
                buffer.append("file");
                buffer.append(" ");
                buffer.append(movieUrl);
                buffer.append(System.getProperty("line.separator"));
                String time = parseM3U8File(m3u8Path);
                buffer.append("duration");
                buffer.append(" ");
                buffer.append(time);
                buffer.append(System.getProperty("line.separator"));
            }
        }
        // absolutePath is set to rootPath plus separator plus fileName before the write.
        String path = rootPath + File.separator + fileName;
        absolutePath = path;
        // 写入
        FileIOUtils.writeFileFromString(path, buffer.toString());
        Timber.tag("DDD").i("ffConcatPath:" + path);
        Timber.tag("DDD").i(buffer.toString());
    }

    /**
     * An empty path returns a zero duration directly; a failed parse leaves totalDuration at 0 and
     * formats as 0 ms. Durations are whole seconds times 1000, so 95.6 s of segments is formatted
     * from 95000 ms.
     */
    public String parseM3U8File(String m3u8Path) {
        if (StringUtils.isEmpty(m3u8Path)) {
            return "00:00:00.000";
        }
        MovieDloadInfo movieDloadInfo = new MovieDloadInfo();
        try {
            M3U8Parse.readM3U8Buf(movieDloadInfo, m3u8Path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int totalDuration = movieDloadInfo.getTotalDurationMs();
        String duration = TimeUtils.strToPlayTime(totalDuration);
        return duration;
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
