/*
 * Builds the panel from three parallel tables indexed by option number minus one, so index i is
 * option i+1 in VIDEO_SPEEDS, DANMU_SPEEDS and SIGNS. initView finds the five text views, labels
 * them and marks the stored option. A tap, or a call to setPlaySpeedByFloat from the player,
 * updates the static videoPlaySpeedType and recolours the rows through mark. Only a tap reaches
 * the VideoSpeedCallback given to setPlayerDialogCallback.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cj.module_base.util.KtxKt;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerDialogCallback;

import io.saas.usyk7v.R;

/**
 * The playback-speed panel over the player: five options numbered as VideoSpeedDialog numbers them
 * (1 normal, 2 1.25x, 3 1.5x, 4 2x, 5 0.75x); a tap marks the option, keeps it for the next panel
 * and reports its video speed, danmaku speed and label.
 */
public class CustomVideoSpeedPlayView extends BasePlayerDialogView {
    /** The option picked last, shared by every speed panel and dialog. */
    public static int videoPlaySpeedType = 1;

    /**
     * Index i holds option i+1, so the three tables must keep the same length and order as the
     * five views in initView. For example, index 2 is option 3: 1.5f video, 0.8f danmaku and the
     * speed_1_5 label.
     */
    private static final float[] VIDEO_SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.75f};
    /**
     * Option 4 (2x) and option 5 (0.75x) both give the danmaku 0.6f.
     */
    private static final float[] DANMU_SPEEDS = {1f, 0.9f, 0.8f, 0.6f, 0.6f};
    private static final int[] SIGNS = {R.string.speed_1_0, R.string.speed_1_25, R.string.speed_1_5, R.string.speed_2_0, R.string.speed_0_75};

    private TextView[] items;
    private VideoSpeedCallback videoSpeedCallback;

    public CustomVideoSpeedPlayView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getViewForRes() {
        return R.layout.custom_video_speed_play;
    }

    @Override
    protected void initView() {
        super.initView();
        // This order sets the option numbers: the first view is option 1 and the fifth is option
        // 5.
        items = new TextView[]{contentView.findViewById(R.id.tv_sdk_video_speed_bit_one), contentView.findViewById(R.id.tv_sdk_video_speed_bit_two),
                contentView.findViewById(R.id.tv_sdk_video_speed_bit_three), contentView.findViewById(R.id.tv_sdk_video_speed_bit_four),
                contentView.findViewById(R.id.tv_sdk_video_speed_bit_five)};
        for (int i = 0; i < items.length; i++) {
            // Labels pass through KtxKt.language before they are shown, and that same text is what
            // onClick sends as speedSign.
            items[i].setText(KtxKt.language(mContext.getString(SIGNS[i])));
            items[i].setOnClickListener(this);
        }
        // Restores the option picked in an earlier panel, because the field is static.
        mark(videoPlaySpeedType);
    }

    /** Marks the option that plays at speed; a speed that no option has marks none. */
    public void setPlaySpeedByFloat(Float speed) {
        for (int i = 0; i < VIDEO_SPEEDS.length; i++) {
            // The null check sits inside the loop, so a null speed falls through to mark(0). The
            // match is exact float equality: 1.5f picks option 3, but 1.49f marks none.
            if (speed != null && VIDEO_SPEEDS[i] == speed) {
                videoPlaySpeedType = i + 1;
                mark(videoPlaySpeedType);
                return;
            }
        }
        // mark(0) clears every highlight but leaves videoPlaySpeedType unchanged, so the next
        // panel built still marks the old option.
        mark(0);
    }

    public void setPlayerDialogCallback(VideoSpeedCallback videoSpeedCallback) {
        this.videoSpeedCallback = videoSpeedCallback;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < items.length; i++) {
            // Matches the tapped view by identity; the loop runs on after a match, but only one
            // entry can be that view.
            if (items[i] != view) continue;
            videoPlaySpeedType = i + 1;
            mark(videoPlaySpeedType);
            if (videoSpeedCallback != null) {
                // Sends the table values for the tapped index. For example, the third view gives
                // 1.5f, 0.8f and the localized speed_1_5 text.
                videoSpeedCallback.onVideoSpeed(VIDEO_SPEEDS[i], DANMU_SPEEDS[i], KtxKt.language(mContext.getString(SIGNS[i])));
            }
        }
    }

    private void mark(int type) {
        for (int i = 0; i < items.length; i++) {
            // type counts from 1, so i + 1 == type paints exactly one row in the accent colour and
            // the rest white. A value of 0, or any value outside 1..5, leaves every row white.
            items[i].setTextColor(Color.parseColor(i + 1 == type ? "#FA5055" : "#FFFFFF"));
        }
    }

    /** Tells of a picked speed: the video's, the danmaku's and the option's label (e.g. "1.5X"). */
    public interface VideoSpeedCallback extends PlayerDialogCallback {
        void onVideoSpeed(Float videoSpeed, Float danmuSpeed, String speedSign);
    }

    /** One speed option. */
    public static class VideoSpeedPlay {
        public final float videoSpeed;
        public final float danmuSpeed;
        public final String speedSign;
        public final int speedType;
        public final String speedDesc;

        public VideoSpeedPlay(float videoSpeed, float danmuSpeed, String speedSign, int speedType, String speedDesc) {
            this.videoSpeed = videoSpeed;
            this.danmuSpeed = danmuSpeed;
            this.speedSign = speedSign;
            this.speedType = speedType;
            this.speedDesc = speedDesc;
        }
    }
}
