package com.xyz.informercial.entity

import com.blankj.utilcode.util.NetworkUtils
import com.xyz.informercial.utils.EmptyUtils
import java.io.Serializable

/**
 * 当前广告的配置
 */
data class ShowConfigJsonVO(
    val setAward: Boolean?, // 是否开启奖励,true开启 false关闭
    val serverQuery: Boolean?, //true:奖励回调服务端  false:客户端回调
    val secretKey: String?, // 回调服务端验签密钥
    val carousel: Int?, // 是否开启轮播图  0关闭 1开启
    val skipTime: Long?, // 跳过秒数，长0代表可直接关闭 单位毫秒
    val awardName: String?, // 奖励名称
    val awardTime: Long?, // 奖励后多久重新打开，单位毫秒
    val isShowAward: Boolean?, // 是否显示奖励样式 true 则关闭时展示运行样式
    val creativeInteraction: String?, // 玩法类型
    val awardImg: String?, // 奖励图片(L://图片来自文件 H://图片来自网络)
    val callbackUrl: String?, // 服务端回调url
    val awardNum: Int?, // 奖励次数
    val autoPlay: Int?, //   0 关闭视频自动播放  1 开启视频自动播放 2仅wifi下自动播放
    val muted: Boolean?, // 视频是否静音播放  true为静音   false为正常播放
) : Serializable {
    /**
     * isCarousel:判断是否开启广告容器轮播
     * true:开启 false：不开启
     */
    fun isCarousel(): Boolean {
        // The equality check alone decides the result, because a null carousel never equals 1.
        // Null and 0 both give false.
        return if (EmptyUtils.isNotEmpty(carousel) && carousel == 1) true else false
    }

    /**
     * showPlayBtn:展示嵌入式广告播放控制 展示true 不展示false
     */
    fun showPlayBtn(): Boolean {
        // Returns true only on Wi-Fi with autoPlay 2, or on any connected network with autoPlay 1.
        // With no network it is always false, whatever autoPlay holds.
        when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                // On Wi-Fi, autoPlay 2 returns true at once. Otherwise it falls through to the
                // autoPlay 1 check below.
                if (autoPlay == 2) return true
            }
            NetworkUtils.NetworkType.NETWORK_NO -> {
                return false
            }
            else -> {}
        }
        if (autoPlay == 1) return true
        return false
    }
}
