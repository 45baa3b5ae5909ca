/*
 * Contract for a player that exposes its GSYVideoViewBridge, takes a list of VideoDetailBean items
 * in setUp and holds a CustomSortPlayerCallBack; it declares no default behaviour.
 */
package com.cj.webapp_Start.video.listener;

import com.cj.webapp_Start.plugin.bean.VideoDetailBean;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.List;

public interface ISortVideoPlayer {

    /**
     * 播放器提供
     */
    GSYVideoViewBridge getGsyVideoPlayer();

    /**
     * 设置不播放视频/播放视频
     *
     * @param videoModelList 传入视频数据列表
     * @return 判断是否加载视频
     */
    boolean setUp(List<VideoDetailBean> videoModelList);

    void setCustomSortPlayerCallBack(CustomSortPlayerCallBack customSortPlayerCallBack);

}
