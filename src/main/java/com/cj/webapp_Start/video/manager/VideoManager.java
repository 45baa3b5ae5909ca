/*
 * Holds the state of one custom video player view and the panels drawn over it. initData turns the
 * map of start parameters into a VideoUserInfo and a VideoPlayInfoData. setResAddrDatas or
 * setSoundResAddrDatas then fill in the playable addresses. The query methods answer playback
 * questions from those two objects: next episode, skip times, ads, resolution locks and the
 * play-time tally. Daily play time and per-episode pre-roll records live in MMKV, keyed by user id
 * and episode id, and are cleared when their stored date is no longer today. The start...UI
 * methods lazily create one CustomPlayerDialogFrameLayout on the native layer, put a panel in it
 * and send the user's choices to the player view and, through sendEvent, to the script side.
 */
package com.cj.webapp_Start.video.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.module_base.bean.CustomVideoEpisodesData;
import com.cj.module_base.bean.DanMuReportData;
import com.cj.module_base.bean.PauseAdData;
import com.cj.module_base.bean.PlayAdData;
import com.cj.module_base.bean.ShieldUserData;
import com.cj.module_base.bean.ShortVideoRecommendData;
import com.cj.module_base.bean.UserPlayTimesInfo;
import com.cj.module_base.bean.VideoEpisodePlayedAdInfo;
import com.cj.module_base.bean.VideoPlayAddr;
import com.cj.module_base.bean.VideoPlayAddrData;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.module_base.bean.VideoResoureBean;
import com.cj.module_base.bean.VideoShareData;
import com.cj.module_base.bean.VideoShareImgData;
import com.cj.module_base.bean.VideoUpUserInfo;
import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.util.CommonUtil;
import com.cj.module_base.util.FileUtil2;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.INetworkUtils;
import com.cj.module_base.util.ImageSaveUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.MMKVUtil;
import com.cj.module_base.util.RoundRadiusTransform;
import com.cj.module_base.util.SendEventMapDataUtil;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_base.util.SystemUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.plugin.bean.SoundResoureBean;
import com.cj.webapp_Start.video.adapter.CustomDanMuReportAdapter;
import com.cj.webapp_Start.video.adapter.CustomResolutionAdapter;
import com.cj.webapp_Start.video.adapter.CustomVideoShareAdapter;
import com.cj.webapp_Start.video.nativeview.CustomVideoPlayerNativeView;
import com.cj.webapp_Start.video.util.QRcode;
import com.cj.webapp_Start.video.util.VideoSpeedDialog;
import com.cj.webapp_Start.video.view.CustomPlayerDialogFrameLayout;
import com.cj.webapp_Start.video.view.CustomVideoDanMuBlackUserListView;
import com.cj.webapp_Start.video.view.CustomVideoDanMuReportView;
import com.cj.webapp_Start.video.view.CustomVideoDanMuSettingView;
import com.cj.webapp_Start.video.view.CustomVideoResolutionView;
import com.cj.webapp_Start.video.view.CustomVideoSelectEpisodeView;
import com.cj.webapp_Start.video.view.CustomVideoSettingView;
import com.cj.webapp_Start.video.view.CustomVideoShareView;
import com.cj.webapp_Start.video.view.CustomVideoSpeedPlayView;
import com.cj.webapp_Start.video.view.ShareImageDialog;
import com.jalvivo.mh.webapp_extensions.matisse.internal.entity.SelectionSpec;
import com.jalvivo.mh.webapps.listener.JSResponseListener;
import com.jalvivo.mh.webapps.utils.Logger;
import com.mh.webappStart.android_plugin_impl.callback.CommonCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.saas.usyk7v.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Each instance belongs to the CustomVideoPlayerNativeView passed to the constructor. Most state
 * sits in currentVideoUserInfo and currentVideoPlayInfoData. Those fields are public, so callers
 * can read or replace them directly as well as through the getters.
 */
public class VideoManager {

    /**
     * Set only from the "isOffline" key in initData. When true, isNeedPlayAd returns false and the
     * share panel shows the video_load_no toast. The flag is also passed to the settings and
     * episode panels.
     */
    public boolean isLocal=false;//是否是本地视频
    /**
     * Set from the "isFTP" key in initData. It decides how setResAddrDatas builds the address map:
     * from the six fixed resolution keys, or from every map-valued entry that carries an "addr".
     */
    public boolean isFTP=false;//是否是本地视频--云边

    /**
     * Taken from the player view in the constructor. It is used for string resources, toasts, the
     * new panels and the share image dialog.
     */
    private Context context;
    private CustomVideoPlayerNativeView mCustomVideoPlayerNativeView;
    /**
     * Filled by initData (rights, switches, user id) and by setResAddrDatas (the 1080P and 720P
     * playable flags). It is read by the resolution lock checks and the resolution adapter.
     */
    public VideoUserInfo currentVideoUserInfo;
    /**
     * Holds the per-video data: episodes, current episode, title, ads, addresses and positions.
     * Most query methods read from it.
     */
    public VideoPlayInfoData currentVideoPlayInfoData;
    /**
     * Rebuilt from scratch by setDanMuReportList and shown by startDanMuReportUI.
     */
    public ArrayList<DanMuReportData> danMuReportDataList;
    /**
     * Replaced in initData by a list of the episode map's values. getNextVideoIndex and
     * getCustomVideoEpisodesDataByIndex index into it.
     */
    public LinkedList<CustomVideoEpisodesData> videoEpisodesLinkedList;
    /**
     * Rebuilt by setShieldUserDataList, which leaves out the current user's own id. It is used for
     * name lookup and for turning player-side blocking on or off.
     */
    public ArrayList<ShieldUserData> shieldUserDataList;//当前视频的所有屏蔽的用户列表
    /**
     * Created on first use by initDialogFrameLayout and then reused by every start...UI method, so
     * all panels share one host layout and one callback slot.
     */
    private CustomPlayerDialogFrameLayout playerDialogFrameLayout;
    /**
     * Kept so that setSettingViewCollect can update the collect state of the settings panel after
     * it has been shown. It stays null until startSettingUI runs.
     */
    private CustomVideoSettingView customVideoSettingView;
    /**
     * Rebuilt each time initData sees an "upUser" map, and stored on currentVideoPlayInfoData as
     * well.
     */
    private VideoUpUserInfo videoUpUserInfo;
    /**
     * 短视频的数据
     */
    public List recommendLists;
    /**
     * Snapshot of the share image dialog, taken 200 ms after the dialog is shown. The save option
     * writes it to the album and does nothing while it is still null.
     */
    private Bitmap shareCacheImg;

    //** 设置分享图片**/
    public ShareImageDialog showImageDialog;
    //倍数播放
    public VideoSpeedDialog videoSpeedDialog;

    /**
     * Empty collections are created here so that list queries and the clear and isEmpty calls in
     * the setters work before initData has run.
     */
    public VideoManager(CustomVideoPlayerNativeView mCustomVideoPlayerNativeView) {
        this.mCustomVideoPlayerNativeView = mCustomVideoPlayerNativeView;
        this.context = mCustomVideoPlayerNativeView.getContext();
        currentVideoUserInfo = new VideoUserInfo();
        currentVideoPlayInfoData = new VideoPlayInfoData();
        danMuReportDataList = new ArrayList<>();
        videoEpisodesLinkedList = new LinkedList<>();
        shieldUserDataList = new ArrayList<>();
    }

    public VideoPlayInfoData getCurrentVideoPlayInfoData() {
        return currentVideoPlayInfoData;
    }

    public VideoUserInfo getCurrentVideoUserInfoData() {
        return currentVideoUserInfo;
    }

