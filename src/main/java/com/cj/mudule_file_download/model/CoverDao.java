package com.cj.mudule_file_download.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A cover image kept for a novel, comic or audio novel (horizontal is the landscape one).
 */
@Table(name = "cover")
public class CoverDao {
    @Column(name = "no", isId = true, autoGen = true)
    private int no;

    @Column(name = "infoId")
    private String infoId;

    @Column(name = "type")
    private int type;

    @Column(name = "horizontal")
    private String horizontal;

    @Column(name = "coverPath")
    private String coverPath;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(String horizontal) {
        this.horizontal = horizontal;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }


}
