/*
 * Holds one report reason as a plain bean with getters and setters; strings stay null and id stays
 * 0 until set, and createTime is kept as text.
 */
package com.cj.module_base.bean;

/**
 * Danmaku report reason.
 */
public class DanMuReportData {
    private int id;
    private String comments;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
