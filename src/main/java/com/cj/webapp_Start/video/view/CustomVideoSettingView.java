/*
 * A panel whose state is loaded by initData and then changed by taps. Every tap goes through
 * onClick, which forwards it only when the dialog's callback is a VideoMoreCallback. Selected
 * items turn PICKED red and the rest white: collect through setCollect, skip intro and outro and
 * auto-next through mark, and the picture fit through markShowType.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;
import com.jalvivo.mh.webapp_extensions.views.player.PlayerDialogCallback;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import io.saas.usyk7v.R;

/**
 * The player's "more" panel: collect, feedback, report, skip intro/outro, the picture's fit
 * (default, fill, stretch) and auto-play of the next episode. A downloaded video (isLocal) offers
 * no collect, feedback or report; a short video has no next episode to play.
 */
public class CustomVideoSettingView extends BasePlayerDialogView {
    /**
     * The colour of the selected text; unselected text is white.
     */
    private static final int PICKED = Color.parseColor("#FA5055");
    private boolean hasCollect;
    private boolean jumpHeadEnd;
    private int autoNext;
    private TextView[] showTypeViews;
    /**
     * This follows the order of showTypeViews: the scale view is the default fit, the match view
     * is full, and the fitxy view is match-full.
     */
    private static final int[] SHOW_TYPES = {GSYVideoType.SCREEN_TYPE_DEFAULT, GSYVideoType.SCREEN_TYPE_FULL, GSYVideoType.SCREEN_MATCH_FULL};

    public CustomVideoSettingView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getViewForRes() {
        return R.layout.dialog_video_more_view;
    }

    @Override
    protected void initView() {
        super.initView();
        showTypeViews = new TextView[]{contentView.findViewById(R.id.tv_video_height_width_scale_parent),
                contentView.findViewById(R.id.tv_video_height_width_match_parent), contentView.findViewById(R.id.tv_video_height_width_fitxy_parent)};
        // The panel itself handles every click through onClick.
        for (TextView view : showTypeViews) view.setOnClickListener(this);
        contentView.findViewById(R.id.ll_video_collect).setOnClickListener(this);
        contentView.findViewById(R.id.ll_feed_back).setOnClickListener(this);
        contentView.findViewById(R.id.ll_video_report).setOnClickListener(this);
        contentView.findViewById(R.id.rl_jump_head_end).setOnClickListener(this);
        contentView.findViewById(R.id.ll_play_type).setOnClickListener(this);
    }

    /** autoNext is the stored play type: 1 plays the next episode on its own, 0 doesn't. */
    public void initData(boolean isLocal, boolean hasCollect, boolean jumpHeadEnd, int showType, int autoNext, boolean isShortVideo) {
        int online = isLocal ? View.GONE : View.VISIBLE;
        contentView.findViewById(R.id.ll_video_collect).setVisibility(online);
        contentView.findViewById(R.id.ll_feed_back).setVisibility(online);
        contentView.findViewById(R.id.ll_video_report).setVisibility(online);
        // The auto-next row is hidden for short videos.
        contentView.findViewById(R.id.ll_play_type).setVisibility(isShortVideo ? View.GONE : View.VISIBLE);
        this.jumpHeadEnd = jumpHeadEnd;
        this.autoNext = autoNext;
        setCollect(hasCollect);
        // A showType outside SHOW_TYPES leaves all three fit options white.
        markShowType(showType);
        mark();
    }

    public void setCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
        contentView.findViewById(R.id.iv_video_has_collect_horz).setSelected(hasCollect);
        ((TextView) contentView.findViewById(R.id.tv_video_has_collect)).setTextColor(hasCollect ? PICKED : Color.WHITE);
    }

    private void mark() {
        ImageView jump = contentView.findViewById(R.id.iv_jump_head_end);
        jump.setSelected(jumpHeadEnd);
        ((TextView) contentView.findViewById(R.id.tv_jump_head_end)).setTextColor(jumpHeadEnd ? PICKED : Color.WHITE);
        ((TextView) contentView.findViewById(R.id.tv_play_video_next)).setTextColor(autoNext == 1 ? PICKED : Color.WHITE);
    }

    private void markShowType(int showType) {
        for (int i = 0; i < showTypeViews.length; i++) {
            showTypeViews[i].setTextColor(SHOW_TYPES[i] == showType ? PICKED : Color.WHITE);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a VideoMoreCallback, every tap is ignored, and even the toggles below keep their
        // state.
        if (!(playerDialogCallback instanceof VideoMoreCallback)) return;
        VideoMoreCallback callback = (VideoMoreCallback) playerDialogCallback;
        int id = view.getId();
        if (id == R.id.ll_video_collect) {
            // The current state goes out unchanged. The mark only changes when setCollect is
            // called again.
            callback.onClickVideoCollect(hasCollect);
        } else if (id == R.id.ll_feed_back) {
            callback.onClickFeedBack();
        } else if (id == R.id.ll_video_report) {
            callback.onClickReport();
        } else if (id == R.id.rl_jump_head_end) {
            // This toggle changes locally first, then is redrawn and reported.
            jumpHeadEnd = !jumpHeadEnd;
            mark();
            callback.onClickJumpHeadEnd(jumpHeadEnd);
        } else if (id == R.id.ll_play_type) {
            // Any value other than 1 becomes 1, so 0 or 2 turns auto-play on and 1 turns it off.
            autoNext = autoNext == 1 ? 0 : 1;
            mark();
            callback.onClickVideoAutoPlayNext(autoNext);
        } else {
            for (int i = 0; i < showTypeViews.length; i++) {
                if (showTypeViews[i] == view) {
                    // Only the tapped fit view gets the red mark, and its GSY type is reported.
                    markShowType(SHOW_TYPES[i]);
                    callback.onClickVideoHeightWidthType(SHOW_TYPES[i]);
                }
            }
        }
    }

    public interface VideoMoreCallback extends PlayerDialogCallback {
        void onClickVideoCollect(boolean hasCollect);

        void onClickFeedBack();

        void onClickReport();

        void onClickJumpHeadEnd(boolean isJump);

        void onClickVideoHeightWidthType(int showType);

        void onClickVideoAutoPlayNext(int autoNext);
    }
}
