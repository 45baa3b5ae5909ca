/*
 * Stores lists of LocalVideoInfo, PlayDownLoadInfo groups and an AppAuthConfigBean1 as JSON
 * strings in ZSpUtils under fixed keys, and loads them back. Every list or bean loader here
 * returns a fresh empty list or new bean when the stored string is empty, cannot be parsed or
 * parses to null. stopAll and the play-URL builders drive the P2P client from
 * WebApplication.getp2p(): stopAll pauses tasks in the stored groups other than the target URL,
 * then playXG or getPlayUrl start the target, put its task id in WebApplication.tid and build a
 * loopback HTTP address on P2PClass.port. The image helpers load through Glide with request
 * headers built by getHeadr from the stored auth config. Shared state is the preference keys plus
 * WebApplication's static downTaskPositionList, downTaskPositionList3 and tid.
 */
package com.cj.webapp_Start.video_ftp.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.video_ftp.XGConstant;
import com.cj.webapp_Start.video_ftp.bean.AppAuthConfigBean1;
import com.cj.webapp_Start.video_ftp.bean.LocalVideoInfo;
import com.cj.webapp_Start.video_ftp.bean.PlayDownLoadInfo;
import com.cj.webapp_Start.video_ftp.bean.VlcVideoBean;
import com.google.gson.reflect.TypeToken;
import com.p2p.P2PClass;

import io.saas.usyk7v.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Only static members; the state these methods use lives in ZSpUtils preferences and
 * WebApplication static fields.
 */
public class XGUtil {


    /**
     * Writes under "NEXT_PLAY_VIDEO_ITEM", which none of the loaders here read. If serialization
     * throws, put is never reached, so the previous stored value stays.
     */
    public static void saveNextPlayItemVideo(List<LocalVideoInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("NEXT_PLAY_VIDEO_ITEM", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the list that saveList writes under "KEY_Dowanload_off". A missing key, an empty
     * string, a parse exception or a null parse result each yield a new mutable ArrayList, so
     * callers can add to the result without a null check.
     */
    public static List<LocalVideoInfo> loadList() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_Dowanload_off", "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }

            // The anonymous TypeToken subclass keeps the generic element type past erasure, so the
            // elements come back as LocalVideoInfo rather than untyped maps.
            List<LocalVideoInfo> taskList = (List) GsonUtil.toClass((String) json, new TypeToken<ArrayList<LocalVideoInfo>>(){}.getType());
            return (List)(taskList == null ? new ArrayList() : taskList);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new ArrayList();
    }

    /**
     * Overwrites the whole stored list; callers must pass the complete list, not only changed
     * items.
     */
    public static void saveList(List<LocalVideoInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("KEY_Dowanload_off", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "KEY_Dowanload_done". playXG and getPlayUrl scan this list to decide whether a URL is
     * already cached before starting a P2P task.
     */
    public static ArrayList<LocalVideoInfo> loadCacheList() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_Dowanload_done", "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }

            // The cast to ArrayList matches the TypeToken, which asks for an ArrayList.
            ArrayList<LocalVideoInfo> taskList = (ArrayList) GsonUtil.toClass((String) json, new TypeToken<ArrayList<LocalVideoInfo>>(){}.getType());
            return (ArrayList)(taskList == null ? new ArrayList() : taskList);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new ArrayList();
    }

