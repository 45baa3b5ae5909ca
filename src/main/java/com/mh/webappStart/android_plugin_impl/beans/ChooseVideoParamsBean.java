/*
 * Holds the options a page sends for picking media. ChooseVideoImpl reads maxDuration and
 * videoCutClass to decide whether a picked video goes to the cut screen before it is answered.
 */
package com.mh.webappStart.android_plugin_impl.beans;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** What the page asks of the media picker. */
public class ChooseVideoParamsBean {
    private List<String> sourceType;
    /**
     * Measured in seconds; ChooseVideoImpl multiplies it by 1000 to compare it with the video's
     * duration in ms, and a value of 0 or less turns the cut step off.
     */
    private int maxDuration;
    private String camera;
    private boolean compressed;
    /**
     * The activity started for a video that is too long; while it is null no video is ever cut,
     * whatever maxDuration says.
     */
    private Class<?> videoCutClass;
    /**
     * Starts at 9 unless it is set; the single-video picker ignores it and always allows one pick.
     */
    private int maxSelect = 9;
    private Mp4CallBack mp4CallBack;

    public List<String> getSourceType() {
        return sourceType;
    }

    public void setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public boolean getCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public Class<?> getVideoCutClass() {
        return videoCutClass;
    }

    public void setVideoCutClass(Class<?> videoCutClass) {
        this.videoCutClass = videoCutClass;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public Mp4CallBack getMp4CallBack() {
        return mp4CallBack;
    }

    /** Turns picked videos that are not mp4 into mp4 files: (index, path) pairs in, the converted pairs out. */
    public interface Mp4CallBack {
        /**
         * The index in each pair keeps an item's place among the picked files, so the converted
         * paths handed to done can be put back in order.
         */
        void toMp4(List<Pair<Integer, String>> paths, Function1<List<Pair<Integer, String>>, Unit> done);
    }
}
