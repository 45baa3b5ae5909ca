/*
 * Resolution picker shown as a vertical list. refresh builds the static showList of localized
 * resolution labels and hands it, with the current resolution, to the adapter. For short videos
 * the labels come from the short-video resolution list; otherwise from the keys of the
 * play-address map. setResolutionAdapter must run after initView and before setClickListener or
 * refresh, since both of those dereference resolutionAdapter.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.VideoPlayAddr;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.video.adapter.CustomResolutionAdapter;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description ：视频分辨率切换
 */
public class CustomVideoResolutionView extends BasePlayerDialogView {
    RecyclerView recyclerView;
    CustomResolutionAdapter resolutionAdapter;
    /**
     * Static label list shared by all instances; getResList returns this live list.
     */
    static ArrayList<String> showList = new ArrayList<>();
    /**
     * Not read or written anywhere else in this class.
     */
    public static int SELECT_POSITION = 0;

    public CustomVideoResolutionView(Context context) {
        super(context);
    }

    /**
     * resolutionAdapter is null until setResolutionAdapter runs, so calling this first throws a
     * NullPointerException.
     */
    public void setClickListener(CustomResolutionAdapter.ClickListener listener) {
        resolutionAdapter.setOnClickListener(listener);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = contentView.findViewById(R.id.rv_recycler_resolution);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public void setResolutionAdapter(CustomResolutionAdapter resolutionAdapter) {
        this.resolutionAdapter = resolutionAdapter;
        recyclerView.setAdapter(resolutionAdapter);
    }

    public ArrayList<String> getResList() {
        return showList;
    }

    public void refresh(VideoPlayInfoData videoPlayInfoData) {
        showList.clear();
        // Maps a position to its localized label; the labels are then copied into showList in the
        // map's key iteration order.
        Map<Integer, String> hashMap = new HashMap<>();
        String _360p = KtxKt.language(mContext.getResources().getString(R.string.gradle_360p));
        String _480p = KtxKt.language(mContext.getResources().getString(R.string.gradle_480p));
        String _540p = KtxKt.language(mContext.getResources().getString(R.string.gradle_540p));
        String _720p = KtxKt.language(mContext.getResources().getString(R.string.gradle_720p));
        String _1080p = KtxKt.language(mContext.getResources().getString(R.string.gradle_1080p));
        if (videoPlayInfoData.isShortVideo()) {
            // Keys are indices into getShortResList, and entries that match none of the five names
            // get no key. For example, ["360P","4K","720P"] yields keys 0 and 2. 540P is only
            // recognized on this path.
            for (int i = 0; i < videoPlayInfoData.getShortResList().size(); i++) {
                if(videoPlayInfoData.getShortResList().get(i).equals("360P")){
                    hashMap.put(i, _360p);
                }
                if(videoPlayInfoData.getShortResList().get(i).equals("480P")){
                    hashMap.put(i, _480p);
                }
                if(videoPlayInfoData.getShortResList().get(i).equals("540P")){
                    hashMap.put(i, _540p);
                }
                if(videoPlayInfoData.getShortResList().get(i).equals("720P")){
                    hashMap.put(i, _720p);
                }
                if(videoPlayInfoData.getShortResList().get(i).equals("1080P")){
                    hashMap.put(i, _1080p);
                }
            }
        } else {
            //需要判断当前视频包含 那些集合
            //创建一个集合来保存，然后在创建一个集合来显示

            Map<String, VideoPlayAddr> map = videoPlayInfoData.getVideoPlayAddrData().getVideoPlayAddrs();
            // Fixed keys rank 1080P, 720P, 480P, 360P as 0 to 3. A map holding only 720P and 360P
            // yields keys 1 and 3. 540P is not checked here.
            if (map.containsKey("1080P")) {
                hashMap.put(0, _1080p);
            }
            if (map.containsKey("720P")) {
                hashMap.put(1, _720p);
            }
            if (map.containsKey("480P")) {
                hashMap.put(2, _480p);
            }
            if (map.containsKey("360P")) {
                hashMap.put(3, _360p);
            }
        }


        // Only the labels are kept; the position keys are discarded, so adapter positions are
        // plain list indices.
        for (int i : hashMap.keySet()) {
            showList.add(hashMap.get(i));
        }

        //创建完毕 然后adapter 显示
        resolutionAdapter.setmList(contentView.getContext(), showList, videoPlayInfoData.getCurrentResolution());
    }


    @Override
    public void onClick(View v) {

    }

    protected int getViewForRes(){
        return R.layout.dialog_web_sdk_resolution;
    }
}
