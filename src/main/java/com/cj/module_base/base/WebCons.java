/*
 * Holds app-wide constants: share channel codes, tip-type keys, broadcast action names, video
 * error codes, Weibo sharing settings and cache directory paths. Most are literal compile-time
 * constants. The broadcast names built from RECEIVER depend on FileUtil2.APP_NAME. Each cache path
 * comes from a FileUtil2 method call made when this class is first initialized, so FileUtil2 must
 * be usable by the time any of those path fields is read.
 */
package com.cj.module_base.base;

import com.cj.module_base.util.FileUtil2;

import java.io.File;

/**
 * 浏览器常量类
 */
public class WebCons {
    /**
     * 请求头字段：终端id主键名
     */
    public static final String REQUEST_HEADERS_CLIENTTYPE = "ClientType";
    /**
     * 请求头字段：终端id主键值
     */
    public static final int CLIENTTYPE_VALUE = 0;

    /**
     * QQ分享渠道
     */
    public static final int SHARE_TYPE_QQ = 1;
    /**
     * Qzone分享渠道
     */
    public static final int SHARE_TYPE_QQ_SPACE = 2;
    /**
     * 微信朋友圈分享
     */
    public static final int SHARE_TYPE_WX = 3;
    /**
     * 微信好友列表分享
     */
    public static final int SHARE_TYPE_WX_FRIEND = 4;
    /**
     * 微博分享渠道
     */
    public static final int SHARE_TYPE_WEIBO = 5;

    //主线程消息
    public static final int NOTIFICATION_MAIN = 1;

    /**
     * vip 提示框
     */
    public static final String TIPS_TYPE_VIP="vipTips";
    /**
     * These tip-type keys sit alongside TIPS_TYPE_VIP and the buy keys below; each is a distinct
     * string, so callers tell tip types apart by comparing the string value.
     */
    public static final String TIPS_TYPE_HOT="hotTips";
    public static final String TIPS_TYPE_PLAY_COUNT="playCountTips";
    public static final String TIPS_TYPE_COUPON="couponTips";
    /**
     * 购买提示框
     */
    public static final String TIPS_TYPE_BUY="buyTips";
    public static final String TIPS_TYPE_BUY_COUPON="buyCouponTips";

    /**
     * Shared prefix for the broadcast action names below. It ends in a dot so each appended suffix
     * forms one dotted name; RECEIVER_PUSH is the one broadcast action here not built from it.
     */
    private static final String RECEIVER = FileUtil2.APP_NAME + ".receiver.";
    /**
     * 关闭网页App
     */
    public static final int CLOSE_WEB_APP = 0x1111;
    /**
     * 推送广播
     */
    public static final String RECEIVER_PUSH = "webappstart.receiver.push";

    /**
     * 未知视频
     */
    public static final String RECEIVER_UNKNOWN_VIDEO = RECEIVER + "unknown.video";

    /**
     * 无网络的广播
     */
    public static final String NETWORK_ERROR = WebCons.RECEIVER + "network.error";

    /**
     * 按域名初始化应用的广播
     */
    public static final String RECEIVER_SETUP_APP_BY_HOST = WebCons.RECEIVER + "setup.app.by.host";

    /**
     * 应用初始化查询失败
     */
    public static final String RECEIVER_SETUP_APP_BY_HOST_FAILED = WebCons.RECEIVER + "setup.app.by.host.failed";

    /**
     * 应用回到前台的广播
     */
    public static final String RECEIVER_APP_FORGROUND = WebCons.RECEIVER + "app.forground";

    /**
     * 同一个账号在不同的terminal中登录，被踢发出的广播
     */
    public static final String RECEIVER_OTHER_LOGIN = WebCons.RECEIVER + "other.login";
    /**
     * 视频播放类型：自动播放下一集
     */
    public static final int VIDEO_PLAY_TYPE_AUTO_NEXT = 1;


    /**
     * Weibo OAuth scope list, joined at compile time into one comma-separated string with no
     * spaces.
     */
    public static final String WEIBO_SHARE_SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
    /**
     * Callback address on the Weibo OAuth2 host, used together with the scope list above.
     */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * This code and VIDEO_ERROR_TYPE_CANT_PLAY are consecutive values; callers compare against
     * these exact ints.
     */
    public static final int VIDEO_ERROR_TYPE_NET_WORK = 69905;//视频网络异常失败

    public static final int VIDEO_ERROR_TYPE_CANT_PLAY = 69906;//视频不能播放


    /**
     * As a compile-time constant its value is copied into every class that reads it, so changing
     * it takes effect only after those classes are recompiled.
     */
    public static final boolean isLocalDev = false;

    /**
     * Only this path gets File.separator appended, so a file name can be concatenated directly;
     * the paths from getCache and getCache2 below do not add it here.
     */
    public static final String VIDEO_CACHE_FILE_PATH = FileUtil2.getCache("videoDownload") + File.separator;
    public static final String STORY_CACHE_FILE_PATH = FileUtil2.getCache("storyDownload");
    public static final String STORY_SOUND_CACHE_FILE_PATH = FileUtil2.getCache("storySoundDownload");
    public static final String CARTOON_CACHE_FILE_PATH = FileUtil2.getCache("cartoonDownload");
    /**
     * Built with getCache2, while the neighbouring paths use getCache.
     */
    public static final String SOUND_CACHE_FILE_PATH = FileUtil2.getCache2("sound-cache");
    public static final String HOST_FILE_PATH = FileUtil2.getCache("host");

    /**
     * bugly
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

}
