/*
 * Holds the uploader's id, name, avatar text and fan count plus the attent flag; strings are null,
 * fansNumber is 0 and attent is false until set.
 */
package com.cj.module_base.bean;

/**
 * The uploader shown on a short video.
 */
public class VideoUpUserInfo {
    /**
     * A String rather than a number, so ids are compared as text.
     */
    private String userId;
    private String userName;
    private String userAvatar;
    private int fansNumber;
    private boolean attent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public boolean isAttent() {
        return attent;
    }

    public void setAttent(boolean attent) {
        this.attent = attent;
    }
}
