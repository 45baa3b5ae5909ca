/*
 * Danmaku settings panel with four seek bars (opacity, text size, speed, spacing), an entry to the
 * blocked-user list, and an on/off switch for blocking. Opacity is reported to the callback
 * continuously while dragging. Size, speed and spacing are reported once, when the drag ends, as
 * the bar's final progress. The blocking switch reads its saved state from SharedPreferencesUtil
 * in initView; a tap flips it, reports it, then saves it. setData pushes stored progress values
 * into the bars and must run after initView. Every report reaches playerDialogCallback only if it
 * implements VideoDanMuSettingCallback.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerDialogCallback;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.saas.usyk7v.R;

/**
 * description ：视频弹幕设置
 */
public class CustomVideoDanMuSettingView extends BasePlayerDialogView {


    /**
     * Host-side hooks for this panel. The three index methods receive the bar's getProgress() when
     * a drag ends. The alpha method receives seekParams.progress on every move.
     */
    public interface VideoDanMuSettingCallback extends PlayerDialogCallback {
        void onClickDanMuTextSizeSetting(int selectIndex);

        void onClickDanMuTextSpeedSetting(int selectIndex);

        void onClickDanMuSpaceSetting(int selectIndex);

        void onSeekDanMuAlphaProgress(int selectProgress);

        void onClickForbiddenUserSetting();

        void onClickForbiddenStateOnOff(boolean isOn);
    }

    private IndicatorSeekBar danMuTextSizeSeek;
    private IndicatorSeekBar danMuTextSpeedSeek;
    private IndicatorSeekBar danMuTextSpaceSeek;
    private IndicatorSeekBar danMuTextAlphaSeek;
    private RelativeLayout rlForbiddenUserSetting;
    private ImageView ivForbiddenStateOnOff;
    /**
     * Mirrors the persisted blacklist switch; it is loaded in initView and written back after each
     * toggle.
     */
    private boolean isForbiddenOn ;

