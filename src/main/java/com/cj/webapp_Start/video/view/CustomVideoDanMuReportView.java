/*
 * Dialog for reporting a danmaku: a two-column grid of reasons, a toggle for also hiding that
 * user's danmaku, and a send button. setDanMuReportLisAdapter must be called after initView,
 * because it installs the grid and wires the send and toggle clicks. It must also come before
 * refresh, which pushes data into that adapter. When the send button is tapped, the reason at the
 * static SELECT_POSITION and the current toggle state go to the callback, if it implements
 * VideoDanMuReportCallback. showList and SELECT_POSITION are static, so all instances share them.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.DanMuReportData;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.video.adapter.CustomDanMuReportAdapter;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerDialogCallback;

import io.saas.usyk7v.R;

import java.util.ArrayList;

/**
 * description ：视频举报弹幕
 */
public class CustomVideoDanMuReportView extends BasePlayerDialogView {
    CustomDanMuReportAdapter mCustomDanMuReportAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout rlIsForBiddenUserDanMu;
    private ImageView ivHiddenUserDanMu;
    private TextView tvSendReport;
    /**
     * Static list of report reasons, shared by all instances; refresh replaces its contents and
     * getResList returns it directly.
     */
    static ArrayList<DanMuReportData> showList = new ArrayList<>();
    /**
     * Index into showList that the send button reports; this class only reads it and never changes
     * it from its initial 0.
     */
    public  static int  SELECT_POSITION = 0;
    /**
     * Whether the user's danmaku should also be hidden; this value is sent with the report.
     */
    boolean isHiddenUserDanMu = true;


    public CustomVideoDanMuReportView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = contentView.findViewById(R.id.rv_recycler_grid_report);
        rlIsForBiddenUserDanMu = contentView.findViewById(R.id.rl_is_forbidden_user_danmu);
        ivHiddenUserDanMu = contentView.findViewById(R.id.iv_hidden_user_danmu);
        tvSendReport = contentView.findViewById(R.id.tv_send_report);
        // Reset on every initView, so each newly built view starts with the hide option checked
        // and a matching icon.
        isHiddenUserDanMu = true ;
        ivHiddenUserDanMu.setImageDrawable(mContext.getResources().getDrawable(isHiddenUserDanMu ? R.mipmap.img_forbiddent_user_danmu_check : R.mipmap.img_forbiddent_user_danmu_uncheck));
        TextView tvReson = contentView.findViewById(R.id.tvReson);
        tvReson.setText(KtxKt.language(tvReson.getText().toString()));

        TextView tvPingbi = contentView.findViewById(R.id.tvPingbi);
        tvPingbi.setText(KtxKt.language(tvPingbi.getText().toString()));

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        tvContent.setText(KtxKt.language(tvContent.getText().toString()));

        tvSendReport.setText(KtxKt.language(tvSendReport.getText().toString()));
    }


    public interface VideoDanMuReportCallback extends PlayerDialogCallback {

        void onClickSendDanMuReport (DanMuReportData data, boolean isClicked);
    }


    @Override
    public void initData() {
        super.initData();
    }

    public void setDanMuReportLisAdapter(CustomDanMuReportAdapter customDanMuReportAdapter){
        // The layout manager uses two columns, so the reasons fill the grid left to right, two per
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mCustomDanMuReportAdapter = customDanMuReportAdapter;
        recyclerView.setAdapter(customDanMuReportAdapter);

        customDanMuReportAdapter.setOnClickListener(new CustomDanMuReportAdapter.ClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int position) {
                // Selecting a reason only redraws the adapter; onCancel does nothing.
                customDanMuReportAdapter.refresh();
            }
        });
        // Clicks are wired only here, so the send button and toggle do nothing until an adapter
        // has been set.
        setOnViewClick();
    }

    private void setOnViewClick(){
        tvSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerDialogCallback != null) {
                    // showList must hold an entry at SELECT_POSITION; ArrayList.get throws
                    // IndexOutOfBoundsException otherwise, for example before refresh has filled
                    // the list.
                    if (playerDialogCallback instanceof VideoDanMuReportCallback) {
                        ((VideoDanMuReportCallback) playerDialogCallback).onClickSendDanMuReport(showList.get(SELECT_POSITION), isHiddenUserDanMu);
                    }
                }
            }
        });

        rlIsForBiddenUserDanMu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and redraws the check icon; nothing is sent until the send button
                // is tapped.
                isHiddenUserDanMu = !isHiddenUserDanMu;
                ivHiddenUserDanMu.setImageDrawable(mContext.getResources().getDrawable(isHiddenUserDanMu ? R.mipmap.img_forbiddent_user_danmu_check : R.mipmap.img_forbiddent_user_danmu_uncheck));

            }
        });
    }


    public ArrayList<DanMuReportData> getResList() {
        return showList;
    }

    /**
     * dataList must not be null (ArrayList.addAll throws on null), and setDanMuReportLisAdapter
     * must have run first. The adapter receives the same static list object that was just filled.
     */
    public void refresh(ArrayList<DanMuReportData> dataList) {
        showList.clear();
        showList.addAll(dataList);
        mCustomDanMuReportAdapter.setmList(showList);
    }

    @Override
    public void onClick(View v) {
        
    }

    protected int getViewForRes(){
        return R.layout.dialog_video_danmu_report_view;
    }
}
