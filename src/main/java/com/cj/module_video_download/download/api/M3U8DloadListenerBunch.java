/*
 * Passes each download callback on to a fixed group of listeners. A Builder collects listeners and
 * drops nulls and repeats, and build copies them into an array that the bunch keeps. Every
 * callback then loops over that array in insertion order, so one task can drive several listeners
 * through a single registered object.
 */
package com.cj.module_video_download.download.api;

import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.liulishuo.okdownload.DownloadListener;

import java.util.ArrayList;
import java.util.List;

public class M3U8DloadListenerBunch implements M3U8DloadListener{
    /**
     * Fixed once built: build hands over a fresh array, so adding to the Builder afterwards does
     * not change a bunch that already exists.
     */
    final M3U8DloadListener[] listenerList;

    /**
     * Package-private, so code outside this package gets a bunch only through Builder.build.
     */
    M3U8DloadListenerBunch(M3U8DloadListener[] listenerList) {
        this.listenerList = listenerList;
    }

    @Override
    public void taskState(DloadTaskInfo mDloadTaskInfo, int taskState) {
        for (M3U8DloadListener mDloadListener:listenerList){
            mDloadListener.taskState(mDloadTaskInfo,taskState);
        }
    }

    @Override
    public void speed(DloadTaskInfo mDloadTaskInfo, String speedStr, long speedBytesPerMilli) {
        for (M3U8DloadListener mDloadListener:listenerList){
            mDloadListener.speed(mDloadTaskInfo,speedStr, speedBytesPerMilli);
        }
    }

    @Override
    public void progress(DloadTaskInfo mDloadTaskInfo, int progressInePercent) {
        for (M3U8DloadListener mDloadListener:listenerList){
            mDloadListener.progress(mDloadTaskInfo, progressInePercent);
        }
    }

    @Override
    public void dloadFileSize(DloadTaskInfo dloadTaskInfo, long fileSize) {
        for (M3U8DloadListener mDloadListener:listenerList){
            mDloadListener.dloadFileSize(dloadTaskInfo, fileSize);
        }
    }


    public static class Builder {
        private List<M3U8DloadListener> listenerList;

        public Builder(){
            listenerList = new ArrayList<>();
        }

        public M3U8DloadListenerBunch build(){
            // An empty builder yields a bunch with a zero-length array, whose callbacks do
            // nothing.
            return new M3U8DloadListenerBunch(listenerList.toArray(new M3U8DloadListener[listenerList.size()]));
        }

        public Builder toBuilder(){
            return new Builder();
        }

        public Builder append(M3U8DloadListener listener){
            // contains uses equals, so a listener that is already present is not added again and
            // gets each callback once.
            if (listener != null && !listenerList.contains(listener)) listenerList.add(listener);
            return this;
        }

        public boolean remove(DownloadListener listener){
            return listenerList.remove(listener);
        }
    }
}
