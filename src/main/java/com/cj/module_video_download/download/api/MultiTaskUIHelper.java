/*
 * Maps download tasks to UI holders so each task's callbacks reach the right view. bind ties a
 * holder to one task, drops any task the holder had before, registers the helper on the task and
 * stores the task id to holder pair in holderMap. Incoming callbacks look up the holder by the
 * task info's id and pass it to the abstract curTaskChange hooks, and tasks with no holder are
 * skipped. isOriginalListener chooses how the helper registers on a task and whether unbinding
 * removes it.
 */
package com.cj.module_video_download.download.api;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.cj.module_video_download.download.M3U8DloaderTask;
import com.cj.module_video_download.download.M3U8ParallelDloader;
import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.common.use.util.StringUtils;

import java.util.Iterator;

/**
 * 描述：相关UI刷新类。这里实现监听，主要用于管理UI缓存，对应下载任务和UI进行对应
 *       方便查询
 */
public abstract class MultiTaskUIHelper<T> implements M3U8DloadListener {

    /**
     * 初始化
     */
    public void initHolder(T viewHolder, M3U8DloaderTask mDloaderTask) {
        // bind runs first, so the mapping and the listener already exist when resetData fills the
        // holder for the new task.
        bind(viewHolder,mDloaderTask);
        resetData(viewHolder,mDloaderTask);
    }

    /**
     * holder 缓存
     */
    protected ArrayMap<String,T> holderMap;
    /**
     * 是否为全局监听
     */
    private boolean isOriginalListener = true;

    public MultiTaskUIHelper(){
        holderMap = new ArrayMap<>();
    }


    /**
     * 重新设置
     */
    protected abstract void resetData(T viewHolder, M3U8DloaderTask mDloaderTask);

    /**
     * 绑定holder逻辑
     */
    protected void bind(T viewHolder,M3U8DloaderTask mDloaderTask) {
        int size = holderMap.size();
        //holder  与 任务 1:1
        for (int i = 0; i < size; i++) {
            T mViewHolder = holderMap.valueAt(i);
            // Compared by identity, so an equal but distinct holder object counts as a different
            // holder.
            if (mViewHolder == viewHolder) {
                if (!isOriginalListener) {
                    // The listener is removed by the id of the entry found, the task the holder
                    // was bound to before.
                    removeListener(holderMap.keyAt(i));
                }
                // Removing the old entry keeps each holder tied to at most one task; removeAt
                // shifts the later indices, so the loop breaks straight away.
                holderMap.removeAt(i);
                break;
            }
        }

        // In original-listener mode the helper goes in through setM3U8DloadListener, otherwise
        // through addM3U8DloadListener; removeListener undoes only the second.
        if (isOriginalListener) {
            mDloaderTask.setM3U8DloadListener(this);
        } else {
            mDloaderTask.addM3U8DloadListener(this);
        }
        String url = mDloaderTask.getId();
        // Keyed by task id, so binding a second holder to the same task overwrites the first
        // holder's entry.
        holderMap.put(url, viewHolder);
    }

    public void unbind() {
        // Only detaches listeners; the entries in holderMap are left as they are.
        if (holderMap == null || holderMap.size() == 0) return;
        Iterator<String> keySetIter = holderMap.keySet().iterator();
        while (keySetIter.hasNext()) {
            String url = keySetIter.next();
            removeListener(url);
        }
    }

    private void removeListener(String taskId) {
        // Returns without doing anything for an empty id or for a task the parallel queue no
        // longer finds.
        if (StringUtils.isEmpty(taskId)) return;
        M3U8DloaderTask mM3U8DloaderTask = M3U8ParallelDloader.with().parallelQueueHelper().queryTaskById(taskId);
        if (mM3U8DloaderTask == null) {
            return;
        }

        if (!isOriginalListener) {
            mM3U8DloaderTask.removeM3U8DloadListener(this);
        }
    }

    @Override
    public void taskState(DloadTaskInfo mDloadTaskInfo, int taskState) {
        T viewHolder = getViewHolder(mDloadTaskInfo);
        // A task with no bound holder is ignored; the same guard is in each callback below.
        if (viewHolder == null) return;
        curTaskChangeState(viewHolder, mDloadTaskInfo, taskState);
    }

    /**
     * 当前下载的速度读取,渲染到实际的UI上
     */
    @Override
    public void speed(DloadTaskInfo mDloadTaskInfo, String speedStr, long speedBytesPerMilli){
        T viewHolder = getViewHolder(mDloadTaskInfo);
        if (viewHolder == null) return;
        curTaskChangeSpeed(viewHolder,mDloadTaskInfo,speedStr,speedBytesPerMilli);
    }

    @Override
    public void progress(DloadTaskInfo mDloadTaskInfo, int progressInePercent){
        T viewHolder = getViewHolder(mDloadTaskInfo);
        if (viewHolder == null) return;
        curTaskChangeProgress(viewHolder,mDloadTaskInfo,progressInePercent);
    }

    @Override
    public void dloadFileSize(DloadTaskInfo mDloadTaskInfo, long fileSize) {
        T viewHolder = getViewHolder(mDloadTaskInfo);
        if (viewHolder == null) return;
        curTaskChangeFileSize(viewHolder, mDloadTaskInfo, fileSize);
    }

    /**
     * 当前下载的速度读取,渲染到实际的UI上
     */
    protected abstract void curTaskChangeSpeed(@NonNull T viewHolder, DloadTaskInfo mDloadTaskInfo, String speedStr, long speedBytesPerMilli);

    protected abstract void curTaskChangeProgress(@NonNull T viewHolder, DloadTaskInfo mDloadTaskInfo, int progressInePercent);

    /**
     * 当前下载任务的文件长度
     */
    protected void curTaskChangeFileSize(T viewHolder, DloadTaskInfo mDloadTaskInfo, long fileSize) {
    }

    private T getViewHolder(DloadTaskInfo mDloadTaskInfo) {
        String url = mDloadTaskInfo.getId();
        // The lookup uses the same getId value that bind stored as the key, so the task and its
        // info must report matching ids.
        final T viewHolder = holderMap.get(url);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder;
    }

    protected abstract void curTaskChangeState(T viewHolder, DloadTaskInfo mDloadTaskInfo, int taskState);

    public boolean isOriginalListener() {
        return isOriginalListener;
    }

    public void setOriginalListener(boolean originalListener) {
        isOriginalListener = originalListener;
    }

}