    public CustomVideoDanMuSettingView(Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        super.initView();
        rlForbiddenUserSetting = contentView.findViewById(R.id.rl_forbidden_user_setting);
        danMuTextAlphaSeek = contentView.findViewById(R.id.is_danmu_text_alpha_seek);
        // The library replaces the PROGRESS placeholder with the current value, so the opacity
        // indicator reads for example "40 %".
        danMuTextAlphaSeek.setIndicatorTextFormat("${PROGRESS} %");
        danMuTextSizeSeek = contentView.findViewById(R.id.is_danmu_text_size_seek);
        danMuTextSpaceSeek = contentView.findViewById(R.id.is_danmu_text_space_seek);
        danMuTextSpeedSeek = contentView.findViewById(R.id.is_danmu_text_speed_seek);
        // Four tick labels for text size, each passed through KtxKt.language before it is shown.
        danMuTextSizeSeek.customTickTexts(new String[]{KtxKt.language(contentView.getContext().getString(R.string.danmu_setting_small)), KtxKt.language(contentView.getContext().getString(R.string.danmu_setting_normal)), KtxKt.language(contentView.getContext().getString(R.string.danmu_setting_big)), KtxKt.language(contentView.getContext().getString(R.string.danmu_setting_super_big))});
        // Four tick labels for the display area used by the spacing bar.
        danMuTextSpaceSeek.customTickTexts(new String[]{KtxKt.language(contentView.getContext().getString(R.string.danmu_seek_1_4)), KtxKt.language(contentView.getContext().getString(R.string.danmu_seek_1_2)), KtxKt.language(contentView.getContext().getString(R.string.danmu_seek_3_4)), KtxKt.language(contentView.getContext().getString(R.string.danmu_seek_full))});
        // Only three tick labels for speed, unlike the four used by size and spacing.
        danMuTextSpeedSeek.customTickTexts(new String[]{KtxKt.language(contentView.getContext().getString(R.string.danmu_speed_slow)), KtxKt.language(contentView.getContext().getString(R.string.danmu_setting_normal)), KtxKt.language(contentView.getContext().getString(R.string.danmu_speed_fast))});
        
        TextView tvDanmu = contentView.findViewById(R.id.tvDanmu);
        tvDanmu.setText(KtxKt.language(tvDanmu.getText().toString()));

        TextView tvOpey = contentView.findViewById(R.id.tvOpey);
        tvOpey.setText(KtxKt.language(tvOpey.getText().toString()));

        TextView tvFont = contentView.findViewById(R.id.tvFont);
        tvFont.setText(KtxKt.language(tvFont.getText().toString()));


        TextView tvSpeed = contentView.findViewById(R.id.tvSpeed);
        tvSpeed.setText(KtxKt.language(tvSpeed.getText().toString()));

        TextView tvArea = contentView.findViewById(R.id.tvArea);
        tvArea.setText(KtxKt.language(tvArea.getText().toString()));


        TextView tvPing = contentView.findViewById(R.id.tvPing);
        tvPing.setText(KtxKt.language(tvPing.getText().toString()));

        TextView tvManager = contentView.findViewById(R.id.tvManager);
        tvManager.setText(KtxKt.language(tvManager.getText().toString()));

        // An empty listener on the root makes it clickable, so taps inside the panel are consumed
        // there.
        contentView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });



        // Opacity is the only setting reported during the drag itself, so the host can apply it
        // live.
        danMuTextAlphaSeek
                .setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        if (playerDialogCallback != null) {
                            if (playerDialogCallback instanceof VideoDanMuSettingCallback) {
                                ((VideoDanMuSettingCallback) playerDialogCallback).onSeekDanMuAlphaProgress(seekParams.progress);
                            }
                        }
                    }
                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

                    }
                });

        danMuTextSizeSeek
                .setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                    }
                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }
                    // Text size is reported only when the finger lifts, using the bar's final
                    // progress, so one drag gives one callback.
                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        if (playerDialogCallback != null) {
                            if (playerDialogCallback instanceof VideoDanMuSettingCallback) {
                                ((VideoDanMuSettingCallback) playerDialogCallback).onClickDanMuTextSizeSetting(seekBar.getProgress());
                            }
                        }
                    }
                });
        danMuTextSpaceSeek
                .setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                    }
                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }
                    // Spacing follows the same rule: a single report when the drag ends.
                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        if (playerDialogCallback != null) {
                            if (playerDialogCallback instanceof VideoDanMuSettingCallback) {
                                ((VideoDanMuSettingCallback) playerDialogCallback).onClickDanMuSpaceSetting(seekBar.getProgress());
                            }
                        }
                    }
                });
        danMuTextSpeedSeek
                .setOnSeekChangeListener(new OnSeekChangeListener() {
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                    }
                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                    }
                    // Speed follows the same rule: a single report when the drag ends.
                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        if (playerDialogCallback != null) {
                            if (playerDialogCallback instanceof VideoDanMuSettingCallback) {
                                ((VideoDanMuSettingCallback) playerDialogCallback).onClickDanMuTextSpeedSetting(seekBar.getProgress());
                            }
                        }
                    }
                });



        ivForbiddenStateOnOff = contentView.findViewById(R.id.iv_forbidden_state_on_off);
        // The saved state is read before the icon is drawn, so the switch reopens in its last
        // position.
        isForbiddenOn = SharedPreferencesUtil.isDanMuBlackListOn(mContext);
        ivForbiddenStateOnOff.setImageDrawable(mContext.getResources().getDrawable(isForbiddenOn ? R.mipmap.img_video_head_on_off_select : R.mipmap.img_video_head_on_off_gray));
        // Tapping this row only informs the callback; what it opens is left to the host.
        rlForbiddenUserSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerDialogCallback != null) {
                    if (playerDialogCallback instanceof VideoDanMuSettingCallback) {
                        ((VideoDanMuSettingCallback) playerDialogCallback).onClickForbiddenUserSetting();
                    }
                }
            }
        });


        ivForbiddenStateOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is flip, redraw, notify, persist. Starting from off, a tap shows the
                // selected icon, calls onClickForbiddenStateOnOff(true), then saves true. If the
                // callback throws, the save step is not reached.
                isForbiddenOn = !isForbiddenOn;
                ivForbiddenStateOnOff.setImageDrawable(mContext.getResources().getDrawable(isForbiddenOn ? R.mipmap.img_video_head_on_off_select : R.mipmap.img_video_head_on_off_gray));
                if (playerDialogCallback != null) {
                    if (playerDialogCallback instanceof VideoDanMuSettingCallback) {
                        ((VideoDanMuSettingCallback) playerDialogCallback).onClickForbiddenStateOnOff(isForbiddenOn);
                    }
                }

                SharedPreferencesUtil.saveDanMuBlackListState(mContext, isForbiddenOn);
            }
        });

    }


    /**
     * Each value goes straight to its bar, so the values must lie in that bar's own range, for
     * example a tick position for size, speed and spacing. Calling this before initView fails,
     * because the bars are still null.
     */
    public void setData(int sizeProgress, int SpeedProgress,int SpaceProgress,int alphaProgress){
        danMuTextSizeSeek.setProgress(sizeProgress);
        danMuTextSpeedSeek.setProgress(SpeedProgress);
        danMuTextSpaceSeek.setProgress(SpaceProgress);
        danMuTextAlphaSeek.setProgress(alphaProgress);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    protected int getViewForRes(){
        return R.layout.dialog_video_danmu_setting_view;
    }
}
