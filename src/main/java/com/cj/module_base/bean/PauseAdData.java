/*
 * Holds pause-ad material as a plain bean with getters and setters; strings stay null and
 * resourceType stays 0 until set, so callers have to handle a null coverSixteen or jumpUrl.
 */
package com.cj.module_base.bean;

/**
 * Pause-ad material.
 */
public class PauseAdData {
    private String coverSixteen;
    private String jumpUrl;
    private int resourceType;

    public String getCoverSixteen() {
        return coverSixteen;
    }

    public void setCoverSixteen(String coverSixteen) {
        this.coverSixteen = coverSixteen;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
