/*
 * Holds the titles, image, invitation link and score that go into a share poster, as a plain bean
 * with getters and setters; every string is null and both ints are 0 until set.
 */
package com.cj.module_base.bean;

/**
 * Payload of a share poster image.
 */
public class VideoShareImgData {
    private String contentTitle;
    private String contentSubTitle;
    private String imgSrc;
    private String invitationUrl;
    private int nativeType;
    /**
     * Kept as text rather than a number, so it is passed on exactly as received.
     */
    private String score;
    private int type;

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentSubTitle() {
        return contentSubTitle;
    }

    public void setContentSubTitle(String contentSubTitle) {
        this.contentSubTitle = contentSubTitle;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public int getNativeType() {
        return nativeType;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
