/*
 * Lets the web front end pick pictures and videos from the device and returns their metadata to it
 * as JSON. action opens the Matisse picker and registers a result listener on the fragment. When
 * the picker returns OK with paths, a worker thread copies each file into a temp location and
 * reads its width, height and size, plus duration for videos, building a list of VideoAndPicBean.
 * When the parameters carry an mp4 callback, non-mp4 videos are handed to it and put back at their
 * selection index after conversion. A progress dialog covers the processing, and the shared map
 * carries the single "data" entry sent back through the plugin callback.
 */
package com.mh.webappStart.android_plugin_impl.plugins.plugin_impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.widget.Toast;

import com.jalvivo.mh.webapp_extensions.matisse.Matisse;
import com.jalvivo.mh.webapp_extensions.matisse.MimeType;
import com.jalvivo.mh.webapp_extensions.matisse.internal.entity.SelectionSpec;
import com.jalvivo.mh.webapps.Plugin;
import com.jalvivo.mh.webapps.listener.ActivityResultListener;
import com.jalvivo.mh.webapps.listener.IWebFragmentController;
import com.jalvivo.mh.webapps.utils.Logger;
import com.mh.webappStart.android_plugin_impl.beans.ChooseVideoParamsBean;
import com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.base.BasePluginImpl;
import com.mh.webappStart.util.GsonUtil;
import com.mh.webappStart.util.ImgUtils;
import com.mh.webappStart.util.TempUtil;
import com.mh.webappStart.util.bean.VideoAndPicBean;
import com.mh.webappStart.util.dialog.SystemDialogFactory;
import com.mh.webappStart.util.video_compress.PicInfo;
import com.mh.webappStart.util.video_compress.VideoInfo;
import com.mh.webappStart.util.video_compress.VideoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 选择视频和图片
 */
public class ChooseMediaImpl extends BasePluginImpl<ChooseVideoParamsBean> {

    /**
     * Lazily created single instance, built under a class lock with a second null check, so every
     * plugin call shares the same map and progress dialog field.
     */
    private static ChooseMediaImpl chooseMedia = null;
    /**
     * Response payload reused across calls; it is cleared only when the picker returns at least
     * one path, and then receives just the "data" key holding the JSON string.
     */
    private Map map;
    /**
     * Private so that instances come only through getInstance.
     */
    private ChooseMediaImpl() {
        map = new HashMap();
    }
    /**
     * Both null checks are needed: the outer one skips the lock once the instance exists, and the
     * inner one stops two threads that both passed the outer check from each creating an instance.
     */
    public static ChooseMediaImpl getInstance() {
        if (chooseMedia == null) {
            synchronized (ChooseMediaImpl.class) {
                if (chooseMedia == null) {
                    chooseMedia = new ChooseMediaImpl();
                }
            }
        }
        return chooseMedia;
    }

    @Override
    public void action(final IWebFragmentController webViewFragment, ChooseVideoParamsBean chooseVideoParamsBean, Plugin.PluginCallback pluginCallback) {
        // The params bean supplies the maximum duration, the maximum selection count and the
        // optional mp4 callback used further down.
        onChooseVideoAndPicture(webViewFragment, chooseVideoParamsBean, pluginCallback);
    }

    /**
     * Passed to forResult and checked again in the listener, so results from other activities
     * started by the fragment are not treated as a pick.
     */
    private final int REQUEST_CODE_PICK_VIDEO=555;
    /**
     * Created and shown on the UI thread when processing starts, and dismissed on the UI thread
     * after the result has been posted.
     */
    private ProgressDialog compressProgressDialog;

