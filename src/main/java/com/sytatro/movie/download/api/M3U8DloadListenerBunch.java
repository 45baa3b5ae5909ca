/*
 * Combines several M3U8DloadListener instances into one listener. The Builder collects listeners
 * and skips nulls and ones already present. build copies them into a fixed array, which each
 * callback walks. A bunch keeps its own array, so listeners appended to the Builder after build
 * never reach a bunch that was already built.
 */
package com.sytatro.movie.download.api;

import com.sytatro.movie.download.data.DloadTaskInfo;
import com.liulishuo.okdownload.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans each callback out to every listener in array order.
 */
public class M3U8DloadListenerBunch implements M3U8DloadListener{

    /**
     * Fixed when the bunch is built; the bunch exposes no way to add or remove entries.
     */
    final M3U8DloadListener[] listenerList;

    M3U8DloadListenerBunch(M3U8DloadListener[] listenerList) {
        this.listenerList = listenerList;
    }

    @Override
    public void taskState(DloadTaskInfo dloadTaskInfo, int curState) {
        // A listener that throws ends the loop, so listeners after it miss that event.
        for (M3U8DloadListener m3U8DloadListener : listenerList) {
            m3U8DloadListener.taskState(dloadTaskInfo, curState);
        }
    }

    @Override
    public void speed(DloadTaskInfo dloadTaskInfo, String speedStr, long speed) {
        for (M3U8DloadListener m3U8DloadListener : listenerList) {
            m3U8DloadListener.speed(dloadTaskInfo, speedStr, speed);

        }
    }

    @Override
    public void progress(DloadTaskInfo dloadTaskInfo, int curProgress) {
        for (M3U8DloadListener m3U8DloadListener : listenerList) {
            m3U8DloadListener.progress(dloadTaskInfo, curProgress);

        }
    }

    @Override
    public void dloadFileSize(DloadTaskInfo dloadTaskInfo, long fileSize) {
        for (M3U8DloadListener m3U8DloadListener : listenerList) {
            m3U8DloadListener.dloadFileSize(dloadTaskInfo, fileSize);
        }
    }

    public static class Builder{
        private List<M3U8DloadListener> listenerList = new ArrayList<>();
        public M3U8DloadListenerBunch build(){
            // Because the array is sized to the list, toArray fills it in place in append order.
            return new M3U8DloadListenerBunch(listenerList.toArray(
                    new M3U8DloadListener[listenerList.size()]));
        }

        /**
         * Returns a new, empty Builder; listeners already appended are not carried over.
         */
        public Builder toBuilder(){
            return new Builder();
        }

        public Builder append(M3U8DloadListener listener) {
            // contains compares with equals, so a listener equal to one already held is ignored
            // and the first append keeps its position.
            if(listener != null && !listenerList.contains(listener)){
                listenerList.add(listener);
            }
            return this;
        }

        public boolean remove(DownloadListener listener){
            return listenerList.remove(listener);
        }
    }
}
