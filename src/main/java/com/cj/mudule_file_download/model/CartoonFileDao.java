package com.cj.mudule_file_download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.cj.module_base.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded comic chapter: its image urls, where each image is kept and how far it has come.
 */
@Table(name = "cartoon_file")
public class CartoonFileDao extends FileDao {
    @Column(name = "horizontal")
    private String horizontal;

    @Column(name = "seq")
    private int seq;

    @Column(name = "url")
    private String url;

    @Column(name = "path")
    private String path;

    @Column(name = "errorList")
    private String errorList;

    public String getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /** The chapter's image urls, kept as JSON. */
    public void setUrl(List<String> urls) {
        this.url = GsonUtil.objectToJson(urls);
    }

    public List<String> getUrlList() {
        return list(url);
    }

    /** Where each image is saved, in the order of the urls. */
    public void setPath(List<String> paths) {
        this.path = GsonUtil.objectToJson(paths);
    }

    public List<String> getPathList() {
        return list(path);
    }

    /** The urls that failed. */
    public void setErrorList(List<String> errors) {
        this.errorList = GsonUtil.objectToJson(errors);
    }

    public List<String> getErrorListString() {
        return errorList == null ? null : list(errorList);
    }

    private static List<String> list(String json) {
        return json == null ? new ArrayList<>() : GsonUtil.jsonToBeanList(json, String.class);
    }
}
