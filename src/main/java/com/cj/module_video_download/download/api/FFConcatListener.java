/*
 * Callback for building an FFConcat collection: success returns the collection, and failure
 * returns it with one of the four AddState codes.
 */
package com.cj.module_video_download.download.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cj.module_video_download.download.data.FFConcat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 创建合集的监听事件，监听创建状态
 */
public interface FFConcatListener {
    int ADD_FFCONCAT_DATA_SUCCESS = 0;//合集创建成功
    int ADD_FFCONCAT_DATA_EMPTY = 1;//任务为空
    int ADD_FFCONCAT_DATA_REPEAT = 2;//合集重复
    int ADD_FFCONCAT_DATA_DLOAD_ERROR = 3;//至少有一个任务未下载成功，建立合集失败

    /**
     * Source-retained IntDef, so lint can hold the failure state to the values 0 to 3 above, but
     * nothing of it is kept at runtime.
     */
    @Nullable
    @IntDef({ADD_FFCONCAT_DATA_SUCCESS, ADD_FFCONCAT_DATA_EMPTY, ADD_FFCONCAT_DATA_REPEAT, ADD_FFCONCAT_DATA_DLOAD_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    @interface AddState {
    }

    /**
     * 合集创建成功
     */
    void onCreateFFconcatSuccess(@NonNull FFConcat ffConcat);

    /**
     * 合集创建失败
     *
     * @param state 添加合集失败的状态
     */
    void onCreateFFconcatFail(@NonNull FFConcat ffConcat, @AddState int state);
}
