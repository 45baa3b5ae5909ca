/*
 * Tracks one cached video directory. The constructor scans the directory once. It queues the .ts
 * segments in the order given by FileHelper.getLruListFiles, keeps the last m3u8 and key file it
 * sees, and adds every file's length to localSize. After that, addFirst and removeLast keep
 * localSize in step with the deque, so a caller can evict segments from the tail until a size
 * budget is met.
 */
package com.cj.module_video_cache.cache.file.strategy;

import java.io.File;
import java.util.Deque;
import java.util.LinkedList;

import timber.log.Timber;

public class VideoInfo {

    private String videoId;
    private String mUrl;
    private File videoCacheFile;
    private File m3u8File;
    private File keyFile;
    private Deque<File> tsDequeFiles;
    private long localSize;

    /**
     * The deque must exist before calVideoSize runs, because the scan appends to it. With a null
     * directory the object stays empty, with size 0 and no videoId.
     */
    public VideoInfo(File videoCacheFile) {
        this.videoCacheFile = videoCacheFile;
        tsDequeFiles = new LinkedList<>();
        if (videoCacheFile != null) {
            calVideoSize(videoCacheFile);
            videoId = videoCacheFile.getName();
        }
    }

    /**
     * Pushes the segment at the head and returns the length added to localSize. A null file adds
     * nothing and returns 0.
     */
    public long addFirst(File f) {
        if (f == null) {
            return 0;
        }
        tsDequeFiles.addFirst(f);
        long len = f.length();
        localSize += len;
        return len;
    }

    /**
     * The length is read before the file is deleted, so the exact amount is subtracted from
     * localSize and returned. An empty deque returns 0.
     */
    public long removeLast() {
        if (tsDequeFiles != null && tsDequeFiles.size() != 0){
            File first = tsDequeFiles.getLast();
            long len = first.length();
            localSize -= len;
            tsDequeFiles.removeLast();
            FileHelper.deleteFile(first.getAbsolutePath());
            Timber.tag("TTT").i("del removeLast :"+first.getAbsolutePath());
            return len;
        }
        return 0;
    }

    public boolean hasVideo() {
        return tsDequeFiles.size() != 0;
    }

    /**
     * Suffix checks are case-insensitive on the whole path, so a name ending in "ts" without a dot
     * also counts. Every regular file adds its length, whether it matched or not. Subdirectories
     * are skipped.
     */
    public void calVideoSize(File videoCacheFile) {
        if (videoCacheFile != null && videoCacheFile.exists()) {
            File[] files = videoCacheFile.listFiles();
            if (files != null && files.length != 0) {
                for (File f : new FileHelper().getLruListFiles(files)) {
                    if (f != null && f.exists()) {
                        if (f.isFile()) {
                            if (f.getPath().toLowerCase().endsWith("ts")) {
                                tsDequeFiles.addLast(f);
                            }
                            if (f.getPath().toLowerCase().endsWith("m3u8")) {
                                m3u8File = f;
                            }

                            if (f.getPath().toLowerCase().endsWith("key")) {
                                keyFile = f;
                            }
                            localSize += f.length();
                        }
                    }

                }
            }
        }
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public File getVideoCacheFile() {
        return videoCacheFile;
    }

    public void setVideoCacheFile(File videoCacheFile) {
        this.videoCacheFile = videoCacheFile;
    }

    public File getM3u8File() {
        return m3u8File;
    }

    public void setM3u8File(File m3u8File) {
        this.m3u8File = m3u8File;
    }

    public File getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(File keyFile) {
        this.keyFile = keyFile;
    }

    /**
     * Changes made through the returned deque bypass the localSize bookkeeping of addFirst and
     * removeLast.
     */
    public Deque<File> getTsDequeFiles() {
        return tsDequeFiles;
    }

    public void setTsDequeFiles(Deque<File> tsDequeFiles) {
        this.tsDequeFiles = tsDequeFiles;
    }

    public long getLocalSize() {
        return localSize;
    }

    public void setLocalSize(long localSize) {
        this.localSize = localSize;
    }
}
