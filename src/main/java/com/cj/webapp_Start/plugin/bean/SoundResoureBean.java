package com.cj.webapp_Start.plugin.bean;

/** The audio story now playing: what the floating sound player shows and SoundUnity reports. */
public class SoundResoureBean {
    private String addr;
    private String vid;
    private String articleId;
    private String imgSrc;
    private int novelType;
    private int currentSecond;

    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getArticleId() { return articleId; }
    public void setArticleId(String articleId) { this.articleId = articleId; }
    public String getImgSrc() { return imgSrc; }
    public void setImgSrc(String imgSrc) { this.imgSrc = imgSrc; }
    public int getNovelType() { return novelType; }
    public void setNovelType(int novelType) { this.novelType = novelType; }
    public int getCurrentSecond() { return currentSecond; }
    public void setCurrentSecond(int currentSecond) { this.currentSecond = currentSecond; }
}
