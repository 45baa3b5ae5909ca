/*
 * Builds a horizontal strip of share options inside a player dialog, laid out from
 * dialog_video_share_view. initView creates the list and its adapter, refreshShareData fills a
 * static list with copy-link, optional image and more entries and hands it to the adapter, and
 * refreshShareDataBySaveImage relabels the image entry afterwards. The option list is static, so
 * every instance shares and clears the same entries.
 */
package com.cj.webapp_Start.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.VideoShareData;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SystemUtil;
import com.cj.webapp_Start.video.adapter.CustomVideoShareAdapter;
import com.common.use.util.ScreenUtils;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;

import io.saas.usyk7v.R;

import java.util.ArrayList;

public class CustomVideoShareView extends BasePlayerDialogView {

    private CustomVideoShareAdapter customVideoShareAdapter;

    /**
     * Shared by all instances of this view; each refreshShareData call clears and rebuilds it.
     */
    static ArrayList<VideoShareData> showList = new ArrayList<>();
    public static int SELECT_POSITION = 0;
    RecyclerView horizontalRecyclerView;

    private boolean isShortVideo = false;

    public CustomVideoShareView(@NonNull Context context , boolean isShortVideo) {
        super(context);
        this.isShortVideo = isShortVideo;
    }

    @Override
    protected void initView() {
        super.initView();
        horizontalRecyclerView = contentView.findViewById(R.id.horiz_list_share_view);

        //适配刘海屏
        int screenWidth = ScreenUtils.getScreenWidth();
        // Integer division: a 1600-pixel-wide screen gives (1600 - 1280) / 2 = 160, so the right
        // padding is 160 / 3 = 53 and the left padding is 53 plus half the status bar height.
        int i1 = (screenWidth - 1280) / 2;
        int isIphoneX = SystemUtil.getStatusBarHeight();
        int padding = i1 / 3 + (isIphoneX/2);
        horizontalRecyclerView.setPadding(padding, 0, i1 / 3, 0);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(manager);
        customVideoShareAdapter = new CustomVideoShareAdapter(mContext);
        horizontalRecyclerView.setAdapter(customVideoShareAdapter);
        horizontalRecyclerView.setNestedScrollingEnabled(false);

        TextView tvShareItemName = contentView.findViewById(R.id.tv_share_item_name);
        // Replaces the label text from the layout with the result of KtxKt.language applied to
        // that same text.
        tvShareItemName.setText(KtxKt.language(tvShareItemName.getText().toString()));
    }

    @Override
    protected int getViewForRes() {
        return R.layout.dialog_video_share_view;
    }

    /**
     * customVideoShareAdapter is only assigned in initView, so this must be called after initView
     * has run.
     */
    public void setVideoShareAdapter(CustomVideoShareAdapter.ClickListener clickListener) {
        customVideoShareAdapter.setOnClickListener(clickListener);
    }

    /**
     * Returns the shared static list itself, so callers see later rebuilds and in-place edits.
     */
    public ArrayList<VideoShareData> getResList() {
        return showList;
    }

    @Override
    public void onClick(View view) {
    }

    @SuppressLint("ResourceType")
    public void refreshShareData() {
        showList.clear();
        VideoShareData copyLink = new VideoShareData();
        copyLink.setPlatformName(KtxKt.language(mContext.getResources().getString(R.string.share_copy_link)));
        copyLink.setPlatformType("6");
        copyLink.setResValue(R.mipmap.img_share_link_dark);
        showList.add(copyLink);
        // The type "7" entry is added only when isShortVideo is false, giving three entries
        // instead of two.
        if(!isShortVideo) {
            VideoShareData saveImage = new VideoShareData();
            saveImage.setPlatformName(KtxKt.language(mContext.getResources().getString(R.string.share_make_image)));
            saveImage.setPlatformType("7");
            saveImage.setResValue(R.mipmap.img_share_image_dark);
            showList.add(saveImage);
        }
        VideoShareData more = new VideoShareData();
        more.setPlatformName(KtxKt.language(mContext.getResources().getString(R.string.share_more)));
        more.setPlatformType("8");
        more.setResValue(R.mipmap.img_share_more_dark);
        showList.add(more);

        // The same list object is passed on every refresh, so the adapter holds the shared
        // entries.
        customVideoShareAdapter.setmList(showList);
    }

    /**
     * 保存成功之后刷新
     */
    public void refreshShareDataBySaveImage() {
        // Changes the icon and label of each type "7" entry in place; if there is none, as for
        // short videos, nothing changes but the adapter still receives the list again.
        for (int i = 0; i < showList.size(); i++) {
            if (showList.get(i).getPlatformType().equals("7")) {
                showList.get(i).setResValue(R.mipmap.img_share_save_img_dark);
                showList.get(i).setPlatformName( KtxKt.language(mContext.getResources().getString(R.string.share_save)));
            }
        }
        customVideoShareAdapter.setmList(showList);
    }
}
