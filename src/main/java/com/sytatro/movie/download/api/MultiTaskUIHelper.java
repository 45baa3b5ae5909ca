/*
 * Routes download events from many tasks to the UI holders showing them, for lists where a holder
 * is reused for different tasks. initHolder binds a holder to a task and then resets it. bind
 * keeps holderMap keyed by task id. Each listener callback looks up the holder by the event's id
 * and forwards the event to the matching hook, dropping events that have no bound holder. unbind
 * detaches the helper from every bound task and clears the map. isOriginalListener decides how
 * bind attaches the helper to a task.
 */
package com.sytatro.movie.download.api;

import android.util.ArrayMap;

import com.common.use.util.StringUtils;
import com.sytatro.movie.download.M3U8DloaderTask;
import com.sytatro.movie.download.M3U8ParallelDloader;
import com.sytatro.movie.download.data.DloadTaskInfo;

import java.util.Iterator;
import java.util.Set;

/**
 * 该类当ui不与任务绑定的时候调用 ui与任务一一对应不需要该类
 * @param <T>
 */
public abstract class MultiTaskUIHelper<T> implements M3U8DloadListener{
    /**
     * Maps task id to holder. ArrayMap.put replaces any earlier holder for the same id, so each id
     * maps to at most one holder.
     */
    protected ArrayMap<String, T> holderMap = new ArrayMap<>();
    private boolean isOriginalListener = true;

    public MultiTaskUIHelper() {
    }


    /**
     * 每个item第一次绑定与任务的时候必须调用 为了重置ui与绑定任务
     * @param holder
     * @param task
     */
    public void initHolder(T holder, M3U8DloaderTask task) {
        // bind runs first so the holder is already mapped under the task's id when resetData
        // refreshes it.
        bind(holder, task);
        resetData(holder, task);
    }

    /**
     * 需要与task去绑定 ，主要是holder中有task成员来去表达
     * @param holder
     * @param task
     */
    protected void bind(T holder, M3U8DloaderTask task) {
        int size = this.holderMap.size();
        int i = 0;
        // Searches by reference for the holder's existing entry and stops at the first match.
        // Dropping that entry means a reused holder ends up under only its new task's id.
        while(i < size) {
            if(this.holderMap.valueAt(i) != holder) {
                ++i;
                continue;
            }
            if(!isOriginalListener){
                removeListener(task.getId());
            }
            this.holderMap.removeAt(i);
            break;
        }
        // 由于可能添加监听的时候不是第一个监听，所以得考虑之前的监听
        if(isOriginalListener){
            task.setM3U8DloadListener(this);
        }else {
            task.addM3U8DloadListener(this);
        }
        String id = task.getId();
        // Example: holder H moves from task A to task B. The A entry was removed above and B maps
        // to H here, so later events for A no longer reach H.
        this.holderMap.put(id, holder);
    }

    /**
     * 重置数据必须去实现 为了数据与ui真实 一开始可能没有任务 没有初始化id ，所以没有绑定
     * @param viewHolder
     * @param task
     */
    protected abstract void resetData(T viewHolder, M3U8DloaderTask task);

    /**
     * 任务状态变化刷新ui
     * @param viewHolder
     * @param curDloadTaskInfo
     * @param state
     */
    protected abstract void curTaskChangeState(T viewHolder, DloadTaskInfo curDloadTaskInfo, int state);

    protected abstract void curTaskChangeSpeed(T viewHolder, DloadTaskInfo curDloadTaskInfo, String speedStr, long speedByte);

    protected abstract void curTaskChangeProgress(T viewHolder, DloadTaskInfo curDloadTaskInfo, int progress);

    /**
     * 文件总大小变化
     * @param viewHolder
     * @param curDloadTaskInfo
     * @param loadFileSize
     */
    protected  void curTaskChangeFileSize(T viewHolder, DloadTaskInfo curDloadTaskInfo, long loadFileSize){

    }

    /**
     * 最好在页面销毁的时候去解绑
     */
    public void unbind(){
        // Removes this helper from every bound task and empties holderMap, so events still
        // routed here no longer reach the holders.
        if(this.holderMap != null && this.holderMap.size() != 0) {
            Set<String> keys = this.holderMap.keySet();
            Iterator it = keys.iterator();

            while(it.hasNext()) {
                String key = (String)it.next();
                removeListener(key);
            }
            // clear runs only after the loop, because changing the map while iterating its key set
            // would break the iterator.
            this.holderMap.clear();
        }
    }

    private void removeListener(String key) {
        // An empty id, or an id whose task is no longer in the parallel queue, is skipped.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        M3U8DloaderTask task = M3U8ParallelDloader.with().parallelQueueHelper().queryTaskById(key);
        if(task == null){
            return;
        }
        // This helper is removed whether it was set with setM3U8DloadListener or added.
        task.removeM3U8DloadListener(this);
    }

    @Override
    public void taskState(DloadTaskInfo dloadTaskInfo, int curState) {
        T viewHolder = getViewHolder(dloadTaskInfo);
        if(viewHolder == null){
            return ;
        }
        curTaskChangeState(viewHolder, dloadTaskInfo, curState);

    }

    @Override
    public void speed(DloadTaskInfo dloadTaskInfo, String speedStr, long speedByte) {
        T viewHolder = getViewHolder(dloadTaskInfo);
        if(viewHolder == null){
            return ;
        }
        curTaskChangeSpeed(viewHolder, dloadTaskInfo, speedStr, speedByte);
    }

    @Override
    public void progress(DloadTaskInfo dloadTaskInfo, int curProgress) {
        T viewHolder = getViewHolder(dloadTaskInfo);
        if(viewHolder == null){
            return ;
        }
        curTaskChangeProgress(viewHolder, dloadTaskInfo, curProgress);
    }

    @Override
    public void dloadFileSize(DloadTaskInfo dloadTaskInfo, long loadFileSize) {
        T viewHolder = getViewHolder(dloadTaskInfo);
        if(viewHolder == null){
            return ;
        }
        curTaskChangeFileSize(viewHolder, dloadTaskInfo, loadFileSize);
    }

    /**
     * Returns null for events from tasks never bound through bind; each callback then returns
     * without calling a hook.
     */
    private T getViewHolder(DloadTaskInfo dloadTaskInfo){
        String id = dloadTaskInfo.getId();
        T t = this.holderMap.get(id);
        if(t == null){
            return null;
        }else {
            return t;
        }
    }

    public boolean isOriginalListener() {
        return isOriginalListener;
    }

    /**
     * Read on each later bind call, so tasks bound earlier keep the way they were attached.
     */
    public void setOriginalListener(boolean originalListener) {
        isOriginalListener = originalListener;
    }
}
