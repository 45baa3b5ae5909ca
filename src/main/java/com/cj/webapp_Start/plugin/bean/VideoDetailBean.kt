/*
 * Serializable holder of one video's name, duration, play path, index and source type.
 */
package com.cj.webapp_Start.plugin.bean

import java.io.Serializable

data class VideoDetailBean(
    var videoName: String,//视频名称
    var duration: Int,//时间
    var playUrl: String,//文件来源的路径
    var resourceIndex: String,//编号
    var sourceType: String, // 其他
) : Serializable
