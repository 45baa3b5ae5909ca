/*
 * Holds platformName and platformType as text and resValue as an int, as a plain bean; unset
 * strings are null and resValue is 0.
 */
package com.cj.module_base.bean;

/**
 * A platform item of the share panel.
 */
public class VideoShareData {
    private String platformName;
    private String platformType;
    private int resValue;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public int getResValue() {
        return resValue;
    }

    public void setResValue(int resValue) {
        this.resValue = resValue;
    }
}
