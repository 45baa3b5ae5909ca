/*
 * Serializable bean for one playback ad: cover, close flag, vertical and horizontal images, jump
 * link and resource type. getImgUrl picks which image to show; the rest are plain accessors.
 */
package com.cj.module_base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PlayAdData implements Serializable {
    private String coverSixteen;
    private int canClose;
    private String imgVertical;
    private String imgHorizontal;
    private String jumpUrl;
    private int resourceType;

    public void setResourceType(int type) {
        this.resourceType = type;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setImgHorizontal(String imgHorizontal) {
        this.imgHorizontal = imgHorizontal;
    }

    public void setImgVertical(String imgVertical) {
        this.imgVertical = imgVertical;
    }

    public String getImgHorizontal() {
        return imgHorizontal;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so the horizontal image wins
     * only when non-empty: with imgHorizontal "" and imgVertical "v" the result is "v"; it can
     * still be null if both are unset.
     */
    public String getImgUrl(){
        return TextUtils.isEmpty(imgHorizontal)?imgVertical:imgHorizontal;
    }

    public String getImgVertical() {
        return imgVertical;
    }

    public int getCanClose() {
        return canClose;
    }

    public void setCanClose(int canClose) {
        this.canClose = canClose;
    }

    public String getCoverSixteen() {
        return coverSixteen;
    }

    public void setCoverSixteen(String coverSixteen) {
        this.coverSixteen = coverSixteen;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Leaves out the image and jump fields.
     */
    @Override
    public String toString() {
        return "PlayAdData{" +
                "canClose=" + canClose +
                ", coverSixteen='" + coverSixteen + '\'' +
                ", resourceType=" + resourceType +
                '}';
    }
}
