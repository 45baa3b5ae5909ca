package com.cj.mudule_file_download.model;

import org.xutils.db.annotation.Column;

/**
 * The columns every downloaded chapter record has: which title and chapter it is, its file, and
 * how far its download has come (xUtils reads a table class's superclass columns too).
 */
public abstract class FileDao {
    @Column(name = "no", isId = true, autoGen = true)
    private int no;

    @Column(name = "id")
    private String id;

    @Column(name = "infoId")
    private String infoId;

    @Column(name = "fileName")
    private String fileName;

    @Column(name = "fileType")
    private String fileType;

    @Column(name = "size")
    private double size;

    @Column(name = "sizeStr")
    private String sizeStr;

    @Column(name = "speed")
    private String speed;

    @Column(name = "createTime")
    private long createTime;

    @Column(name = "imgADdr")
    private String imgADdr;

    @Column(name = "chapterOrder")
    private int chapterOrder;

    @Column(name = "cornId")
    private int cornId;

    @Column(name = "type")
    private int type;

    @Column(name = "status")
    private int status;

    @Column(name = "progress")
    private int progress;

    @Column(name = "customaryInfo")
    private String customaryInfo;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImgADdr() {
        return imgADdr;
    }

    public void setImgADdr(String imgADdr) {
        this.imgADdr = imgADdr;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getCornId() {
        return cornId;
    }

    public void setCornId(int cornId) {
        this.cornId = cornId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCustomaryInfo() {
        return customaryInfo;
    }

    public void setCustomaryInfo(String customaryInfo) {
        this.customaryInfo = customaryInfo;
    }
}