    /**
     * 初始化 视频 配置
     *
     * @param initParams
     */
    public void initData(Object initParams) {
        // Parses the start parameters. Numbers are cast to Double and flags to boolean. Most keys
        // sit in their own try block, so a missing, null or wrongly typed value is logged and only
        // that field is skipped. The fields that are not wrapped (barrgaeRights, upUser, the
        // playAd and pauseAd maps) throw out of initData if the value has another type. The order
        // matters: the image host must come before upUser and episodes, and episodes and episodeId
        // must come before the current-episode lookup.
        if (initParams != null) {
            Map data = (Map) initParams;
            Logger.e("initParams Player", GsonUtil.mapToJson(data));
            try {
                if (data.containsKey("infoId")) {
                    // The VideoResoureBean is held globally in WebApplication and created here
                    // only when absent. An earlier bean is reused and only its infoId is
                    // overwritten.
                    if(WebApplication.getVideoResoureBean()==null){
                        WebApplication.setVideoResoureBean(new VideoResoureBean());                    }
                    String infoId = String.valueOf(data.get("infoId"));
                    WebApplication.getVideoResoureBean().setInfoId(infoId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("type")) {
                    // The type is stored only if a bean exists, so with no "infoId" key and no
                    // earlier bean the value is dropped. A value such as 3.0 is stored as 3.
                    if(WebApplication.getVideoResoureBean()!=null) {
                        int type = ((Double) data.get("type")).intValue();
                        WebApplication.getVideoResoureBean().setType(type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("isOffline")) {
                    // The cast unboxes into a boolean, so a null or non-Boolean value throws, is
                    // caught, and leaves isLocal as it was.
                    isLocal = (boolean) data.get("isOffline");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
             if(data.containsKey("isFTP")){
                 isFTP=(Boolean) data.get("isFTP");
             }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                if (data.containsKey("isVisitor")) {
                    // Same pattern as isOffline. A missing key keeps the visitor flag from the
                    // previous initData call on this instance.
                    boolean isVisitor = (boolean) data.get("isVisitor");
                    this.currentVideoUserInfo.setVisitor(isVisitor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //视频没有权限时
                if (data.containsKey("playTipType")) {
                    // The number is truncated by intValue, so 2.0 becomes 2. The meaning of each
                    // value is decided by whoever reads playTipType.
                    int playTipType = ((Double) data.get("playTipType")).intValue();
                    this.currentVideoUserInfo.setPlayTipType(playTipType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //用户是否拥有免登购相关的道具使用权
                if (data.containsKey("canUseTicketBuy")) {
                    boolean canUseTicketBuy = (boolean) data.get("canUseTicketBuy");
                    this.currentVideoUserInfo.setCanUseTicketBuy(canUseTicketBuy);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //视频方向
                if (data.containsKey("portrait")) {
                    boolean portrait = (boolean) data.get("portrait");
                    this.currentVideoPlayInfoData.setPortrait(portrait);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //弹幕权限开关
            Map barrageRights = (Map) data.get("barrgaeRights");
            // String.valueOf turns a missing key into the text "null". That text then becomes the
            // key for the play-time cache, and Double.parseDouble rejects it in
            // setShieldUserDataList.
            String userId = String.valueOf(data.get("userId"));
            this.currentVideoUserInfo.setCurrentUserId(userId);
            try {
                if (data.containsKey("imgAddr")) {
                    String imgAddr = (String) data.get("imgAddr");
                    if (!TextUtils.isEmpty(imgAddr)) {
                        if (imgAddr.startsWith("http://ssl-")) {
                            imgAddr = imgAddr.replace("http://ssl-", "http://");
                        }
                    }
                    // This host is prefixed to the up user's avatar, to the episode images built
                    // by CommonUtil, and to relative share image paths in handleImgUrl.
                    this.currentVideoPlayInfoData.setCurrentImgHost(imgAddr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("isShortVideo")) {
                    //当前是否是短视频
                    boolean isShortVideo = (boolean) data.get("isShortVideo");
                    this.currentVideoPlayInfoData.setShortVideo(isShortVideo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("resolutionList")) {
                    //短视频的清晰度列表
                    ArrayList<String> resolutionList = (ArrayList<String>) data.get("resolutionList");
                    this.currentVideoPlayInfoData.setShortResList(resolutionList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The map cast and containsKey calls are outside any try, so an "upUser" value that is
            // not a Map aborts the rest of initData.
            if (data.containsKey("upUser")) {
                //视频up主
                videoUpUserInfo = new VideoUpUserInfo();
                Map upUser = (Map) data.get("upUser");
                try {
                    if (upUser.containsKey("avatar")) {
                        if (upUser.get("avatar") == null) {
                            videoUpUserInfo.setUserAvatar("");
                        } else {
                            // The avatar is built by plain concatenation: a host "h/" and an
                            // avatar "a.png" give "h/a.png". A null avatar becomes "" instead of
                            // host + "null".
                            videoUpUserInfo.setUserAvatar(currentVideoPlayInfoData.getCurrentImgHost() + upUser.get("avatar"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (upUser.containsKey("name")) {
                        videoUpUserInfo.setUserName(String.valueOf(upUser.get("name")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (upUser.containsKey("attent")) {
                        if (upUser.get("attent") == null) {
                            videoUpUserInfo.setAttent(false);
                        } else {
                            // Only a value of exactly 2 counts as attended, so 1.0 or 0.0 both
                            // give false.
                            videoUpUserInfo.setAttent(((Double) upUser.get("attent")).intValue() == 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (upUser.containsKey("fansNumber")) {
                        if (upUser.get("fansNumber") == null) {
                            videoUpUserInfo.setFansNumber(0);
                        } else {
                            // A null fansNumber is stored as 0. A present number is truncated, so
                            // 12.9 gives 12.
                            videoUpUserInfo.setFansNumber(((Double) upUser.get("fansNumber")).intValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (upUser.containsKey("userId")) {
                        videoUpUserInfo.setUserId(String.valueOf(upUser.get("userId")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.currentVideoPlayInfoData.setVideoUpUserInfo(videoUpUserInfo);
            }
            try {
                if (data.containsKey("hasLike")) {
                    //视频是否点赞
                    if (data.get("hasLike") == null) {
                        this.currentVideoPlayInfoData.setHasLike(false);
                    } else {
                        // Liked only when the value is 1. Null gives false.
                        this.currentVideoPlayInfoData.setHasLike(((Double) data.get("hasLike")).intValue() == 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("likesCount")) {
                    //视频点赞数量
                    if (data.get("likesCount") == null) {
                        this.currentVideoPlayInfoData.setLikesCount(0);
                    } else {
                        this.currentVideoPlayInfoData.setLikesCount(((Double) data.get("likesCount")).intValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("collectCount")) {
                    //视频收藏数量
                    if (data.get("collectCount") == null) {
                        this.currentVideoPlayInfoData.setCollectCount(0);
                    } else {
                        this.currentVideoPlayInfoData.setCollectCount(((Double) data.get("collectCount")).intValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("showType")) {
                    //视频播放style
                    if (data.get("showType") == null) {
                        this.currentVideoPlayInfoData.setCurrentShowType(0);
                    } else {
                        // The show type decides the title format further down. 1 uses the name
                        // alone, 2 and 3 add the episode in a localized pattern, and any other
                        // value leaves the title untouched.
                        this.currentVideoPlayInfoData.setCurrentShowType(((Double) data.get("showType")).intValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("hasCollect")) {
                    // Accepts either a JSON boolean or a number where 1 means collected. Unlike
                    // most keys, a missing key resets the flag to false instead of keeping the old
                    // value.
                    if (data.get("hasCollect") instanceof Boolean) {
                        this.currentVideoPlayInfoData.setCurrentVideoHasCollect((boolean) data.get("hasCollect"));
                    } else {
                        this.currentVideoPlayInfoData.setCurrentVideoHasCollect(((Double) data.get("hasCollect")).intValue() == 1);
                    }
                } else {
                    this.currentVideoPlayInfoData.setCurrentVideoHasCollect(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //当前资源的全部剧集数据Map
                if (data.containsKey("episodes")) {
                    List videoEpisodes = (List) data.get("episodes");
                    // CommonUtil turns the raw list into a map keyed by episode id, using the
                    // image host parsed above. The linked list follows that map's value iteration
                    // order, so next-episode indexing depends on the map keeping episode order.
                    this.currentVideoPlayInfoData.setCurrentVideoEpisodes(CommonUtil.getVideoEpisodesData(this.currentVideoPlayInfoData.getCurrentImgHost(),videoEpisodes));
                    videoEpisodesLinkedList = new LinkedList<>(currentVideoPlayInfoData.getCurrentVideoEpisodes().values());
                    //当前选中的某集剧集数据，需要根据点击的episodeId 进行选择；
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Short videos take a top-level "duration". Long videos take the first episode's
                // "duration", with null giving 0. A long video with an empty or missing episode
                // list keeps its previous real duration.
                if (this.currentVideoPlayInfoData.isShortVideo()) {
                    if (data.containsKey("duration")) {
                        this.currentVideoPlayInfoData.setRealDuration(((Number) data.get("duration")).intValue());
                    }
                } else {
                    List videoEpisodes = (List) data.get("episodes");
                    if (videoEpisodes != null && videoEpisodes.size() > 0) {
                        Number realDuration = (Number) ((Map) videoEpisodes.get(0)).get("duration");
                        if (realDuration != null) {
                            this.currentVideoPlayInfoData.setRealDuration(realDuration.intValue());
                        } else {
                            this.currentVideoPlayInfoData.setRealDuration(0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (data.containsKey("episodeId")) {
                    //剧集Id
                    this.currentVideoPlayInfoData.setCurrentEpisodeId(String.valueOf(data.get("episodeId")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This must run after both the episode map and the episode id are set. A missing or
            // unmatched id leaves the current episode null, and the episode number then keeps its
            // previous value.
            this.currentVideoPlayInfoData.setCurrentVideoEpisode(handleGetCurrentVideoEpisode());
            if (this.currentVideoPlayInfoData.getCurrentVideoEpisode() != null) {
                this.currentVideoPlayInfoData.setCurrentEpisode(this.currentVideoPlayInfoData.getCurrentVideoEpisode().getEpisode());
            }
            try {
                //视频名字
                if (data.containsKey("videoName")) {
                    this.currentVideoPlayInfoData.setCurrentVideoMediaName((String) data.get("videoName"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Worked case: with show type 1 and name "N", the title is "N". With type 2 or 3, the
            // medle_ji or medle_qi resource pattern is formatted with the current episode and
            // appended to the name.
            if(this.currentVideoPlayInfoData.getCurrentShowType()==1){
                this.currentVideoPlayInfoData.setCurrentVideoTitle(this.currentVideoPlayInfoData.getCurrentVideoMediaName());
            }
            if(this.currentVideoPlayInfoData.getCurrentShowType()==2){
                this.currentVideoPlayInfoData.setCurrentVideoTitle(this.currentVideoPlayInfoData.getCurrentVideoMediaName()+ String.format(KtxKt.language(context.getString(R.string.medle_ji)),this.currentVideoPlayInfoData.getCurrentEpisode()));
            }if(this.currentVideoPlayInfoData.getCurrentShowType()==3){
                this.currentVideoPlayInfoData.setCurrentVideoTitle(this.currentVideoPlayInfoData.getCurrentVideoMediaName()+ String.format(KtxKt.language(context.getString(R.string.medle_qi)),this.currentVideoPlayInfoData.getCurrentEpisode()));
            }
            // The user id was set a few steps above, so this only makes sure a play-time record
            // exists for it.
            setPlayTimesCacheByUserId(currentVideoUserInfo.getCurrentUserId());
            try {
                if (data.containsKey("hasSpeed")) {
                    //判断是否拥有倍速播放权限
                    if (data.get("hasSpeed") instanceof Double) {
                        // Either a number, where exactly 1.0 grants speed rights, or a boolean is
                        // accepted. Any other type throws on the cast and is skipped.
                        this.currentVideoUserInfo.setCurrentUserRightsRateSwitch(((Double) data.get("hasSpeed")).doubleValue() == 1d);
                    } else {
                        this.currentVideoUserInfo.setCurrentUserRightsRateSwitch((boolean) data.get("hasSpeed"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //弹幕
                if (data.containsKey("hasBarrage")) {
                    currentVideoUserInfo.setBarrage((boolean) data.get("hasBarrage"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //判断会员标记
                if (data.containsKey("isVip")) {
                    this.currentVideoUserInfo.setIsvip((boolean) data.get("isVip"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //判断用户是否被禁言
                if (data.containsKey("isShield")) {
                    this.currentVideoUserInfo.setUserIsForBidden((boolean) data.get("isShield"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //如果为0  则用户720免费
                if (data.containsKey("grade720")) {
                    // Non-positive values are clamped: -3 is stored as 0 and 2 as 2.
                    // dontHasSet720PRateSwitch only locks 720P when this value is above 0.
                    if (((Double) data.get("grade720")).intValue() <= 0) {
                        this.currentVideoUserInfo.setCurrentUserGradle720(0);
                    } else {
                        this.currentVideoUserInfo.setCurrentUserGradle720(((Double) data.get("grade720")).intValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //片头广告
            if (data.containsKey("playAd")) {
                // A missing "playAd" key stores null, so hasPlayAdData answers false and an ad
                // from an earlier call is not carried over.
                PlayAdData playAdData = new PlayAdData();
                Map playAd = (Map) data.get("playAd");
                try {
                    //可关闭时会员跳过广告
                    if (playAd.containsKey("canClose")) {
                        // The value goes through valueOf and parseBoolean, so both true and "true"
                        // count as closable. Anything else, including null, gives false. The same
                        // flag also sets the member ad-skip switch.
                        boolean canClose = Boolean.parseBoolean(String.valueOf(playAd.get("canClose")));
                        playAdData.setCanClose(canClose ? 1 : 0);
                        this.currentVideoUserInfo.setMemberJumpAdSwitch(canClose);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (playAd.containsKey("coverSixteen")) {
                        playAdData.setCoverSixteen(String.valueOf(playAd.get("coverSixteen")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (playAd.containsKey("resourceType")) {
                        playAdData.setResourceType(((Double) playAd.get("resourceType")).intValue());
                    }
                } catch (Exception e) {
                    // If resourceType is present but not a Double, the resource type falls back to
                    // 2.
                    playAdData.setResourceType(2);
                    e.printStackTrace();
                }
                try {
                    if (playAd.containsKey("imgVertical")) {
                    	//竖版覆盖素材
                        playAdData.setImgVertical(String.valueOf(playAd.get("imgVertical")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                	//横版覆盖素材
                    if (playAd.containsKey("imgHorizontal")) {
                        playAdData.setImgHorizontal(String.valueOf(playAd.get("imgHorizontal")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The ad object is stored even when every inner field failed to parse. A present
                // "playAd" key therefore always makes hasPlayAdData true.
                currentVideoPlayInfoData.setPlayAdData(playAdData);
            } else {
                currentVideoPlayInfoData.setPlayAdData(null);
            }
            //处理会员跳过广告业务
            if(ZSpUtils.INSTANCE.getBoolean("adStatus")){
                // The persisted "adStatus" flag is checked after playAd. When it is set, the skip
                // switch ends up true even if canClose was false.
                this.currentVideoUserInfo.setMemberJumpAdSwitch(true);
            }
            //暂停广告
            if (data.containsKey("pauseAd")) {
                // Only resourceType and coverSixteen are read from the pause ad. A missing
                // "pauseAd" stores null for getPauseAdData.
                PauseAdData pauseAdData = new PauseAdData();
                Map playAd = (Map) data.get("pauseAd");
                try {
                    if (playAd.containsKey("resourceType")) {
                        pauseAdData.setResourceType(((Double) playAd.get("resourceType")).intValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (playAd.containsKey("coverSixteen")) {
                        pauseAdData.setCoverSixteen(String.valueOf(playAd.get("coverSixteen")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentVideoPlayInfoData.setPauseAdData(pauseAdData);
            } else {
                currentVideoPlayInfoData.setPauseAdData(null);
            }
            //暂停广告结束

            if (barrageRights != null) {
                // The barrage rights map may be absent. Each switch is then cast on its own, and a
                // missing or non-boolean entry keeps that switch's previous value.
                try {
                    if (barrageRights.containsKey("dmSwitch1")) {
                        this.currentVideoUserInfo.setDmSwitch1((boolean) barrageRights.get("dmSwitch1"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (barrageRights.containsKey("dmSwitch2")) {
                        this.currentVideoUserInfo.setDmSwitch2((boolean) barrageRights.get("dmSwitch2"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (barrageRights.containsKey("dmSwitch3")) {
                        this.currentVideoUserInfo.setDmSwitch3((boolean) barrageRights.get("dmSwitch3"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (barrageRights.containsKey("dmSwitch4")) {
                        this.currentVideoUserInfo.setDmSwitch4((boolean) barrageRights.get("dmSwitch4"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (barrageRights.containsKey("dmSwitch5")) {
                        this.currentVideoUserInfo.setDmSwitch5((boolean) barrageRights.get("dmSwitch5"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (barrageRights.containsKey("memberDmSwitch1")) {
                        this.currentVideoUserInfo.setMemberDmSwitch1((boolean) barrageRights.get("memberDmSwitch1"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (barrageRights.containsKey("memberDmSwitch2")) {
                        this.currentVideoUserInfo.setMemberDmSwitch2((boolean) barrageRights.get("memberDmSwitch2"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the current episode id in the episode map. It returns null when the map is null or
     * empty or the id is not a key. It only ever sets the last-episode flag to true, so
     * changeCurrentEpisodeData sets that flag explicitly afterwards.
     */
    private CustomVideoEpisodesData handleGetCurrentVideoEpisode(){
        if (currentVideoPlayInfoData.getCurrentVideoEpisodes() != null && !currentVideoPlayInfoData.getCurrentVideoEpisodes().isEmpty() && currentVideoPlayInfoData.getCurrentVideoEpisodes().containsKey(currentVideoPlayInfoData.getCurrentEpisodeId())) {
            CustomVideoEpisodesData videoEpisodeData  = currentVideoPlayInfoData.getCurrentVideoEpisodes().get(currentVideoPlayInfoData.getCurrentEpisodeId());
            if(videoEpisodeData.isLastEpisode()){
                currentVideoPlayInfoData.setCurrentLastEpisode(true);
            }
            return videoEpisodeData;
        }
        return null;
    }
    /**
     * 调用选集更改当前的剧集信息
     * @param episodeId
     */
    public void changeCurrentEpisodeData(String episodeId){
        // The id must be a key of the episode map. Otherwise get returns null and the next line
        // throws, since nothing here catches it.
        CustomVideoEpisodesData videoEpisodeData  = currentVideoPlayInfoData.getCurrentVideoEpisodes().get(episodeId);
        currentVideoPlayInfoData.setCurrentEpisodeId(videoEpisodeData.getEpisodeId());
        this.currentVideoPlayInfoData.setCurrentVideoEpisode(handleGetCurrentVideoEpisode());
        if (this.currentVideoPlayInfoData.getCurrentVideoEpisode() != null) {
            this.currentVideoPlayInfoData.setCurrentEpisode(videoEpisodeData.getEpisode());
        }
        // The title is cleared first, so a show type outside 1 to 3 ends with an empty title here.
        // initData instead leaves the old title in that case.
        this.currentVideoPlayInfoData.setCurrentVideoTitle("");
        if(this.currentVideoPlayInfoData.getCurrentShowType()==1){
            this.currentVideoPlayInfoData.setCurrentVideoTitle(this.currentVideoPlayInfoData.getCurrentVideoMediaName());
        }
        if(this.currentVideoPlayInfoData.getCurrentShowType()==2){
            this.currentVideoPlayInfoData.setCurrentVideoTitle(this.currentVideoPlayInfoData.getCurrentVideoMediaName()+String.format(KtxKt.language(context.getString(R.string.medle_ji)),this.currentVideoPlayInfoData.getCurrentEpisode()));
        }
        if(this.currentVideoPlayInfoData.getCurrentShowType()==3){
            this.currentVideoPlayInfoData.setCurrentVideoTitle(this.currentVideoPlayInfoData.getCurrentVideoMediaName()+ String.format(KtxKt.language(context.getString(R.string.medle_qi)),this.currentVideoPlayInfoData.getCurrentEpisode()));
        }
        // Sets the flag in both directions, which undoes a true left by an earlier episode.
        this.currentVideoPlayInfoData.setCurrentLastEpisode(videoEpisodeData.isLastEpisode());
    }
    /**
     * 根据用户id 从本地缓存获取视频播放有效值
     *
     * @param userId
     */
    private void setPlayTimesCacheByUserId(String userId) {
        // An empty id skips everything. Otherwise a play-time record is created the first time
        // this user id has none in the cache.
        if (!TextUtils.isEmpty(userId)) {
            if (!currentVideoUserInfo.getCurrentUserId().equals(userId)) {
                currentVideoUserInfo.setCurrentUserId(userId);
            }
            UserPlayTimesInfo userPlayTimesInfo = MMKVUtil.getCacheToBean(MMKVUtil.CacheType.USER_PLAY_TIME_INFO, currentVideoUserInfo.getCurrentUserId(), UserPlayTimesInfo.class);
            if (userPlayTimesInfo == null) {
                //第一次进行播放
                MMKVUtil.createPlayTimesCacheByUserId(currentVideoUserInfo.getCurrentUserId());
            }
        }
    }

    /**
     * 视频播放计时逻辑 每300秒返回一次播放记录用于上传服务器
     *
     * @return userPlayTimesInfo
     */
    public UserPlayTimesInfo toDayPlayTime(int currentPosition) {
        // Each call adds 5 seconds to today's total for the current user. This matches
        // setCurrentPlaySecond, which signals on every multiple of 5. When the stored date is not
        // today, clearAll is called for the play-time cache type and a fresh record is started at
        // 5. The record is returned only when currentPosition is a multiple of 300, so 600 returns
        // it and 605 returns null.
        if (currentVideoUserInfo.getCurrentUserId() == null) {
            return null;
        }
        UserPlayTimesInfo userPlayTimesInfo = MMKVUtil.getCacheToBean(MMKVUtil.CacheType.USER_PLAY_TIME_INFO, currentVideoUserInfo.getCurrentUserId(), UserPlayTimesInfo.class);
        if (userPlayTimesInfo == null) {
            userPlayTimesInfo = MMKVUtil.createPlayTimesCacheByUserId(currentVideoUserInfo.getCurrentUserId());
        }
        // A cached record whose userId differs from the current user is not counted. It can still
        // be returned below at a 300-second mark.
        if (userPlayTimesInfo.userId.equals(currentVideoUserInfo.getCurrentUserId())) {
            try {
                if (CommonUtil.isToday(userPlayTimesInfo.playDates)) {
                    userPlayTimesInfo.playTimes += 5;
                    MMKVUtil.putCache(MMKVUtil.CacheType.USER_PLAY_TIME_INFO, currentVideoUserInfo.getCurrentUserId(), userPlayTimesInfo);
                } else {
                    //按天进行算 如果当前不是今天 则清除播放缓存
                    MMKVUtil.clearAll(MMKVUtil.CacheType.USER_PLAY_TIME_INFO);
                    userPlayTimesInfo = MMKVUtil.createPlayTimesCacheByUserId(currentVideoUserInfo.getCurrentUserId());
                    // The date is written as "yyyy/MM/dd", the format isToday is asked to compare
                    // on the next call.
                    userPlayTimesInfo.playDates = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));
                    userPlayTimesInfo.playTimes = 0;
                    userPlayTimesInfo.playTimes += 5;
                    MMKVUtil.putCache(MMKVUtil.CacheType.USER_PLAY_TIME_INFO, currentVideoUserInfo.getCurrentUserId(), userPlayTimesInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Position 0 also passes this test, so a call at the very start returns the record as
        // well.
        if (currentPosition % 300 == 0) {
            userPlayTimesInfo = MMKVUtil.getCacheToBean(MMKVUtil.CacheType.USER_PLAY_TIME_INFO, currentVideoUserInfo.getCurrentUserId(), UserPlayTimesInfo.class);
            if (userPlayTimesInfo != null) {
                return userPlayTimesInfo;
            }
        }
        return null;
    }

    /**
     * 获取当前播放视频的总时长
     *
     * @return
     */
    public int videoPlayingDuration() {
        // Returns the current episode's duration truncated to int, or 0 when no episode or no
        // duration is set.
        if (this.currentVideoPlayInfoData.getCurrentVideoEpisode() != null && this.currentVideoPlayInfoData.getCurrentVideoEpisode().getDuration() != null) {
            return this.currentVideoPlayInfoData.getCurrentVideoEpisode().getDuration().intValue();
        }
        return 0;
    }

    /**
     * 判断当前是否需要播放前贴
     *
     * @return
     */
    public boolean isCurrentAdPlay() {
        // Reads the flag kept on the play info object. Nothing here sets it.
        return currentVideoPlayInfoData.isCurrentAdPlay();
    }

    /**
     * 判断当前播放视频存在剧集数据
     *
     * @return
     */
    public boolean hasCurrentVideoEpisodes() {
        return currentVideoPlayInfoData.getCurrentVideoEpisodes() != null && !currentVideoPlayInfoData.getCurrentVideoEpisodes().isEmpty();
    }


    /**
     * 比较当前播放的秒数和传进来的秒数，秒数变化且为5的倍数时返回true
     *
     * @param playSecond
     * @return
     */
    public boolean setCurrentPlaySecond(int playSecond) {
        // Returns true only when the second changes and the new value is a multiple of 5. Going
        // from 9 to 10 gives true, 10 to 10 gives false because nothing changed, and 10 to 11
        // gives false.
        boolean shouldContinue = false;
        if (currentVideoPlayInfoData.getCurrentPlaySecond() != playSecond) {
            currentVideoPlayInfoData.setCurrentPlaySecond(playSecond);
            shouldContinue = currentVideoPlayInfoData.getCurrentPlaySecond() % 5 == 0;
        }
        return shouldContinue;
    }

    /**
     * 获取视频列表
     *
     * @return
     */
    public LinkedList<CustomVideoEpisodesData> getVideoEpisodesLinkedList() {
        return videoEpisodesLinkedList;
    }

    /**
     * 获取下一集在播放列表中的下标
     *
     * @return
     */
    public int getNextVideoIndex() {
        // indexOf matches the current episode object in the linked list. With 3 episodes and the
        // current one at index 1, the result is 2. If the current episode is not found, indexOf
        // gives -1 and the result is 0.
        return videoEpisodesLinkedList.indexOf(currentVideoPlayInfoData.getCurrentVideoEpisodes().get(this.currentVideoPlayInfoData.getCurrentEpisodeId())) + 1;
    }

    /**
     * 根据index获取下一集；
     *
     * @param nextVideoIndex
     * @return
     */
    public CustomVideoEpisodesData getCustomVideoEpisodesDataByIndex(int nextVideoIndex) {
        // The index is not checked, so a value past the end throws. Callers should check
        // hasNextEpisodeVideoData first.
        return videoEpisodesLinkedList.get(nextVideoIndex);
    }

    /**
     * 设置当前播放的速度
     *
     * @param speed
     */
    public void setCurrentPlaySpeed(float speed) {
        this.currentVideoPlayInfoData.setCurrentPlaySpeed(speed);
    }

    /**
     * 判断当前是否还有下一集可以播放
     *
     * @return
     */
    public boolean hasNextEpisodeVideoData() {
        // With 3 episodes, a next index of 2 gives 2 <= 2, which is true. A next index of 3 gives
        // false. An empty list gives 0 <= -1, which is false.
        return getNextVideoIndex() <= (getVideoEpisodesLinkedList().size() - 1);
    }

    /**
     * 获取当前剧集的跳过片尾时间
     *
     * @return
     */
    public int getJumpEndTime() {
        // Expects a current episode. When initData found none, getCurrentVideoEpisode is null and
        // this line throws.
        if (currentVideoPlayInfoData.getCurrentVideoEpisode().getEndingTime() != null) {
            return currentVideoPlayInfoData.getCurrentVideoEpisode().getEndingTime().intValue();
        }
        return 0;
    }

    /**
     * 获取当前剧集的跳过片头时间
     *
     * @return
     */
    public int getJumpStartTime() {
        // Same precondition as getJumpEndTime. A null title time gives 0, which makes
        // needJumpStartTime false.
        if (currentVideoPlayInfoData.getCurrentVideoEpisode().getTitleTime() != null) {
            return currentVideoPlayInfoData.getCurrentVideoEpisode().getTitleTime().intValue();
        }
        return 0;
    }

    /**
     * 获取当前视频的暂停广告
     *
     * @return PauseAdData
     */
    public PauseAdData getPauseAdData() {
        //广告数据
        return currentVideoPlayInfoData.getPauseAdData();
    }

    /**
     * 播放起点为0且存在片头时间时需要跳过片头
     *
     * @param playSecond
     * @return
     */
    public boolean needJumpStartTime(int playSecond) {
        // Skipping the intro applies only when playback starts from second 0 and the episode has a
        // positive intro time. A resumed position such as 35 never jumps.
        return playSecond == 0 && getJumpStartTime() > 0;
    }

    /**
     * 记录当前剧集已播放过片头广告
     */
    public void handleHeadAdHistoryPlay() {
        // Marks the current episode's pre-roll as played by the current user. It is keyed by
        // episode id, so isCurrentUserPlayStartAd can later compare the stored user id.
        VideoEpisodePlayedAdInfo playedAdInfo = getVideoEpisodePlayedAdInfo();
        // A record of this episode from an earlier day means the records are stale.
        if (playedAdInfo != null && !CommonUtil.isToday(playedAdInfo.playDates)) {
            MMKVUtil.clearAll(MMKVUtil.CacheType.EPISODE_PLAYED_AD);
        }
        MMKVUtil.createEpisodePlayedAdInfoByEpisodeId(currentVideoUserInfo.getCurrentUserId(), currentVideoPlayInfoData.getCurrentEpisodeId(), true);
    }

    /**
     * 判断当前是否存在历史播放记录
     *
     * @return
     */
    public boolean hasCurrentVideoHistoryPlayTimes() {
        // Positive history means there is a resume point. setIfHasVideoHistoryPlayTimes fills it
        // from the position saved when the resolution was changed.
        return currentVideoPlayInfoData.getCurrentVideoHistoryPlayTimes() > 0;
    }

    /**
     * 获取历史的播放记录
     *
     * @return
     */
    public long getCurrentVideoHistoryPlayTimes() {
        return currentVideoPlayInfoData.getCurrentVideoHistoryPlayTimes();
    }

    /**
     * 设置屏蔽用户数据（排除当前用户自己）
     *
     * @param shieldResUserDataMaps
     */
    public void setShieldUserDataList(List shieldResUserDataMaps) {
        // The user id text is parsed as a number, so "123" becomes 123.0. Entries whose
        // shieldUserId truncates to 123 are left out, so users cannot block themselves. A
        // non-numeric id, or a map whose "id" or "shieldUserId" is not a Double, throws out of
        // this method after the list was already cleared.
        if (!shieldUserDataList.isEmpty()) {
            this.shieldUserDataList.clear();
        }
        //拿到当前用户id；
        Double currentUserId = Double.parseDouble(currentVideoUserInfo.getCurrentUserId());
        for (int i = 0; i < shieldResUserDataMaps.size(); i++) {
            Map map = (Map) shieldResUserDataMaps.get(i);
            //屏蔽的用户列表
            ShieldUserData shieldUserData = new ShieldUserData();
            shieldUserData.setId(((Double) map.get("id")).intValue());
            shieldUserData.setShieldUserId(((Double) map.get("shieldUserId")).intValue());
            shieldUserData.setShieldUserName((String) map.get("shieldUserName"));
            if (shieldUserData.getShieldUserId() != currentUserId.intValue()) {
                this.shieldUserDataList.add(shieldUserData);
            }
        }
    }

    /**
     * 根据名字判断来获取对应的屏蔽对象；
     *
     * @param userName
     * @return
     */
    public ShieldUserData getShieldUserDataByShieldUserName(String userName) {
        // Linear search that returns the first entry whose name equals userName, or null when the
        // list is empty or nothing matches. Duplicate names resolve to the earliest entry.
        if (!hasShieldUserDataList()) return null;
        ShieldUserData shieldUserData = null;
        for (int i = 0; i < shieldUserDataList.size(); i++) {
            if (shieldUserDataList.get(i).getShieldUserName().equals(userName)) {
                shieldUserData = shieldUserDataList.get(i);
                break;
            }
        }
        return shieldUserData;
    }

    /**
     * 判断是否存在对象屏蔽对象；
     *
     * @return
     */
    public boolean hasShieldUserDataList() {
        return !shieldUserDataList.isEmpty();
    }

    /**
     * 记录 切换清晰度时候 保存记录 切换完清晰度从记录的点开始播放
     */
    public void setCurrentPlayPositionWhenChangedRes() {
        // Stores the last second reported to setCurrentPlaySecond. setIfHasVideoHistoryPlayTimes
        // copies it into the history position so the new resolution resumes there.
        this.currentVideoPlayInfoData.setCurrentPlayPositionWhenChangedRes(currentVideoPlayInfoData.getCurrentPlaySecond());
    }

    /**
     * 根据key值 获取当前的播放地址
     *
     * @param key
     * @return
     */
    public VideoPlayAddr getSetResolutionVideoPlayAddr(String key) {
        // Reads the address map built by setResAddrDatas or setSoundResAddrDatas. A key that is
        // not in the map gives null.
        return currentVideoPlayInfoData.getVideoPlayAddrData().getVideoPlayAddrs().get(key);
    }

    /**
     * 判断当前1080P的选项是否能使用
     *
     * @param key
     * @return
     */
    public boolean dontHasSet1080PRateSwitch(String key) {
        // The 1080P flag comes from that entry's "canPlay" in setResAddrDatas. So 1080P is locked
        // when its address was marked not playable, or when no canPlay was received.
        return key.equals("1080P") && !currentVideoUserInfo.isCurrentUserVip1080Switch();
    }

    /**
     * 长视频判断当前的720 选项是否能使用
     *
     * @param key
     * @return
     */
    public boolean dontHasSet720PRateSwitch(String key) {
        // All three conditions must hold. With grade720 at 0, 720P is never locked here, whatever
        // its canPlay value.
        return key.equals("720P") && !currentVideoUserInfo.isCurrentUser720PSwitch() && currentVideoUserInfo.getCurrentUserGradle720() > 0;
    }

    /**
     * 播放上次停止的记录
     */
    public void setIfHasVideoHistoryPlayTimes() {
        // Only a positive saved position is copied, so a switch at second 0 keeps whatever history
        // was set before.
        if (this.currentVideoPlayInfoData.getCurrentPlayPositionWhenChangedRes() > 0) {
            this.currentVideoPlayInfoData.setCurrentVideoHistoryPlayTimes(currentVideoPlayInfoData.getCurrentPlayPositionWhenChangedRes());
        }
    }

    /**
     * 获取当前剧集的片头广告播放记录
     *
     * @return
     */
    public VideoEpisodePlayedAdInfo getVideoEpisodePlayedAdInfo() {
        // The episode id is concatenated with "" to form the key, so a null id looks up the key
        // "null".
        return MMKVUtil.getCacheToBean(MMKVUtil.CacheType.EPISODE_PLAYED_AD,currentVideoPlayInfoData.getCurrentEpisodeId() + "" , VideoEpisodePlayedAdInfo.class);
    }

    /**
     * 当前是否是播放过片头的用户
     *
     * @return
     */
    public boolean isCurrentUserPlayStartAd() {
        // Expects a stored record for the current episode. With none, getVideoEpisodePlayedAdInfo
        // returns null and the userId access throws.
        return currentVideoUserInfo.getCurrentUserId().equals(getVideoEpisodePlayedAdInfo().userId);
    }

    /**
     * 是否需要播放广告
     *
     * @return
     */
    public boolean hasPlayAdData() {
        return currentVideoPlayInfoData.getPlayAdData() != null;
    }

    /**
     * 获取广告数据
     *
     * @return
     */
    public PlayAdData getPlayAdData() {
        return currentVideoPlayInfoData.getPlayAdData();
    }

    /**
     * 判断当前不是切换清晰度和离线视频 如果需要广告前贴就 进行前贴操作
     */
    public boolean isNeedPlayAd() {
        // Pre-roll is considered only for a fresh start of an online video. A resolution switch or
        // an offline video skips it. Whether ad data exists is a separate check in hasPlayAdData.
        return !currentVideoPlayInfoData.isCurrentChangedResolution() && !isLocal;
    }

    /**
     * 音频设置 播放url
     * @param vieoInfoData
     */
    public void setSoundResAddrDatas(Map vieoInfoData) {
        //音频只需要default
        String addr = String.valueOf(vieoInfoData.get("addr"));
        //设置数据
        VideoPlayAddrData videoPlayAddrData = new VideoPlayAddrData();
        // Audio has a single "default" entry holding the given address, marked playable. The
        // current resolution is therefore always "default" after this call.
        videoPlayAddrData.setResolution("default");
        currentVideoPlayInfoData.setCurrentResolution("default");
        Map<String, VideoPlayAddr> videoPlayAddrs = new HashMap<>();
        VideoPlayAddr videoPlayAddr = new VideoPlayAddr();
        videoPlayAddr.setAddr(addr);
        videoPlayAddr.setCanPlay(true);
        videoPlayAddrs.put("default", videoPlayAddr);
        videoPlayAddrData.setVideoPlayAddrs(videoPlayAddrs);
        //设置当前播放地址数据
        currentVideoPlayInfoData.setVideoPlayAddrData(videoPlayAddrData);
        //是否试看 不需要试看提示
        currentVideoPlayInfoData.setCurrentTryPlayState(true);
        // The sound details are stored globally in WebApplication. Each field is read in its own
        // try, so a bad value leaves only that field unset.
        SoundResoureBean bean = new SoundResoureBean();
        bean.setAddr(addr);
        try {
            bean.setVid(String.valueOf(vieoInfoData.get("vid")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bean.setArticleId(String.valueOf(vieoInfoData.get("articleId")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bean.setImgSrc(String.valueOf(vieoInfoData.get("imgSrc")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A novelType that is not a Double throws on the cast and leaves the field unset.
            bean.setNovelType(((Double) vieoInfoData.get("novelType")).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Numbers often arrive as doubles: 12.0 becomes "12.0", the text before the dot is
            // kept, and 12 is stored. Exactly "0.0" is skipped. A missing key gives "null", which
            // parseInt rejects, and the catch leaves the second unset.
            if (!String.valueOf(vieoInfoData.get("currentSecond")).equals("0.0")) {
                String string = String.valueOf(vieoInfoData.get("currentSecond"));
                int second;
                if (string.contains(".")) {
                    second = Integer.parseInt(string.split("\\.")[0]);
                } else {
                    second = Integer.parseInt(string);
                }
                bean.setCurrentSecond(second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebApplication.setSoundResoureBean(bean);
    }

    /**
     * 设置视频播放地址
     *
     * @param vieoInfoData
     */
    public void setResAddrDatas(Map vieoInfoData) {
        // Fixed resolution keys checked in non-FTP mode. Their order here is the insertion order
        // into a HashMap, so it does not decide any display order.
        VideoPlayAddrData videoPlayAddrData = new VideoPlayAddrData();
        Map<String, VideoPlayAddr> videoPlayAddrs = new HashMap<>();
        ArrayList<String> resolution = new ArrayList<>();
        resolution.add("default");
        resolution.add("1080P");
        resolution.add("720P");
        resolution.add("360P");
        resolution.add("540P");
        resolution.add("480P");
        // The display resolution is "resolution", replaced by "ratio" when that key exists and its
        // text is non-empty. Without a "resolution" value, neither the address data nor the
        // current resolution is given one here.
        if (vieoInfoData.get("resolution") != null) {
            //设置默认的分辨率 用于显示
            String currentResolution = String.valueOf(vieoInfoData.get("resolution"));
            if (vieoInfoData.containsKey("ratio")) {
                if (!TextUtils.isEmpty(String.valueOf(vieoInfoData.get("ratio")))) {
                    currentResolution = String.valueOf(vieoInfoData.get("ratio"));
                }
            }
            videoPlayAddrData.setResolution(currentResolution);
            currentVideoPlayInfoData.setCurrentResolution(currentResolution);
        }
        try {
            // Same decimal handling as in setSoundResAddrDatas: "95.0" gives 95. The text "null"
            // or an empty string gives 0, which is written as the start second of the global
            // VideoResoureBean when it exists.
            if (!String.valueOf(vieoInfoData.get("currentSecond")).equals("0.0")) {
                String string = String.valueOf(vieoInfoData.get("currentSecond"));
                int second = 0;
                //如果当前的字段中包含.则需要解析
                if (string.contains(".")) {
                    second = Integer.parseInt(string.split("\\.")[0]);
                } else if (!TextUtils.isEmpty(string) && !"null".equals(string)) {
                    second = Integer.parseInt(string);
                }
                if (WebApplication.getVideoResoureBean() != null) {
                    WebApplication.getVideoResoureBean().setCurrentPlaySecond(second);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-FTP data uses only the six fixed keys. A resolution key absent from the data gets no
        // entry, and an entry without "addr" is added with no address.
        if (!isFTP) {
            //固定的清晰度进行数据判断
            for (String res : resolution) {
                if (vieoInfoData.get(res) != null) {
                    Map currentResMap = (Map) vieoInfoData.get(res);
                    VideoPlayAddr videoPlayAddr = new VideoPlayAddr();
                    if (currentResMap.get("addr") != null) {
                        videoPlayAddr.setAddr(String.valueOf(currentResMap.get("addr")));
                    }
                    // A non-Boolean canPlay throws out of the method, since this loop has no try.
                    // The 1080P and 720P values also feed the lock checks on the user info.
                    if (currentResMap.get("canPlay") != null) {
                        videoPlayAddr.setCanPlay((boolean) currentResMap.get("canPlay"));
                        if (res.equals("1080P")) {
                            this.currentVideoUserInfo.setCurrentUserVip1080Switch(videoPlayAddr.isCanPlay());
                        }
                        if (res.equals("720P")) {
                            this.currentVideoUserInfo.setCurrentUser720PSwitch(videoPlayAddr.isCanPlay());
                        }
                    }
                    videoPlayAddrs.put(res, videoPlayAddr);
                }
            }
        } else {
            //动态的清晰度进行数据判断
            Iterator iterator = vieoInfoData.entrySet().iterator();
            // FTP mode takes every top-level entry whose value is a Map and contains "addr", keyed
            // by its outer key. Plain values such as "resolution" or "currentSecond" are skipped.
            // An entry is added only when its "addr" was seen, because the key is assigned in that
            // branch.
            while (iterator.hasNext()) {
                String key = "";
                Map.Entry entry = (Map.Entry) iterator.next();
                VideoPlayAddr videoPlayAddr = new VideoPlayAddr();
                if (entry.getValue() instanceof Map) {
                    Iterator iterator1 = ((Map<?, ?>) entry.getValue()).entrySet().iterator();
                    while (iterator1.hasNext()) {
                        Map.Entry entry1 = (Map.Entry) iterator1.next();
                        if (entry1.getKey().equals("canPlay")) {
                            videoPlayAddr.setCanPlay((Boolean) entry1.getValue());
                        }
                        if (entry1.getKey().equals("addr")) {
                            key = (String) entry.getKey();
                            videoPlayAddr.setAddr((String) entry1.getValue());
                        }
                    }
                }
                if (!TextUtils.isEmpty(key)) {
                    videoPlayAddrs.put(key, videoPlayAddr);
                }
            }
        }
        // The try-play state that follows is true only when the chosen resolution is exactly
        // "default".
        videoPlayAddrData.setVideoPlayAddrs(videoPlayAddrs);
        //设置当前播放地址数据
        currentVideoPlayInfoData.setVideoPlayAddrData(videoPlayAddrData);
        //是否试看 不需要试看提示
        currentVideoPlayInfoData.setCurrentTryPlayState(videoPlayAddrData.getResolution().equals("default"));
    }

    /**
     * 获取视频加载地址
     *
     * @return
     */
    public VideoPlayAddrData getVideoPlayAddrData() {
        return currentVideoPlayInfoData.getVideoPlayAddrData();
    }

    /**
     * 设置 短视频的数据 推荐列表
     *
     * @param shortVideoMapData
     */
    public void setRecommendLists(List shortVideoMapData) {
        //短视频列表
        this.recommendLists = shortVideoMapData;
        // Each map is converted through a JSON round trip into a ShortVideoRecommendData and put
        // back at the same index. The list keeps its size, but the caller's list is changed in
        // place, so it must support remove and add.
        for (int i = 0; i < recommendLists.size(); i++) {
            Map shortVideoData = (Map) recommendLists.get(i);
            ShortVideoRecommendData shortVideoRecommendData = (ShortVideoRecommendData) GsonUtil.jsonToBean(GsonUtil.mapToJson(shortVideoData), ShortVideoRecommendData.class);
            this.recommendLists.remove(i);
            this.recommendLists.add(i, shortVideoRecommendData);
        }
    }

    public void setDanMuReportList(List resDanMuReportData) {
        // The old report list is cleared first. Entries missing "comments", "createTime" or "id"
        // are still added, with those fields left at their defaults.
        danMuReportDataList.clear();
        //弹幕举报列表
        for (int i = 0; i < resDanMuReportData.size(); i++) {
            DanMuReportData danMuData = new DanMuReportData();
            Map map = (Map) resDanMuReportData.get(i);
            if (map.containsKey("comments")) {
                danMuData.setComments((String) map.get("comments"));
            }
            if (map.containsKey("createTime")) {
                danMuData.setCreateTime((String) map.get("createTime"));
            }
            if (map.containsKey("id")) {
                danMuData.setId(((Double) map.get("id")).intValue());
            }
            danMuReportDataList.add(danMuData);
        }
    }

    public boolean hasRecommendLists() {
        return recommendLists != null && !recommendLists.isEmpty();
    }

    /**
     * Creates the shared host layout and attaches it to the given layer. Its first callback only
     * toggles the player controls and logs visibility. startShareUI later replaces this callback,
     * and nothing here puts it back.
     */
    public void initDialogFrameLayout(FrameLayout nativeLayer) {
        playerDialogFrameLayout = new CustomPlayerDialogFrameLayout(context);
        nativeLayer.addView(playerDialogFrameLayout);
        playerDialogFrameLayout.setCallback(new CustomPlayerDialogFrameLayout.Callback() {
            @Override
            public void onViewDismiss(int orientation) {

            }

            @Override
            public void showControlWidget() {
                mCustomVideoPlayerNativeView.getPlayer().onClickUiToggle();
            }

            @Override
            public void onVisibleChange(int visible) {
                Logger.i("visible:" + visible);
            }
        });
    }

    //  隐藏渲染框架
    public void disMissPlayerDialogFrameLayout(boolean isVertical) {
        // The flag is passed to the layout's dismissView. The share panel passes true and all the
        // other panels pass false.
        if (playerDialogFrameLayout != null) {
            playerDialogFrameLayout.dismissView(isVertical);
        }
    }

    //  渲染框架 是否在显示
    public boolean isPlayerDialogFrameLayoutShowing() {
        // False both before the layout exists and while it is hidden.
        return playerDialogFrameLayout != null && playerDialogFrameLayout.isShowing();
    }

    /**
     * 显示清晰度选择UI
     */
    public void startResolutionUI(FrameLayout nativeLayer) {
        // Every panel method follows the same steps: create the host once, hide the player's own
        // widgets, build the panel, add it, set tap-outside cancel, and show.
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        CustomVideoResolutionView customVideoResolutionView = new CustomVideoResolutionView(context);
        customVideoResolutionView.setResolutionAdapter(new CustomResolutionAdapter(currentVideoUserInfo,currentVideoPlayInfoData.isShortVideo()));
        customVideoResolutionView.refresh(currentVideoPlayInfoData);
        customVideoResolutionView.setClickListener(new CustomResolutionAdapter.ClickListener() {
            @Override
            public void onSelected(int position) {
                // A negative position is ignored, as is any position not below the size of the
                // resolution list.
                if (position < 0) {
                    return;
                }
                try {
                    if (customVideoResolutionView != null) {
                        if (customVideoResolutionView.getResList() != null) {
                            if (customVideoResolutionView.getResList().size() > position) {
                                // The current second must be saved before switching, because
                                // startPlayBySetResolution restarts playback and
                                // setIfHasVideoHistoryPlayTimes resumes from this value.
                                setCurrentPlayPositionWhenChangedRes();
                                mCustomVideoPlayerNativeView.startPlayBySetResolution(customVideoResolutionView.getResList().get(position));
                                disMissPlayerDialogFrameLayout(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                disMissPlayerDialogFrameLayout(false);
            }
        });
        playerDialogFrameLayout.addContentView(customVideoResolutionView, true);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * 显示分享选择UI
     */
    public void startShareUI(FrameLayout nativeLayer) {
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        // The host layout is created before this check. Without a network, only a toast is shown
        // and the share panel is not built.
        if(!INetworkUtils.isConnected(context)){
            Toast.makeText(context,KtxKt.language(context.getString(R.string.net_error)),Toast.LENGTH_SHORT).show();
            return;
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        // From now on, dismissing the host also closes the share image dialog, for this panel and
        // for later panels too.
        playerDialogFrameLayout.setCallback(new CustomPlayerDialogFrameLayout.Callback() {
            @Override
            public void onViewDismiss(int orientation) {
                disMissSharedImageDialog();
            }

            @Override
            public void showControlWidget() {

            }

            @Override
            public void onVisibleChange(int visible) {

            }

        });
        CustomVideoShareView customVideoShareView = new CustomVideoShareView(context,currentVideoPlayInfoData.isShortVideo());
        customVideoShareView.refreshShareData();
        customVideoShareView.setVideoShareAdapter(new CustomVideoShareAdapter.ClickListener() {

            @Override
            public void onSelected(VideoShareData videoShareData) {
                // Any platform type other than 7 closes the panel right away. Type 7 keeps it open
                // so the image preview and the save option can follow.
                if (Integer.parseInt(videoShareData.getPlatformType()) != 7) {
                    disMissPlayerDialogFrameLayout(true);
                }
                // Saving applies only to type 7 with the localized share_save name. It uses the
                // cached snapshot, and returns without sending any event even when no snapshot
                // exists yet.
                if (Integer.parseInt(videoShareData.getPlatformType()) == 7 && videoShareData.getPlatformName().equals(KtxKt.language(context.getString(R.string.share_save)))) {
                    if (shareCacheImg != null) {
                        // The scale uses integer division. A 1080 px wide screen gives 1080/375 =
                        // 2, so the target is 210*2*2 = 840 by 381*2*2 = 1524.
                        Bitmap realBitmap = FileUtil2.zoomImg(shareCacheImg, 210 *  (SystemUtil.getScreenWidth()/375) * 2,  381 * (SystemUtil.getScreenWidth()/375) * 2);
                        ImageSaveUtil.saveAlbum(context, realBitmap, Bitmap.CompressFormat.JPEG, 100, false);
                        disMissSharedImageDialog();
                        disMissPlayerDialogFrameLayout(true);
                    }
                    return;
                }
               if(isLocal){
                   Toast.makeText(customVideoShareView.provideView().getContext(),KtxKt.language(context.getString(R.string.video_load_no)),Toast.LENGTH_SHORT).show();
               }
                // The platform type is sent to the script side. Only a type 7 reply is used: a
                // list whose first map carries the share image fields. A null or empty reply does
                // nothing.
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getShareDataMap(videoShareData.getPlatformType()), new JSResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                if (Integer.parseInt(videoShareData.getPlatformType()) == 7) {
                                    if (response == null) return;
                                    List listResponse = (List) response;
                                    if (listResponse.size() > 0) {
                                        Map<String, Object> map = (Map<String, Object>) listResponse.get(0);
                                        VideoShareImgData videoShareImgData = new VideoShareImgData();
                                        videoShareImgData.setContentSubTitle(String.valueOf(map.get("contentSubTitle")));
                                        videoShareImgData.setImgSrc(String.valueOf(map.get("imgSrc")));
                                        videoShareImgData.setScore(String.valueOf(map.get("score")));
                                        videoShareImgData.setContentTitle(String.valueOf(map.get("contentTitle")));
                                        videoShareImgData.setInvitationUrl(String.valueOf(map.get("invitationUrl")));
                                        // type and nativeType are read through their text and
                                        // parsed as doubles, so both 3 and "3" give 3. A missing
                                        // value gives "null", which throws here.
                                        Double type = Double.parseDouble(String.valueOf(map.get("type")));
                                        Double nativeType = Double.parseDouble(String.valueOf(map.get("nativeType")));
                                        videoShareImgData.setType(type.intValue());
                                        videoShareImgData.setNativeType(nativeType.intValue());
                                        showSharedImageDialog(videoShareImgData, customVideoShareView);
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onCancel() {
                disMissPlayerDialogFrameLayout(true);
            }
        });
        playerDialogFrameLayout.addContentViewVertical(customVideoShareView, true);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, true);
        playerDialogFrameLayout.show(true);
    }

    //显示分享的图片
    private void showSharedImageDialog(VideoShareImgData videoShareImgData, CustomVideoShareView customVideoShareView) {

        // Runs through the view's handler, so the dialog is built and shown on the UI thread
        // whatever thread delivered the reply.
        mCustomVideoPlayerNativeView.getHandler().post(new Runnable() {
            @Override
            public void run() {

                // One dialog is reused until disMissSharedImageDialog clears it. While it is
                // showing, a second reply is ignored.
                if (showImageDialog == null) {
                    showImageDialog = new ShareImageDialog(context, R.style.dialog_default);
                }
                if (showImageDialog.isShowing()) return;

                View dialogView = LayoutInflater.from(context).inflate(R.layout.view_share_image_layout, null);
                ImageView ivShareImage = dialogView.findViewById(R.id.iv_share_image);
                ImageView ivShareImgQrCode = dialogView.findViewById(R.id.iv_share_img_qr_code);
                TextView tvShareImgName = dialogView.findViewById(R.id.tv_img_video_title);
                TextView tvShareImgDesc = dialogView.findViewById(R.id.tv_img_video_desc);
                TextView tvShareImgScore = dialogView.findViewById(R.id.tv_img_share_score);
                RoundRadiusTransform roundRadiusTransform = new RoundRadiusTransform(10);
                roundRadiusTransform.setNeedCorner(true, true, false, false);
                // The QR code encodes the invitation URL, so the saved image carries the link in
                // scannable form.
                ivShareImgQrCode.setImageBitmap(QRcode.createQRcodeImage(videoShareImgData.getInvitationUrl()));

                // The image is loaded through the image engine configured in SelectionSpec. The
                // dialog is filled and shown only inside onResult, once the drawable has arrived.
                String url = handleImgUrl(currentVideoPlayInfoData.getCurrentImgHost(),videoShareImgData.getImgSrc());
                CommonCallBack<Drawable> callBack = new CommonCallBack<Drawable>() {
                    @Override
                    public void onResult(Drawable response) {
                        try {
                            if (dialogView != null) {
                                ivShareImage.setImageDrawable(response);
                                tvShareImgName.setText(videoShareImgData.getContentTitle());
                                tvShareImgDesc.setText(videoShareImgData.getContentSubTitle());
                                tvShareImgScore.setText(videoShareImgData.getScore());
                                // Gives the cover a fixed height of 530 px across the full width
                                // of the dialog layout.
                                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 530);
                                ivShareImage.setLayoutParams(para);
                                showImageDialog.setView(dialogView);
                                showImageDialog.setProperty(0, 0, 400, 772);
                                showImageDialog.setCanceledOnTouchOutside(true);
                                if (showImageDialog != null) {
                                    if (!showImageDialog.isShowing()) {
                                        showImageDialog.show();
                                        // The snapshot is taken 200 ms after show and then posted
                                        // to the view again, so it captures the laid-out dialog.
                                        // Until then, shareCacheImg still holds the previous image
                                        // or null.
                                        mCustomVideoPlayerNativeView.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogView.post(() -> shareCacheImg = FileUtil2.getViewBitmap(dialogView));
                                            }
                                        }, 200);
                                        // Refreshes the share options once the preview is up, for
                                        // the case where the image can be saved.
                                        customVideoShareView.refreshShareDataBySaveImage();
                                    }
                                }
                            }
                        }  catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // When the image fails to load, only a toast is shown and the dialog is
                        // not opened.
                        Toast.makeText(context, KtxKt.language(context.getString(R.string.img_load_fail)), Toast.LENGTH_SHORT).show();
                    }
                };
                SelectionSpec.getInstance().imageEngine.loadImage(context, url, callBack, true);
            }
        });

    }

    /**
     * Addresses starting with "http" are used as they are. Any other path is appended to the image
     * host: host "h/" and "a.jpg" give "h/a.jpg".
     */
    private String handleImgUrl(String currentImgHost, String imgSrc) {
        if (imgSrc == null ) {
            return currentImgHost + imgSrc;
        }
        if (imgSrc.startsWith("http")) {
            return imgSrc;
        }
        return  currentImgHost + imgSrc;
    }

    /**
     * Posted to the UI thread like the show step. Clearing the field makes the next share build a
     * fresh dialog.
     */
    private void disMissSharedImageDialog() {
        mCustomVideoPlayerNativeView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (showImageDialog != null && showImageDialog.isShowing()) {
                    showImageDialog.dismiss();
                    showImageDialog = null;
                }
            }
        });
    }

    /**
     * 选集UI
     */
    public void startVideoEpisodeSelectUI(FrameLayout nativeLayer) {
        // Expects initData to have produced an episode map. The map's values are copied into a new
        // list, so the panel does not share videoEpisodesLinkedList.
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        CustomVideoSelectEpisodeView customVideoSelectEpisodeView = new CustomVideoSelectEpisodeView(context);
        ArrayList<CustomVideoEpisodesData> currentVideoEpisodeDataList = new ArrayList<>(currentVideoPlayInfoData.getCurrentVideoEpisodes().values());
        customVideoSelectEpisodeView.setAdapterByVideoType(currentVideoPlayInfoData,currentVideoEpisodeDataList, playerDialogFrameLayout, mCustomVideoPlayerNativeView,isLocal);
        playerDialogFrameLayout.addContentView(customVideoSelectEpisodeView, false);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * 设置视频setting menu
     */
    public void startSettingUI(FrameLayout nativeLayer) {
        // A new settings view replaces the previous one on each call. The field keeps the newest
        // view for setSettingViewCollect.
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        customVideoSettingView = new CustomVideoSettingView(context);
      // The panel starts from the stored preferences for skipping intro and outro and for
      // auto-play next, and from the player's current show type.
      customVideoSettingView.initData(isLocal, currentVideoPlayInfoData.isCurrentVideoHasCollect(),  SharedPreferencesUtil.isNeedJumpVideoStartEnd(context), GSYVideoType.getShowType(), SharedPreferencesUtil.getVideoPlayType(context), currentVideoPlayInfoData.isShortVideo());

        customVideoSettingView.setPlayerDialogCallback(new CustomVideoSettingView.VideoMoreCallback() {

            @Override
            public void onClickVideoCollect(boolean hasCollect) {
                // Only notifies the script side. The panel's collect state is updated later
                // through setSettingViewCollect.
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getHasCollectMap(), (JSResponseListener) null);
            }

            @Override
            public void onClickFeedBack() {
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getFeedBackMap(), (JSResponseListener) null);
                disMissPlayerDialogFrameLayout(false);
            }

            @Override
            public void onClickReport() {
                // Fullscreen is left before the report event is sent, and the panel is closed
                // after.
                mCustomVideoPlayerNativeView.setFullscreen(false);
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getReportMap(), (JSResponseListener) null);
                disMissPlayerDialogFrameLayout(false);
            }

            @Override
            public void onClickJumpHeadEnd(boolean isJump) {
                // Only the preference is saved here. needJumpStartTime and the skip times decide
                // when a jump happens.
                SharedPreferencesUtil.saveNeedJumpVideoStartEnd(context, isJump);
            }

            @Override
            public void onClickVideoHeightWidthType(int showType) {
                mCustomVideoPlayerNativeView.getPlayer().onChangeShowType(showType);
            }

            @Override
            public void onClickVideoAutoPlayNext(int autoNext) {
                SharedPreferencesUtil.saveVideoPlayType(context, autoNext);
            }
        });
        playerDialogFrameLayout.addContentView(customVideoSettingView, false);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * 设置视频弹幕 menu
     */
    public void startDanMuSettingUI(int selectTextSizeView, int selectTextSpeedView, int selectTextSpaceLinesView, int danMuTextAlpha, FrameLayout nativeLayer) {
        // The four current danmaku levels are passed in by the caller. Each change is saved to
        // preferences before it is applied to the player, so the next panel opens with the new
        // value.
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        CustomVideoDanMuSettingView customVideoDanMuSettingView = new CustomVideoDanMuSettingView(context);
        customVideoDanMuSettingView.setData(selectTextSizeView, selectTextSpeedView, selectTextSpaceLinesView, danMuTextAlpha);
        customVideoDanMuSettingView.setPlayerDialogCallback(new CustomVideoDanMuSettingView.VideoDanMuSettingCallback() {
            @Override
            public void onClickDanMuTextSizeSetting(int textSizeLevel) {
                //保存设置并应用到播放器
                SharedPreferencesUtil.saveDanMuTextSizeLevel(context, textSizeLevel);
                mCustomVideoPlayerNativeView.getPlayer().setDanMuTextSize(textSizeLevel);
            }

            @Override
            public void onClickDanMuTextSpeedSetting(int textSpeedLevel) {
                //保存设置并应用到播放器
                SharedPreferencesUtil.saveDanMuTextSpeedLevel(context, textSpeedLevel);
                mCustomVideoPlayerNativeView.getPlayer().setDanMuSpeed(textSpeedLevel);
            }

            @Override
            public void onClickDanMuSpaceSetting(int spaceLevel) {
                //保存设置并应用到播放器
                SharedPreferencesUtil.saveDanMuSpaceLinesLevel(context, spaceLevel);
                mCustomVideoPlayerNativeView.getPlayer().setDanMuShowSpace(spaceLevel);
            }

            @Override
            public void onSeekDanMuAlphaProgress(int alphaProgress) {
                //保存设置并应用到播放器
                SharedPreferencesUtil.saveDanMuTextAlphaSeekProgress(context, alphaProgress);
                mCustomVideoPlayerNativeView.getPlayer().setDanMuTextAlpha(alphaProgress);
            }

            @Override//点击屏蔽用户列表TexeView
            public void onClickForbiddenUserSetting() {
                // Opens the block list in the same host layout, with the same nativeLayer.
                startDanMuBlackUserListUI(nativeLayer);
            }

            @Override//点击了Switch
            public void onClickForbiddenStateOnOff(boolean isUseShieldDanMuList) {
                // With an empty block list the switch has no effect on the player.
                if (!hasShieldUserDataList()) return;
                showClickShieldUserList(this, isUseShieldDanMuList);
            }
        });
        playerDialogFrameLayout.addContentView(customVideoDanMuSettingView, false);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * 移除或者显示黑名单内的用户或弹幕列表
     *
     * @param callback
     * @param isUseShieldDanMuList
     */
    private void showClickShieldUserList(CustomVideoDanMuSettingView.VideoDanMuSettingCallback callback, boolean isUseShieldDanMuList) {
        //当前为true 且点击 需要把屏蔽用户加入到弹幕中去
        for (int i = 0; i < shieldUserDataList.size(); i++) {
            // Each blocked user id is added to or removed from the player's danmaku block set.
            // Nothing is sent to the script side.
            ShieldUserData shieldUserData = shieldUserDataList.get(i);
            if (isUseShieldDanMuList) {
                mCustomVideoPlayerNativeView.getPlayer().setDanMuBlackUser(shieldUserData.getShieldUserId());
            } else {
                mCustomVideoPlayerNativeView.getPlayer().removeDanMuBlackUser(shieldUserData.getShieldUserId());
            }
        }
    }

    /**
     * 设置视频弹幕 屏蔽列表
     */
    private void startDanMuBlackUserListUI(FrameLayout nativeLayer) {
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        CustomVideoDanMuBlackUserListView customVideoDanMuBlackUserListView = new CustomVideoDanMuBlackUserListView(context);
        // The panel shows the current list. Deleting sends the record id, not the user id, to the
        // script side and does not change shieldUserDataList here. The list changes when
        // setShieldUserDataList is called again.
        customVideoDanMuBlackUserListView.setDatas(shieldUserDataList);
        customVideoDanMuBlackUserListView.setPlayerDialogCallback(new CustomVideoDanMuBlackUserListView.DanMuBlackUserViewCallback() {
            @Override
            public void onClickDeleteShieldUser(String shieldUserName) {
                ShieldUserData shieldUserData = getShieldUserDataByShieldUserName(shieldUserName);
                if (shieldUserData == null) return;
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getDeleteShieldUserWithIDMap(shieldUserData.getId()), null);
            }
        });
        playerDialogFrameLayout.addContentView(customVideoDanMuBlackUserListView, false);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * 弹幕举报列表
     */
    public void startDanMuReportUI(BaseDanmaku danmaku, FrameLayout nativeLayer) {
        // The danmaku that was long-pressed is kept by the callback, so the report refers to it
        // after a reason is chosen.
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        CustomVideoDanMuReportView customVideoDanMuReportView = new CustomVideoDanMuReportView(context);
        customVideoDanMuReportView.setDanMuReportLisAdapter(new CustomDanMuReportAdapter(context));
        // Shows whatever setDanMuReportList stored last. An empty list gives an empty panel.
        customVideoDanMuReportView.refresh(danMuReportDataList);
        customVideoDanMuReportView.setPlayerDialogCallback(new CustomVideoDanMuReportView.VideoDanMuReportCallback() {
            @Override
            public void onClickSendDanMuReport(DanMuReportData danMuReportData, boolean isReport) {
                reportDanMu(danmaku, danMuReportData, isReport);
                disMissPlayerDialogFrameLayout(false);
            }
        });
        playerDialogFrameLayout.addContentView(customVideoDanMuReportView, false);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * 上报弹幕数据接口
     *
     * @param danmaku
     */
    private void reportDanMu(BaseDanmaku danmaku, DanMuReportData danMuReportData, boolean isReportUser) {
        // The report event is sent only when the danmaku carries an Integer tag 0. The sender's id
        // is included only when the user is reported as well, and 0 is sent otherwise.
        if (danmaku != null) {
            if (danmaku.getTag(0) != null) {
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getReportDanMuMap((Integer) danmaku.getTag(0), isReportUser ? (int) danmaku.userId : 0, danMuReportData.getId()), null);
            }
        }
        // Reporting the user also blocks that user in the player right away. This step expects a
        // non-null danmaku.
        if (isReportUser) {
            mCustomVideoPlayerNativeView.getPlayer().setDanMuBlackUser(danmaku.userId);
        }
    }

    public void startSpeedUI(Float speed, FrameLayout nativeLayer) {
        if (playerDialogFrameLayout == null) {
            initDialogFrameLayout(nativeLayer);
        }
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        CustomVideoSpeedPlayView customVideoSpeedPlayView = new CustomVideoSpeedPlayView(context);
        customVideoSpeedPlayView.setPlaySpeedByFloat(speed);
        // The chosen speed is stored, applied to the player, sent to the script side, shown as a
        // label and shown in a toast. A value of 1.5 gives the label "1.5X" and the toast
        // "已切换至1.5倍播放".
        customVideoSpeedPlayView.setPlayerDialogCallback((value, selectTextSizeView, selectTextSpeedView) -> {
            setCurrentPlaySpeed(value);
            mCustomVideoPlayerNativeView.getPlayer().onVideoSpeedPlay(value, selectTextSizeView, selectTextSpeedView);
            mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getVideoSpeedChangeMap(value),null);
            mCustomVideoPlayerNativeView.getPlayer().onSpeedChange(String.valueOf(value) + "X");
            KtxKt.showToastTop("已切换至" + value + "倍播放",true);
            disMissPlayerDialogFrameLayout(false);
        });
        playerDialogFrameLayout.addContentView(customVideoSpeedPlayView, true);
        playerDialogFrameLayout.setCanceledOnTouchOutside(true, false);
        playerDialogFrameLayout.show(false);
    }

    /**
     * Dialog version of the speed picker that does not need the host layout. The dialog is created
     * once and reused, and each call only resets its selected speed before showing it.
     */
    public void startSpeedUI(Float speed) {
        mCustomVideoPlayerNativeView.getPlayer().hideAllWidget();
        if (videoSpeedDialog == null) {
            videoSpeedDialog =new VideoSpeedDialog(context,(value, selectTextSizeView, selectTextSpeedView) -> {
                setCurrentPlaySpeed(value);
                mCustomVideoPlayerNativeView.getPlayer().onVideoSpeedPlay(value, selectTextSizeView, selectTextSpeedView);
                mCustomVideoPlayerNativeView.sendEvent(SendEventMapDataUtil.getVideoSpeedChangeMap(value),null);
                mCustomVideoPlayerNativeView.getPlayer().onSpeedChange(String.valueOf(value) + "X");
                KtxKt.showToastTop("已切换至" + value + "倍播放",true);
                videoSpeedDialog.dismiss();
                // The callback has to return a value, so null is returned after the dialog is
                // dismissed.
                return null;
            });
        }
        videoSpeedDialog.setPlaySpeedByFloat(speed);
        videoSpeedDialog.show();
    }

    /**
     * 设置是否收藏
     *
     * @param hasCollect
     */
    public void setSettingViewCollect(boolean hasCollect) {
        // Does nothing until startSettingUI has created the settings view.
        if (customVideoSettingView != null) {
            customVideoSettingView.setCollect(hasCollect);
        }
    }
}