    public static void saveCacheList(List<LocalVideoInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("KEY_Dowanload_done", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Play records are kept under "KEY_Play_Record" and read back by loadHistoryList.
     */
    public static void saveHistoryList(List<LocalVideoInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("KEY_Play_Record", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same empty, failure and null handling as loadList, applied to "KEY_Play_Record".
     */
    public static List<LocalVideoInfo> loadHistoryList() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_Play_Record", "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }

            ArrayList<LocalVideoInfo> taskList = (ArrayList) GsonUtil.toClass((String) json, new TypeToken<ArrayList<LocalVideoInfo>>(){}.getType());
            return (List)(taskList == null ? new ArrayList() : taskList);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new ArrayList();
    }

    /**
     * Shares the key "KEY_SharePre_Default" with saveSharedPreListExo, so the plain and Exo pairs
     * read and write the same stored list.
     */
    public static void saveSharedPreList(List<LocalVideoInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("KEY_SharePre_Default", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever either saveSharedPreList or saveSharedPreListExo wrote last.
     */
    public static List<LocalVideoInfo> loadSharePreList() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_SharePre_Default", "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }

            ArrayList<LocalVideoInfo> taskList = (ArrayList) GsonUtil.toClass((String) json, new TypeToken<ArrayList<LocalVideoInfo>>(){}.getType());
            return (List)(taskList == null ? new ArrayList() : taskList);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new ArrayList();
    }

    /**
     * Same key as saveSharedPreList; saveDownList uses this variant.
     */
    public static void saveSharedPreListExo(List<LocalVideoInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("KEY_SharePre_Default", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to loadSharePreList, since both read "KEY_SharePre_Default".
     */
    public static List<LocalVideoInfo> loadSharePreListExo() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_SharePre_Default", "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }

            ArrayList<LocalVideoInfo> taskList = (ArrayList) GsonUtil.toClass((String) json, new TypeToken<ArrayList<LocalVideoInfo>>(){}.getType());
            return (List)(taskList == null ? new ArrayList() : taskList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    /**
     * Clears the stored list first, then points WebApplication.downTaskPositionList3 at the passed
     * Vector itself rather than a copy, copies its items into an ArrayList and stores that.
     * "is_data" is set true once per item, so it changes only for a non-empty Vector. Example: two
     * items are stored as a two-element JSON array and set is_data; an empty Vector is stored as
     * an empty array and leaves is_data as it was.
     */
    public static void saveDownList(Vector<LocalVideoInfo> downTaskPositionList) {
        saveSharedPreListExo(new ArrayList());
        WebApplication.downTaskPositionList3 = downTaskPositionList;
        List<LocalVideoInfo> mDownList = new ArrayList();
        Iterator downIterator = WebApplication.downTaskPositionList3.iterator();

        while(downIterator.hasNext()) {
            LocalVideoInfo info = (LocalVideoInfo)downIterator.next();
            mDownList.add(info);
            ZSpUtils.INSTANCE.put("is_data", true);
        }

        saveSharedPreListExo(mDownList);
    }

    /**
     * Unlike the other savers there is no try/catch here, so a serialization exception reaches the
     * caller.
     */
    public static void saveServiceDownList(Vector<LocalVideoInfo> taskList) {
        ZSpUtils.INSTANCE.put("KEY_Service_Download_List", GsonUtil.beanToJson(taskList));
    }

    public static Vector<LocalVideoInfo> loadServiceDownList() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_Service_Download_List", "");
            if (TextUtils.isEmpty(json)) {
                return new Vector();
            }

            // Asking for Vector in the TypeToken makes the parser build a Vector, which keeps the
            // cast below valid.
            Vector<LocalVideoInfo> taskList = (Vector) GsonUtil.toClass((String) json, new TypeToken<Vector<LocalVideoInfo>>(){}.getType());
            return (Vector)(taskList == null ? new Vector() : taskList);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new Vector();
    }

    /**
     * Walks every stored PlayDownLoadInfo group and leaves the task whose URL equals httpUrl
     * running while pausing or finishing the rest. With an empty httpUrl the finished check is
     * skipped and no task matches, so every task in every group is paused or marked finished.
     * isGetVlcVideoBean does not change the behaviour.
     */
    public static void stopAll(String httpUrl, boolean isGetVlcVideoBean) {
        List<PlayDownLoadInfo> playDownLoadInfos = loadPlaydownList();
        Iterator infoIterator = playDownLoadInfos.iterator();

        while(infoIterator.hasNext()) {
            PlayDownLoadInfo playDownLoadInfo = (PlayDownLoadInfo)infoIterator.next();
            List<LocalVideoInfo> tasks = playDownLoadInfo.getItemVideos();
            // Starting from "" means a group with no tasks is not skipped by the finished check
            // below.
            String runn = "";
            if (!TextUtils.isEmpty(httpUrl)) {
                Iterator taskIterator = tasks.iterator();

                // Stops at the first finished task; if none is finished, runn ends as the last
                // task's state, which is not "finished", so the group is processed.
                while(taskIterator.hasNext()) {
                    LocalVideoInfo info = (LocalVideoInfo)taskIterator.next();
                    runn = info.getRunning();
                    if (runn.equals("finished")) {
                        runn = "finished";
                        break;
                    }
                }

                // nothing is stopped in a group once one of its tasks has finished
                if (runn.equals("finished")) {
                    continue;
                }
            }

            // Before the shared list is cleared, its current contents are written under
            // "KEY_SharePre_Default". This runs once per group that is not skipped, so from the
            // second group on it stores only the tasks matched in earlier groups.
            saveSharedPreList(new ArrayList());
            List<LocalVideoInfo> mDownList = new ArrayList();
            Iterator downIterator = WebApplication.downTaskPositionList.iterator();

            while(downIterator.hasNext()) {
                LocalVideoInfo info = (LocalVideoInfo)downIterator.next();
                mDownList.add(info);
                ZSpUtils.INSTANCE.put("is_data", true);
            }

            saveSharedPreList(mDownList);
            // Clearing first means that, after the loop, the shared list holds only the tasks in
            // this group whose URL equals httpUrl.
            WebApplication.downTaskPositionList.clear();
            Iterator videoIterator = tasks.iterator();

            while(videoIterator.hasNext()) {
                LocalVideoInfo localVideoInfo = (LocalVideoInfo)videoIterator.next();
                Log.e("kkkkkkkkkkkk22", httpUrl + "==" + localVideoInfo.getUrl());
                // The match is on the raw stored URL, before the decoding and scheme rewriting
                // done by playXG and getPlayUrl, so both must pass the undecoded URL.
                if (httpUrl.equals(localVideoInfo.getUrl())) {
                    if (!WebApplication.downTaskPositionList.contains(localVideoInfo)) {
                        WebApplication.downTaskPositionList.add(localVideoInfo);
                        // saveDownList receives the same Vector, so downTaskPositionList3 and
                        // downTaskPositionList become one object.
                        saveDownList(WebApplication.downTaskPositionList);
                    }

                    localVideoInfo.setRunning("started");
                } else {
                    try {
                        if (localVideoInfo.isDone()) {
                            localVideoInfo.setRunning("finished");
                        } else {
                            // The P2P client takes the URL as GBK bytes. If encoding throws, the
                            // catch below skips both the "stopped" state and the speed text for
                            // this task.
                            WebApplication.getp2p().P2Pdoxpause(localVideoInfo.getUrl().getBytes("GBK"));
                            localVideoInfo.setRunning("stopped");
                        }

                        // Finished and paused tasks both get the stop text as their speed display.
                        localVideoInfo.setSpeed_info(WebApplication.getStringByResId(R.string.download_manage_stop));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // All groups are written back together, carrying the running states changed above.
        savePlaydownList(playDownLoadInfos);
    }

    /**
     * Plays in the default orientation by passing false for isHorizontal.
     */
    public static void playXG(LocalVideoInfo videoInfo, Activity context) {
        playXG(videoInfo, context, false);
    }

    /**
     * Ordering matters: stopAll runs first with the raw URL, so other tasks are paused and this
     * one is marked started before the P2P start call below.
     */
    public static void playXG(LocalVideoInfo videoInfo, Activity context, boolean isHorizontal) {
        try {
            String videoHttpUrl = videoInfo.getUrl();
            stopAll(videoHttpUrl, false);
            // The stored URL is UTF-8 percent-encoded; it is decoded before splitting on '|'.
            String url = URLDecoder.decode(videoInfo.getUrl(), "UTF-8");
            String domain = XGConstant.AdUrl;
            // split takes a regex, so the pipe is escaped. A value like "a|b|c" gives three parts;
            // only part 0 is used as the address, whatever the count.
            String[] from = url.split("\\|");
            if (from.length == 3) {
                domain = from[1];
                String nextTask = from[2];
            }

            url = from[0].replace("xg://", "ftp://");
            String[] podUrl = url.split("/");
            String videoName = podUrl[podUrl.length - 1];
            if (url.contains("intent://")) {
                podUrl = url.split("#");
                String[] parts = podUrl[0].split("//");
                url = parts[1];
                url = "ftp://" + url;
            }

            if (url.contains("xgplay://")) {
                url = from[0].replace("xgplay://", "ftp://");
            }

            boolean isCache = false;
            ArrayList<LocalVideoInfo> cacheList = loadCacheList();
            Iterator cacheIterator = cacheList.iterator();

            while(cacheIterator.hasNext()) {
                LocalVideoInfo localVideoInfo = (LocalVideoInfo)cacheIterator.next();
                if (localVideoInfo.getUrl().equals(url)) {
                    isCache = true;
                }
            }

            if (!videoInfo.getUrl().contains("file://") && !isCache) {
                WebApplication.tid = WebApplication.getp2p().P2Pdoxstart(url.getBytes("GBK"));
            } else {
                WebApplication.tid = Integer.parseInt(videoInfo.getTid());
                WebApplication.getp2p().P2Pdoxstart(url.getBytes("GBK"));
            }


            String encoded = URLEncoder.encode(Uri.parse(url).getLastPathSegment(), "GBK");
            String mXGPlayUrl = "http://127.0.0.1:" + P2PClass.port + "/" + encoded;
            Bundle b = new Bundle();
            VlcVideoBean vlcVideoBean = new VlcVideoBean();
            if (videoInfo.getUrl().contains("file://")) {
                vlcVideoBean.setVideoPlayUrl(videoInfo.getUrl());
            } else {
                vlcVideoBean.setVideoPlayUrl(mXGPlayUrl);
            }

            vlcVideoBean.setDone(videoInfo.isDone());
            vlcVideoBean.setVideoHttpUrl(videoInfo.getUrl());
            vlcVideoBean.setVideoName(videoName);
            vlcVideoBean.setTid(WebApplication.tid);
            vlcVideoBean.setTvPosition(videoInfo.getTvPosition());
            b.putSerializable(XGConstant.KEY_DATA, vlcVideoBean);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

    /**
     * Parses the address the same way as playXG but hands the result to the callback. The callback
     * is reached only if every earlier step succeeds, so on failure the caller gets no answer at
     * all.
     */
    public static void getPlayUrl(String mVideoHttpUrl, GetVlcVideoBean mGetVlcVideoBean) {
        try {
            String videoHttpUrl = mVideoHttpUrl;
            stopAll(videoHttpUrl, true);
            String url = URLDecoder.decode(mVideoHttpUrl, "UTF-8");
            String domain = XGConstant.AdUrl;
            String[] from = url.split("\\|");
            if (from.length == 3) {
                domain = from[1];
                String nextTask = from[2];
            }

            url = from[0].replace("xg://", "ftp://");
            String[] podUrl = url.split("/");
            String videoName = podUrl[podUrl.length - 1];
            if (url.contains("intent://")) {
                podUrl = url.split("#");
                String[] parts = podUrl[0].split("//");
                url = parts[1];
                url = "ftp://" + url;
            }

            if (url.contains("xgplay://")) {
                url = from[0].replace("xgplay://", "ftp://");
            }

            String encoded = URLEncoder.encode(Uri.parse(url).getLastPathSegment(), "GBK");
            String mXGPlayUrl = "http://127.0.0.1:" + P2PClass.port + "/" + encoded;
            VlcVideoBean vlcVideoBean = new VlcVideoBean();
            vlcVideoBean.setVideoPlayUrl(mXGPlayUrl);
            vlcVideoBean.setVideoHttpUrl(mVideoHttpUrl);
            vlcVideoBean.setVideoName(videoName);
            // 0 means no cache hit; a hit sets -1, and that -1 becomes tid.
            int mTid = 0;
            ArrayList<LocalVideoInfo> cacheList = loadCacheList();
            Iterator cacheIterator = cacheList.iterator();

            while(cacheIterator.hasNext()) {
                LocalVideoInfo localVideoInfo = (LocalVideoInfo)cacheIterator.next();
                if (localVideoInfo.getUrl().equals(url)) {
                    mTid = -1;
                }
            }

            if (mTid == 0) {
                Log.e("getTime---080-", "playVideo：");
                WebApplication.tid = WebApplication.getp2p().P2Pdoxstart(url.getBytes("GBK"));
                WebApplication.getp2p().P2Pdoxadd(mVideoHttpUrl.getBytes("GBK"));
            } else {
                WebApplication.tid = mTid;
                // For a cached URL the task is still started, but its returned id is ignored in
                // favour of -1.
                WebApplication.getp2p().P2Pdoxstart(url.getBytes("GBK"));
            }

            vlcVideoBean.setTid(WebApplication.tid);
            mGetVlcVideoBean.getVlcVideoBean(vlcVideoBean);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }

    /**
     * Holds the task groups that stopAll reads, changes in memory and writes back.
     */
    public static List<PlayDownLoadInfo> loadPlaydownList() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("KEY_Play_Download_List", "");
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }

            List<PlayDownLoadInfo> taskList = (List) GsonUtil.toClass((String) json, new TypeToken<ArrayList<PlayDownLoadInfo>>(){}.getType());
            return (List)(taskList == null ? new ArrayList() : taskList);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new ArrayList();
    }

    public static void savePlaydownList(List<PlayDownLoadInfo> taskList) {
        try {
            ZSpUtils.INSTANCE.put("KEY_Play_Download_List", GsonUtil.beanToJson(taskList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: an empty string, a parse exception or a null result each give a new
     * AppAuthConfigBean1.
     */
    public static AppAuthConfigBean1 loadAppAuthConfig() {
        try {
            String json = (String) ZSpUtils.INSTANCE.getString("LIUMEITI_AppAuthConfig", "");
            if (TextUtils.isEmpty(json)) {
                return new AppAuthConfigBean1();
            }

            // The TypeToken here is not generic, so it yields the same type as the plain class
            // would.
            AppAuthConfigBean1 taskList = (AppAuthConfigBean1) GsonUtil.toClass((String) json, new TypeToken<AppAuthConfigBean1>(){}.getType());
            if (taskList == null) {
                taskList = new AppAuthConfigBean1();
            }

            return taskList;
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        return new AppAuthConfigBean1();
    }

    /**
     * getHeadr reads this value again on every request, so a new save affects later image loads.
     */
    public static void saveAppAuthConfig(AppAuthConfigBean1 taskAppAuthConfig) {
        try {
            ZSpUtils.INSTANCE.put("LIUMEITI_AppAuthConfig", GsonUtil.beanToJson(taskAppAuthConfig));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes as a bitmap at a requested 200 wide by 300 high, with a placeholder and automatic
     * disk caching.
     */
    public static void testReferer(Context mContext, String mUrl, ImageView mIvIcon, int placeImgaeId) {
        GlideUrl glideUrl = new GlideUrl(mUrl, getHeadr());
        ((RequestBuilder)((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(mContext).asBitmap().placeholder(placeImgaeId)).override(200, 300)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).load(glideUrl)).into(mIvIcon);
    }

    /**
     * Placeholder and error images are applied only when both ids are non-zero. Example:
     * placeholder set with error 0 loads with neither image.
     */
    public static void testReferer2(Context mContext, String mUrl, ImageView mIvIcon, int placeImgaeId, int error) {
        GlideUrl glideUrl = new GlideUrl(mUrl, getHeadr());
        if (placeImgaeId != 0 && error != 0) {
            ((RequestBuilder)((RequestBuilder)Glide.with(mContext).load(glideUrl).placeholder(placeImgaeId)).error(error)).into(mIvIcon);
        } else {
            Glide.with(mContext).load(glideUrl).into(mIvIcon);
        }

    }

    /**
     * A zero placeholder id falls back to the horizontal video placeholder resource.
     */
    public static void testReferer3(Context mContext, String mUrl, ImageView mIvIcon, int placeImgaeId) {
        GlideUrl glideUrl = new GlideUrl(mUrl, getHeadr());
        if (placeImgaeId == 0) {
            ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(mContext).asBitmap().placeholder(R.mipmap.bg_video_plact_horizontal)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).load(glideUrl)).into(mIvIcon);
        } else {
            ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(mContext).asBitmap().placeholder(placeImgaeId)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).load(glideUrl)).into(mIvIcon);
        }

    }

    /**
     * Requests 300 wide by 200 high, the landscape opposite of testReferer.
     */
    public static void testReferer4(Context mContext, String mUrl, ImageView mIvIcon, int placeImgaeId) {
        GlideUrl glideUrl = new GlideUrl(mUrl, getHeadr());
        ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(mContext).load(glideUrl).placeholder(placeImgaeId)).override(300, 200)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(mIvIcon);
    }

    /**
     * Same as testReferer4 but with a caller-supplied target size.
     */
    public static void testReferer5(Context mContext, String mUrl, ImageView mIvIcon, int placeImgaeId, int vWidth, int vHeight) {
        GlideUrl glideUrl = new GlideUrl(mUrl, getHeadr());
        ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(mContext).load(glideUrl).placeholder(placeImgaeId)).override(vWidth, vHeight)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(mIvIcon);
    }

    /**
     * No placeholder, size override or cache setting; Glide defaults apply.
     */
    public static void testReferer7(Context mContext, String mUrl, ImageView mIvIcon) {
        GlideUrl glideUrl = new GlideUrl(mUrl, getHeadr());
        Glide.with(mContext).load(glideUrl).into(mIvIcon);
    }

    /**
     * The returned Headers reads the stored auth config each time getHeaders is called, not once
     * when this object is built.
     */
    public static Headers getHeadr() {
        return new Headers() {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();

                AppAuthConfigBean1 appAuthConfigBean1 = XGUtil.loadAppAuthConfig();
                if (appAuthConfigBean1 != null) {
                    headers.put("Referer", appAuthConfigBean1.getData().getEr());
                    // The version code is appended to the stored agent text with no separator.
                    // Example: "app/" and version 12 give "app/12".
                    headers.put("User-Agent", appAuthConfigBean1.getData().getUt() + PackageUtils.getVersionCode());
                    Log.e("---ip--0--pic", "Referer=" + appAuthConfigBean1.getData().getEr());
                    Log.e("---ip--0--pic", "User-Agent=" + appAuthConfigBean1.getData().getUt() + PackageUtils.getVersionCode());
                } else {
                    headers.put("Referer", "referer.videoapp.example");
                    headers.put("User-Agent", "sample-android/" + PackageUtils.getVersionCode());
                    Log.e("---ip--0--pic", "Referer=referer.videoapp.example");
                    Log.e("---ip--0--pic", "User-Agent=sample-android/" + PackageUtils.getVersionCode());
                }
                return headers;
            }
        };
    }

    public static void playXG(VlcVideoBean vlcVideoBean, Activity context, boolean isHorizontal) {
    }

    /**
     * Callback through which getPlayUrl delivers the built VlcVideoBean.
     */
    public interface GetVlcVideoBean {
        void getVlcVideoBean(VlcVideoBean vlcVideoBean);
    }
}
