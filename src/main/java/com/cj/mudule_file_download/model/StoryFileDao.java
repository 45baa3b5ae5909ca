package com.cj.mudule_file_download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A downloaded novel chapter: where it comes from, where it is kept and how far it has come.
 */
@Table(name = "story_file")
public class StoryFileDao extends FileDao {
    @Column(name = "url")
    private String url;

    @Column(name = "path")
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
