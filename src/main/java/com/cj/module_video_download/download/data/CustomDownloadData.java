/*
 * Carries a movie's MovieInfo fields plus one serializable string, downloadData, that holds the
 * parameters a custom download needs.
 */
package com.cj.module_video_download.download.data;

import java.io.Serializable;

/**
 * 自定义视频下载时,需要的数据
 */
public class CustomDownloadData extends MovieInfo implements Serializable {

    /**
     * 具体的下载数据参数
     */
    private String downloadData;

    public String getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(String downloadData) {
        this.downloadData = downloadData;
    }

}
