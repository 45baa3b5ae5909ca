/*
 * Pairs an address with whether it can be played; canPlay is false and addr is null until set, so
 * an unfilled entry never counts as playable.
 */
package com.cj.module_base.bean;

/**
 * One play address of a resolution.
 */
public class VideoPlayAddr {
    private String addr;
    private boolean canPlay;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }
}