    //选择视频和图片，非mp4视频在有转换回调时先转成mp4
    private void onChooseVideoAndPicture(final IWebFragmentController webViewFragment, ChooseVideoParamsBean chooseVideoParamsBean, Plugin.PluginCallback pluginCallback) {

        // Picker setup: all mime types, camera capture off, one media type shown at a time,
        // video-and-picture mode, duration and count limits from the params, portrait only, and
        // the image engine from the global SelectionSpec; forResult also gets the external storage
        // root path.
        Matisse.from(webViewFragment.getFragment())
                .choose(MimeType.ofAll())
                .capture(false)
                .showSingleMediaType(true)
                .isChooseVideoAndPic(true)
                .maxDuration(chooseVideoParamsBean.getMaxDuration())
                .maxSelectable(chooseVideoParamsBean.getMaxSelect())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(SelectionSpec.getInstance().imageEngine)
                .forResult(REQUEST_CODE_PICK_VIDEO,   Environment.getExternalStorageDirectory().getAbsolutePath());

        // Clearing the earlier listeners first means only this call's listener handles the next
        // result; without it, a listener left by an earlier call would also answer request 555 and
        // respond to an old callback.
        webViewFragment.setEmptyResultListeners();
        webViewFragment.addResultListeners(new ActivityResultListener() {
            @Override
            public boolean onSdkActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled picker, or any result other than OK, for this request is reported to
                // the front end as a failure.
                if (resultCode == Activity.RESULT_OK) { //选择成功返回
                    // Only an OK result for this request code starts processing; the paths come
                    // back in selection order.
                    if (requestCode == REQUEST_CODE_PICK_VIDEO) {   //这个请求码相同了，说明是选择视频--回调值
                        List<String> paths = Matisse.obtainPathResult(data);
                        // A null or empty path list is still reported as a failure.
                        if(paths != null && paths.size() > 0) {
                            //在主线程显示处理中对话框
                            webViewFragment.getActivity().runOnUiThread(() -> {
                                compressProgressDialog = SystemDialogFactory.getProgressDialog(webViewFragment.getContext(), "处理中...");
                                compressProgressDialog.show();
                            });
                            // Cleared here so the map holds only this call's "data" when the reply
                            // is built.
                            map.clear();

                            //在子线程把选中的文件拷贝到缓存目录，全路径转成tmp:///..这种方式
                            //视频和图片分别解析宽高、时长、大小等属性，返回给jsbridge
                            new Thread(() -> {
                                //最终要返回给前端的数据
                                ArrayList<VideoAndPicBean> videoAndPicBeanList = new ArrayList<>();
                                //需要转换为mp4的视频的下标和路径
                                ArrayList<Pair<Integer,String>> mp4Paths = new ArrayList<>();
                                // The index i is kept so that deferred videos can return to their
                                // place. Example with an mp4 callback and picks [a.jpg, b.mov,
                                // c.mp4]: a is added, b is deferred as (1, b.mov), c is added;
                                // later b's bean goes in at min(1, 2) = 1, giving a, b, c.
                                for (int i = 0; i < paths.size(); i++) {
                                    String path = paths.get(i);
                                    boolean isPic = KtxKt.isPic(path);
                                    VideoAndPicBean videoAndPicBean = new VideoAndPicBean();
                                    // Resource type 1 marks a picture and 2 a video in the JSON.
                                    videoAndPicBean.setResourceType(isPic ? 1 : 2);
                                    if(isPic){
                                        VideoAndPicBean.PicBean picBean = new VideoAndPicBean.PicBean();
                                        Logger.e(TAG, "选择图片: "+path);
                                        //获取图片信息
                                        PicInfo picInfo = VideoUtil.getPicInfo(path);
                                        //转成一缓存临时文件目录的文件
                                        File file = new File(TempUtil.getTempFilePathFromAbsoluteFilePath(path));
                                        // A failed copy skips this picture after a toast, so the
                                        // result list can end up shorter than the list of picked
                                        // paths.
                                        try {
                                            //把选中的文件拷贝到缓存目录一份
                                            ImgUtils.copyFile(path,file.getAbsolutePath());
                                            Logger.e(TAG, "tempFilePath: "+file.getAbsolutePath());
                                            picBean.setTempFilePath("tmp:///"+file.getAbsolutePath().replace(webViewFragment.getTempDir().getAbsolutePath(),""));
                                            picBean.setWidth(picInfo.getWidth());
                                            picBean.setHeight(picInfo.getHeight());
                                            picBean.setSize(picInfo.getSize());
                                            videoAndPicBean.setPicBean(picBean);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            // This code runs on the worker thread, so the toast is
                                            // posted to the UI thread.
                                            webViewFragment.getActivity().runOnUiThread(()-> Toast.makeText(webViewFragment.getContext(), "有图片添加失败", Toast.LENGTH_SHORT).show());
                                            continue;
                                        }
                                    }else {
                                        // Deferred only when a callback exists and the path does
                                        // not end in ".mp4", ignoring case; without a callback,
                                        // every video format is copied as it is.
                                        if (chooseVideoParamsBean.getMp4CallBack() != null && !path.toLowerCase().endsWith(".mp4")){
                                            mp4Paths.add(new Pair<>(i,path));//放入下标和路径，这样可以保持顺序一致
                                            continue;
                                        }
                                        VideoAndPicBean.VideoBean videoBean = new VideoAndPicBean.VideoBean();
                                        String tempFilePath = path;
                                        Logger.e(TAG, "选择视频: "+tempFilePath);
                                        //获取视频信息
                                        VideoInfo videoInfo = VideoUtil.getVideoInfo(webViewFragment.getContext(),tempFilePath);
                                        //转成一缓存临时文件目录的文件
                                        File file = new File(TempUtil.getTempFilePathFromAbsoluteFilePath(path));
                                        // Same copy, path and skip handling as for pictures, with
                                        // duration added from the video info.
                                        try {
                                            //把选中的文件拷贝到缓存目录一份
                                            ImgUtils.copyFile(path,file.getAbsolutePath());
                                            Logger.e(TAG, "tempFilePath: "+file.getAbsolutePath());
                                            videoBean.setTempFilePath("tmp:///"+file.getAbsolutePath().replace(webViewFragment.getTempDir().getAbsolutePath(),""));
                                            videoBean.setDuration(videoInfo.getDuration());
                                            videoBean.setSize(videoInfo.getSize());
                                            videoBean.setHeight(videoInfo.getHeight());
                                            videoBean.setWidth(videoInfo.getWidth());
                                            videoAndPicBean.setVideoBean(videoBean);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            webViewFragment.getActivity().runOnUiThread(()-> Toast.makeText(webViewFragment.getContext(), "有视频添加失败", Toast.LENGTH_SHORT).show());
                                            continue;
                                        }
                                    }
                                    // Only items whose copy succeeded reach this line.
                                    videoAndPicBeanList.add(videoAndPicBean);
                                }
                                // When any video was deferred, the reply waits for the conversion
                                // callback; otherwise it is sent straight from this thread.
                                if (mp4Paths.size() >0){
                                    //转换为mp4后回调，按原下标插入结果
                                    chooseVideoParamsBean.getMp4CallBack().toMp4(mp4Paths, new Function1<List<Pair<Integer,String>>, Unit>() {
                                        // Each pair holds the original selection index and the
                                        // converted file's path; the info and the copy both come
                                        // from the converted path, not the picked one.
                                        @Override
                                        public Unit invoke(List<Pair<Integer, String>> pairs) {
                                            for (Pair<Integer, String> pair : pairs) {
                                                VideoAndPicBean videoAndPicBean = new VideoAndPicBean();
                                                VideoAndPicBean.VideoBean videoBean = new VideoAndPicBean.VideoBean();
                                                String tempFilePath = pair.getSecond();
                                                //获取视频信息
                                                VideoInfo videoInfo = VideoUtil.getVideoInfo(webViewFragment.getContext(),tempFilePath);
                                                //转成一缓存临时文件目录的文件
                                                File file = new File(TempUtil.getTempFilePathFromAbsoluteFilePath(tempFilePath));
                                                try {
                                                    //把转换后的文件拷贝到缓存目录一份
                                                    ImgUtils.copyFile(tempFilePath,file.getAbsolutePath());
                                                    Logger.e(TAG, "tempFilePath: "+file.getAbsolutePath());
                                                    videoBean.setTempFilePath("tmp:///"+file.getAbsolutePath().replace(webViewFragment.getTempDir().getAbsolutePath(),""));
                                                    videoBean.setDuration(videoInfo.getDuration());
                                                    videoBean.setSize(videoInfo.getSize());
                                                    videoBean.setHeight(videoInfo.getHeight());
                                                    videoBean.setWidth(videoInfo.getWidth());
                                                    videoAndPicBean.setVideoBean(videoBean);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    Toast.makeText(webViewFragment.getContext(), "有视频添加失败", Toast.LENGTH_SHORT).show();
                                                    continue;
                                                }
                                                // Each converted video goes back in at its original
                                                // selection index, so entries before it keep their
                                                // order. This holds only while every earlier item
                                                // was added; a skipped picture or video makes the
                                                // list shorter, and a larger index is then capped
                                                // at the end of the list.
                                                videoAndPicBeanList.add(Math.min(pair.getFirst(), videoAndPicBeanList.size()),videoAndPicBean);
                                            }

                                            // Serialised only after all converted entries have
                                            // been inserted, so the JSON follows the final order.
                                            String videoAndPicBeanListStr = GsonUtil.getInstance().toJson(videoAndPicBeanList);
                                            Logger.e("chooseMedia_data: " + videoAndPicBeanListStr);

                                            map.put("data", videoAndPicBeanListStr);
                                            // The success reply goes through the fragment's
                                            // handler after a 100 ms delay, carrying the map with
                                            // its "data" entry.
                                            webViewFragment.getHandler().postDelayed(() -> responseSuccess(pluginCallback, map),100);

                                            // The dialog is dismissed on the UI thread, after the
                                            // reply has been scheduled.
                                            webViewFragment.getActivity().runOnUiThread(()-> compressProgressDialog.dismiss());
                                            // Function1 needs a Unit result; returning null from
                                            // Java fills that role.
                                            return null;
                                        }
                                    });
                                }else {
                                    // Path with no deferred videos: the list built in the loop is
                                    // the complete result.
                                    String videoAndPicBeanListStr = GsonUtil.getInstance() .toJson(videoAndPicBeanList);
                                    Logger.e("chooseMedia_data: " + videoAndPicBeanListStr);

                                    map.put("data", videoAndPicBeanListStr);
                                    // Same delayed success reply through the fragment's handler as
                                    // the conversion path.
                                    webViewFragment.getHandler().postDelayed(() -> responseSuccess(pluginCallback, map),100);

                                    // Dismissed here because no conversion callback will run to do
                                    // it.
                                    webViewFragment.getActivity().runOnUiThread(()-> compressProgressDialog.dismiss());

                                }
                            }).start();


                        }else {
                            // OK result but no paths: the failure reply is posted with the same
                            // 100 ms delay.
                            webViewFragment.getHandler().postDelayed(()-> responseFailure(pluginCallback, map),100);
                        }
                    }
                } else if (requestCode == REQUEST_CODE_PICK_VIDEO) {
                    // The failure reply goes out only for this request code; non-OK results for
                    // other codes are ignored.
                    webViewFragment.getHandler().postDelayed(()-> responseFailure(pluginCallback, map),100);
                }
                // Returns false on every path, whatever the request code or outcome.
                return false;
            }
        });
    }
}
