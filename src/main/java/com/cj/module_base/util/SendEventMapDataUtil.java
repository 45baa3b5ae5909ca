/*
 * Builds the untyped maps exchanged as player events. Each method returns a new HashMap whose
 * "type" string names the event. Where parameters are needed they go under "value", either as a
 * scalar or as a nested map. No state is kept between calls. getSendDanMuMap is the only method
 * that reads global state, the video resource bean from BaseApplication, and it also logs the
 * values it sends.
 */
package com.cj.module_base.util;

import com.blankj.utilcode.util.LogUtils;
import com.cj.module_base.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName SendEventMapDataUtil
 * @Description 发送数据封装处理
 */
public class SendEventMapDataUtil {

    /*播放器部分数据封装 start*/

    //播放
    public static Map getVideoPlayMap() {
        // The raw Map type lets values of any kind be stored, so the compiler checks neither keys
        // nor value types.
        Map map = new HashMap<String, Object>();
        map.put("type", "play");
        return map;
    }

    //播放广告
    public static Map getVideoPlayAdDataMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "getPlayAdData");
        return map;
    }

    //刷新视频数据
    public static Map getRefreshVideoInfoMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "refreshVideoInfo");
        return map;
    }

    //视频地址
    public static Map getVideoPlayAddrMap(String dramaName, String str) {
        Map map = new HashMap<String, Object>();
        // Only str is sent, under "value"; the event type is "episode".
        map.put("type", "episode");
        map.put("value", str);
        return map;
    }

    //vip
    public static Map getOpenVipMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "openVip");
        return map;
    }

    //观看全集
    public static Map getFullVipMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "watchFullVideo");
        return map;
    }

    //切换分辨率
    public static Map getChangeResMap(String res) {
        Map map = new HashMap<String, Object>();
        // The resolution string goes under "value" with the event type "src".
        map.put("type", "src");
        map.put("value", res);
        return map;
    }

    //暂停广告
    public static Map getPauseAdDataMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "getPauseAdData");
        return map;
    }

    //隐藏分享
    public static Map getHiddenShareMap() {
        Map map = new HashMap<String, Object>();
        // Produces the same content as closeShareDialogMap.
        map.put("type", "hiddenShare");
        return map;
    }

    //添加关注
    public static Map getAttentMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "attent");
        return map;
    }

    //分享
    public static Map getShareDataMap(String shareType) {
        Map map = new HashMap<String, Object>();
        map.put("type", "share");
        // Integer.parseInt throws NumberFormatException for a null or non-numeric shareType. "2"
        // becomes the Integer 2 under "value".
        map.put("value", Integer.parseInt(shareType));
        return map;
    }

    //更多button
    public static Map getMoreBtnWindowMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "more");
        return map;
    }

    //是否收藏
    public static Map getHasCollectMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "hasCollect");
        return map;
    }

    //喜欢视频
    public static Map getLikeVideoMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "likeVideo");
        return map;
    }

    //问题反馈
    public static Map getFeedBackMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "feedback");
        return map;
    }

    //Report
    public static Map getReportMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "report");
        return map;
    }

    //Report danMu
    public static Map getReportDanMuMap(int danMuId, int userId, int position) {
        // The position argument is sent under the key "reportId". shieldUserId is added only when
        // userId is positive, so userId 0 omits that key entirely.
        Map map = new HashMap<String, Object>();
        map.put("type", "reportDanM");
        Map map1 = new HashMap<String, Object>();
        map1.put("bulletCommentsId", danMuId);
        map1.put("reportId", position);
        if (userId > 0) {
            map1.put("shieldUserId", userId);
        }
        map.put("value", map1);
        return map;
    }

    //弹幕弹窗
    public static Map showDanMuPopupMap(String content, int userId, int danMuId) {
        // The popup carries the comment text and id; as in the report map, shieldUserId appears
        // only for positive userId.
        Map map = new HashMap<String, Object>();
        map.put("type", "getShowDanMuPopup");
        Map map1 = new HashMap<String, Object>();
        map1.put("bulletComments", content);
        map1.put("bulletCommentsId", danMuId);
        if (userId > 0) {
            map1.put("shieldUserId", userId);
        }
        map.put("value", map1);
        return map;
    }

    //解锁用户
    public static Map getDeleteShieldUserWithIDMap(int videoId) {
        Map map = new HashMap<String, Object>();
        map.put("type", "deleteShieldUser");
        // The int argument is sent directly as "value", not wrapped in a nested map.
        map.put("value", videoId);
        return map;
    }

    //查询屏蔽用户
    public static Map getQueryShieldUserMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "queryShieldUser");
        return map;
    }

    //playVideo
    public static Map getPlayVideoMap(String videoId) {
        Map map = new HashMap<String, Object>();
        map.put("type", "playVideo");
        Map map1 = new HashMap<String, Object>();
        // videoId stays a String inside the nested value map.
        map1.put("videoId", videoId);
        map.put("value", map1);
        return map;
    }

    //视频播放倍速变更
    public static Map getVideoSpeedChangeMap(Float speed) {
        Map map = new HashMap<String, Object>();
        map.put("type", "speedChange");
        Map map1 = new HashMap<String, Object>();
        // The boxed Float is stored as given, so a null speed yields a "rate" entry whose value is
        // null.
        map1.put("rate", speed);
        map.put("value", map1);
        return map;
    }

    //广告点击事件
    public static Map getTapAdMap(String s) {
        Map map = new HashMap<String, Object>();
        map.put("type", "tapAd");
        map.put("value", s);
        return map;
    }

    //播放结束事件
    public static Map getPlayOver() {
        Map map = new HashMap<String, Object>();
        map.put("type", "playOver");
        return map;
    }

    //视频用户被禁用
    public static Map getUserIsForbibben() {
        Map map = new HashMap<String, Object>();
        map.put("type", "userIsForbibben");
        // "value" is present but is an empty map, unlike events that omit "value".
        map.put("value", new HashMap<String, Object>());
        return map;
    }
    //是否点赞弹幕状态
    public static Map getLikeDanMuStateMap(int id) {
        Map map = new HashMap<String, Object>();
        map.put("type", "isLikeDanMu");
        map.put("value", id);
        return map;
    }

    //点赞弹幕
    public static Map getLikeDanMuMap(int id) {
        Map map = new HashMap<String, Object>();
        map.put("type", "likeDanMu");
        map.put("value", id);
        return map;
    }

    //发送弹幕
    public static Map getSendDanMuMap(String danMuContent, int danMuColorId, int type, int sendTime) {
        Map map = new HashMap<String, Object>();
        map.put("type", "sendDanMu");
        Map map1 = new HashMap<String, Object>();
        map1.put("comments", danMuContent);
        map1.put("color", danMuColorId);
        // sendTime is turned into a String, so 12 is sent as "12", while color and type stay ints.
        map1.put("sendTime",sendTime+"");
        map1.put("type", type);
        // videoType is added only while a video resource bean is set; otherwise the key is absent.
        if (BaseApplication.getVideoResoureBean() != null) {
            map1.put("videoType", BaseApplication.getVideoResoureBean().getType());
        }
        map.put("value", map1);
        // The log line repeats the sent fields and prints videoType as null when no bean is set.
        LogUtils.d("DanMu", "type=" + type + " color=" + danMuColorId + " content=" +
                danMuContent + " sendTime="+sendTime+" videoType=" +  (BaseApplication.getVideoResoureBean() != null
                ? BaseApplication.getVideoResoureBean().getType() : null));
        return map;
    }

    /**
     * Translates a tip method name into an event type. An unrecognised name matches no case and
     * returns a map with no "type" key. "vipTips" yields the same map as getOpenVipMap.
     */
    public static Map getTipsTypeMap(String method) {
        Map map = new HashMap<String, Object>();
        switch (method){
            case "vipTips":
                //开通VIP
                map.put("type", "openVip");
                break;
            case "couponTips":
                //使用劵播放
                map.put("type", "couponVideo");
                break;
            case "buyTips":
                //观看全集
                map.put("type", "buyVideo");
                break;
            case "buyCouponTips":
                //优惠劵购买视频
                map.put("type", "buyCouponVideo");
                break;
            case "playCountTips":
                //分享观看
                map.put("type", "sharePlayCount");
                break;
            case "hotTips":
                //热剧分享
                map.put("type", "hotSharePlayCount");
                break;
        }
        return map;
    }

    /*播放器部分数据封装 end*/

    /*视频播放监听部分数据封装 start*/

    //播放错误
    public static Map getVideoPlayErrorMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "error");
        return map;
    }

    //开始播放
    public static Map getVideoStartPlayMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "startPlay");
        return map;
    }

    /*热播试用*/
    public static Map getVideoTryPlayMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "hotTryPlay");
        return map;
    }

    //播放暂停
    public static Map getVideoPlayPauseMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "pause");
        return map;
    }

    //播放结束
    public static Map getVideoPlayEndedMap(boolean isLaskEpisode) {
        Map map = new HashMap<String, Object>();
        map.put("type", "end");
        Map map1 = new HashMap<String, Object>();
        // The boolean argument is sent under "needGetRecommendList".
        map1.put("needGetRecommendList", isLaskEpisode);
        map.put("value", map1);
        return map;
    }

    //视频进度更新
    public static Map getVideoPlayUpdateProgressMap(String value, int allTime, int nowTime) {
        // progress is passed through as a string, while totalTime and second are sent as ints.
        Map map = new HashMap<String, Object>();
        map.put("type", "playUpdateProgress");
        Map map1 = new HashMap<String, Object>();
        map1.put("progress", value);
        map1.put("totalTime", allTime);
        map1.put("second", nowTime);
        map.put("value", map1);
        return map;
    }

    //视频播放时长
    public static Map getVideoPlayWatchingTimeMap(String start, int entTimeId) {
        Map map = new HashMap<String, Object>();
        map.put("type", "playWatchingTime");
        Map map1 = new HashMap<String, Object>();
        // The string goes under "timeStr" and the int under "time".
        map1.put("timeStr", start);
        map1.put("time", entTimeId);
        map.put("value", map1);
        return map;
    }

    /*视频播放监听部分数据封装 end*/

    public static Map getPressedBackMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "back");
        // Unlike the other events, the extra "success" flag sits at the top level next to "type",
        // not under "value".
        map.put("success", true);
        return map;
    }

    public static Map closeShareDialogMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "hiddenShare");
        return map;
    }

    public static Map jumpLoginkMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "jumpLogin");
        return map;
    }

    public static Map isLoginkMap() {
        Map map = new HashMap<String, Object>();
        map.put("type", "isLogin");
        // "value" is always true, whatever the actual login state.
        map.put("value", true);
        return map;
    }

    public static Map sendWatchTime() {
        Map map = new HashMap<String, Object>();
        map.put("type", "sendWatchTime");
        return map;
    }

    public static Map tryPlayEnd() {
        Map map = new HashMap<String, Object>();
        map.put("type", "tryPlayEnd");
        return map;
    }
}
