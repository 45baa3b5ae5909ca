/*
 * Runs the pick-video action as an activity-result flow in two steps. action opens the picker and
 * registers one listener, which handles both the picker's result and, when a cut is needed, the
 * cut screen's result. Every path the listener accepts ends in answer or responseFailure. answer
 * copies the file into the temporary folder, reads its metadata through VideoUtil and replies
 * through the BasePluginImpl helpers. Results for other request codes are left to other listeners
 * because the listener returns false for them.
 */
package com.mh.webappStart.android_plugin_impl.plugins.plugin_impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.jalvivo.mh.webapp_extensions.matisse.Matisse;
import com.jalvivo.mh.webapp_extensions.matisse.MimeType;
import com.jalvivo.mh.webapps.Plugin;
import com.jalvivo.mh.webapps.listener.IWebFragmentController;
import com.mh.webappStart.android_plugin_impl.beans.ChooseVideoParamsBean;
import com.mh.webappStart.android_plugin_impl.plugins.plugin_impl.base.BasePluginImpl;
import com.mh.webappStart.util.GsonUtil;
import com.mh.webappStart.util.ImgUtils;
import com.mh.webappStart.util.TempUtil;
import com.mh.webappStart.util.bean.VideoAndPicBean;
import com.mh.webappStart.util.video_compress.VideoInfo;
import com.mh.webappStart.util.video_compress.VideoUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks one video for the page. A video longer than maxDuration seconds first goes through the
 * cut screen (videoCutClass, given the path as "url" and answering the cut file's "url"); the page
 * then gets the file in its temporary folder, answered as chooseMedia answers: data = the JSON list
 * of the one picked item.
 */
public class ChooseVideoImpl extends BasePluginImpl<ChooseVideoParamsBean> {
    /**
     * The two request codes tell the picker's result from the cut screen's inside the one
     * listener.
     */
    private static final int REQUEST_CODE_PICK_VIDEO = 556;
    private static final int REQUEST_CODE_CUT_VIDEO = 557;
    /**
     * Created lazily; getInstance is synchronized so two threads cannot create two instances.
     */
    private static ChooseVideoImpl chooseVideo;

    public static synchronized ChooseVideoImpl getInstance() {
        if (chooseVideo == null) chooseVideo = new ChooseVideoImpl();
        return chooseVideo;
    }

    @Override
    public void action(IWebFragmentController webViewFragment, ChooseVideoParamsBean params, Plugin.PluginCallback callback) {
        // maxSelectable(1) is why the listener only ever reads the first returned path.
        Matisse.from(webViewFragment.getFragment())
                .choose(MimeType.ofVideo())
                .maxDuration(params.getMaxDuration())
                .maxSelectable(1)
                .forResult(REQUEST_CODE_PICK_VIDEO, Environment.getExternalStorageDirectory().getAbsolutePath());
        webViewFragment.setEmptyResultListeners();
        webViewFragment.addResultListeners((requestCode, resultCode, data) -> {
            // A cancelled pick or cut answers the page with {success: false}; a non-OK result for
            // any other code is not consumed.
            if (resultCode != Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE_PICK_VIDEO || requestCode == REQUEST_CODE_CUT_VIDEO) {
                    responseFailure(callback, new HashMap<>());
                    return true;
                }
                return false;
            }
            if (requestCode == REQUEST_CODE_PICK_VIDEO) {
                List<String> paths = Matisse.obtainPathResult(data);
                // An OK result that carries no path still counts as a failure.
                if (paths.isEmpty()) {
                    responseFailure(callback, new HashMap<>());
                    return true;
                }
                String path = paths.get(0);
                // The duration is in ms and is 0 when the metadata can't be read, so an unreadable
                // video is never sent to the cut screen.
                long duration = VideoUtil.getVideoInfo(webViewFragment.getContext(), path).getDuration();
                // The seconds are widened to long before multiplying. Example: with maxDuration 15
                // the limit is 15000 ms, so a 20000 ms video is cut and a 12000 ms video is
                // answered at once.
                if (params.getVideoCutClass() != null && params.getMaxDuration() > 0 && duration > params.getMaxDuration() * 1000L) {
                    Intent cut = new Intent(webViewFragment.getActivity(), params.getVideoCutClass()).putExtra("url", path);
                    webViewFragment.getFragment().startActivityForResult(cut, REQUEST_CODE_CUT_VIDEO);
                } else {
                    answer(webViewFragment, path, callback);
                }
                // Both branches consume the result; after a cut, the answer comes from the
                // REQUEST_CODE_CUT_VIDEO branch.
                return true;
            }
            // Only a cut result that carries data is answered; otherwise the listener returns
            // false, the same as for a code that is not its own.
            if (requestCode == REQUEST_CODE_CUT_VIDEO && data != null) {
                answer(webViewFragment, data.getStringExtra("url"), callback);
                return true;
            }
            return false;
        });
    }

    /**
     * Builds the page's reply for one video file: copies it into the temporary folder, reads its
     * metadata and sends a one-item list as JSON.
     */
    private void answer(IWebFragmentController webViewFragment, String path, Plugin.PluginCallback callback) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Metadata is read from the source path; the copy made next has the same content.
            VideoInfo videoInfo = VideoUtil.getVideoInfo(webViewFragment.getContext(), path);
            // The name depends only on the source path, so picking the same file again overwrites
            // the same temporary copy.
            File file = new File(TempUtil.getTempFilePathFromAbsoluteFilePath(path));
            ImgUtils.copyFile(path, file.getAbsolutePath());
            VideoAndPicBean.VideoBean videoBean = new VideoAndPicBean.VideoBean();
            videoBean.setTempFilePath("tmp:///" + file.getAbsolutePath().replace(webViewFragment.getTempDir().getAbsolutePath(), ""));
            videoBean.setDuration(videoInfo.getDuration());
            videoBean.setSize(videoInfo.getSize());
            videoBean.setWidth(videoInfo.getWidth());
            videoBean.setHeight(videoInfo.getHeight());
            VideoAndPicBean videoAndPicBean = new VideoAndPicBean();
            // 2 marks a video, so only videoBean is filled in.
            videoAndPicBean.setResourceType(2);
            videoAndPicBean.setVideoBean(videoBean);
            // data is a JSON string, not a nested object, holding a list with exactly one item.
            map.put("data", GsonUtil.getInstance().toJson(Collections.singletonList(videoAndPicBean)));
            responseSuccess(callback, map);
        } catch (Exception e) {
            // Any failure, such as the copy throwing IOException, answers {success: false}.
            e.printStackTrace();
            responseFailure(callback, map);
        }
    }
}
