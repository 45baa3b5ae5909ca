/*
 * Builds a player overlay for the end of a short video. The constructor inflates the layout and
 * looks up every child view, and the caller then fills it through initData. The overlay has two
 * arrangements, one for vertical and one for full screen, and showOnWindowChange switches between
 * them. The click setters forward each button press to a CustomPlayerControllerCallBack. The like
 * and collect counters are kept in fields so that setLike and setCollect can step the shown
 * numbers without another initData call.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cj.module_base.bean.ShortVideoRecommendData;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.KtxKt;
import com.cj.webapp_Start.video.adapter.CustomShortVideoRecommendListAdapter;

import io.saas.usyk7v.R;

import java.util.List;

public class VideoShortUpUserInfoLayout extends RelativeLayout {
    private Context context;
    private View rootView;
    private ImageView ivBack;
    private LinearLayout llShortReplay;
    private LinearLayout llShortShare;
    private LinearLayout llShortVertical;
    private TextView tvRecText;
    private LinearLayout llTop;
    private TextView tvTopTitle;
    private ImageView ivOrUserAvatar;
    private TextView tvOrUserName;
    private TextView tvOrUserFans;
    private RelativeLayout rlOrAtttent;
    private LinearLayout llOrShortReplay;
    private LinearLayout llOrShorLike;
    private LinearLayout llOrShortCollect;
    private LinearLayout llOrShortShare;
    private TextView tvOrShortLikeCount;
    private TextView tvOrShortCollectCount;
    private TextView tvOrUserAttent;
    private LinearLayout llOrShortLayout;
    private ImageView ivOrienLike;
    private ImageView ivOrienCollect;
    private RecyclerView horizontalRecyclerView;
    private CustomShortVideoRecommendListAdapter customShortVideoRecommendListAdapter;
    /**
     * Raw list that backs the current recommend adapter; onSelected reads clicked items from it
     * and casts them to ShortVideoRecommendData.
     */
    private List recommendList;

    public VideoShortUpUserInfoLayout(Context context) {
        super(context);
        this.context = context;
        // Inflating with a null parent drops the root attributes of the XML, so the MATCH_PARENT
        // params passed to addView below decide the size.
        rootView =  LayoutInflater.from(context).inflate(R.layout.video_short_up_user_info_layout,null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView,layoutParams);
        initRootView();
    }

    private void initRootView() {
        ivBack = rootView.findViewById(R.id.thumb_back);
        llShortReplay = rootView.findViewById(R.id.ll_video_short_replay);
        llShortShare = rootView.findViewById(R.id.ll_video_short_share);
        llShortVertical = rootView.findViewById(R.id.ll_short_vertical_layout);
        tvRecText = rootView.findViewById(R.id.tv_rec_text);
        llTop = rootView.findViewById(R.id.ll_short_layout_top);
        tvTopTitle = rootView.findViewById(R.id.tv_short_layout_top_title);
        ivOrUserAvatar = rootView.findViewById(R.id.iv_orien_user_avatar);
        tvOrUserName = rootView.findViewById(R.id.tv_orien_user_name);
        tvOrUserFans = rootView.findViewById(R.id.tv_orien_user_fans);
        rlOrAtttent = rootView.findViewById(R.id.rl_short_orien_attent);
        llOrShortReplay = rootView.findViewById(R.id.ll_orien_video_short_replay);
        llOrShorLike = rootView.findViewById(R.id.ll_orien_video_short_like);
        llOrShortCollect = rootView.findViewById(R.id.ll_orien_video_short_collect);
        llOrShortShare = rootView.findViewById(R.id.ll_orien_video_short_share);
        tvOrShortLikeCount = rootView.findViewById(R.id.tv_orien_video_short_like_count);
        tvOrShortCollectCount = rootView.findViewById(R.id.tv_orien_video_short_collect_count);
        tvOrUserAttent = rootView.findViewById(R.id.tv_atten_orient_text);
        llOrShortLayout = rootView.findViewById(R.id.ll_short_orientation_layout);
        ivOrienLike = rootView.findViewById(R.id.iv_orien_video_short_like);
        ivOrienCollect = rootView.findViewById(R.id.iv_orien_video_short_collect);
        horizontalRecyclerView = rootView.findViewById(R.id.horiz_short_listview);
        // The recommend label stays hidden until setRecommendList gets a non-empty list.
        tvRecText.setVisibility(INVISIBLE);
        //获取布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置RecyclerView管理器的样式是**水平排列
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置layoutManager 为水平排列
        horizontalRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the horizontal strip scrolls by itself and does not
        // pass its scroll to a parent.
        horizontalRecyclerView.setNestedScrollingEnabled(false);
        TextView viewReset = rootView.findViewById(R.id.tvReset);
        // Each static label is replaced by its own text run through KtxKt.language, so what the
        // XML holds is used as the key.
        viewReset.setText(KtxKt.language(viewReset.getText().toString()));
        TextView viewShare = rootView.findViewById(R.id.tvShare);
        viewShare.setText(KtxKt.language(viewShare.getText().toString()));
        TextView viewSha = rootView.findViewById(R.id.tvSha);
        viewSha.setText(KtxKt.language(viewSha.getText().toString()));
        TextView viewChong = rootView.findViewById(R.id.tvChong);
        viewChong.setText(KtxKt.language(viewChong.getText().toString()));
        tvOrUserAttent.setText(KtxKt.language(tvOrUserAttent.getText().toString()));
        tvRecText.setText(KtxKt.language(tvRecText.getText().toString()));
    }

    /**
     * Shows the uploader, title, counts and like or collect state in one pass, and seeds the
     * counters that setLike and setCollect later change. hasCollection chooses the follow text,
     * not the collect icon; isCollection chooses that icon.
     */
    public void initData(String title, String upUserHead, String upUserName, boolean hasCollection
            , boolean hideAttent, int collectCount, int supportCount, int fansCount, boolean isSupport, boolean isCollection) {
        // Circle-cropped avatar with the default head image as placeholder, cached at every disk
        // level and loaded at high priority.
        Glide.with(context).load(upUserHead).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.head_img_default).priority(Priority.HIGH).into(ivOrUserAvatar);
        Glide.with(context).load(isSupport ? R.mipmap.player_ic_like_yes : R.mipmap.player_ic_like_no).into(ivOrienLike);
        Glide.with(context).load(isCollection ? R.mipmap.player_ic_collest_yes : R.mipmap.player_ic_collest_no).into(ivOrienCollect);
        tvOrUserName.setText(upUserName);
        // The fans count is joined to the translated suffix with no space, so 25 gives "25"
        // followed right away by the suffix text.
        tvOrUserFans.setText(fansCount + KtxKt.language(getResources().getString(R.string.user_fans)));
        tvTopTitle.setText(title);
        tvOrShortLikeCount.setText(supportCount + "");
        tvOrShortCollectCount.setText(collectCount + "");
        // When hideAttent is true, the follow button is removed from layout instead of only being
        // made invisible.
        rlOrAtttent.setVisibility(hideAttent ? GONE : VISIBLE);
        tvOrUserAttent.setText(KtxKt.language(getResources().getString(hasCollection ? R.string.is_fellow : R.string.no_fellow)));
        // 设置数据
        this.collectCount = collectCount;
        this.likeCount = supportCount;
    }

    public static int SELECT_POSITION;
    /**
     * true means full screen: the full-screen actions and the top title are shown, the vertical
     * block is hidden, and the top bar gets a 40 px left margin. false turns all of this back.
     */
    public void showOnWindowChange(boolean isSCreen) {
        llShortVertical.setVisibility(isSCreen ? GONE : VISIBLE);
        llOrShortLayout.setVisibility(isSCreen ? VISIBLE : GONE);
        tvTopTitle.setVisibility(isSCreen ? VISIBLE : GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTop.getLayoutParams();
        // The margin is changed on the existing params object and is applied on the next layout
        // pass.
        layoutParams.setMargins(isSCreen ? 40 : 0,0, 0, 0);
    }
    public void setAttent(boolean isFolloerAuthor) {
        tvOrUserAttent.setText(KtxKt.language(getResources().getString(isFolloerAuthor ? R.string.is_fellow : R.string.no_fellow)));
    }
    /**
     * Both counters start at -1 until initData sets them, so setLike(true) before initData shows
     * 0.
     */
    private int collectCount = -1;
    private int likeCount = -1;

    /**
     * An empty list only hides the label and returns, which leaves any adapter set earlier in
     * place. A non-empty list gets a new adapter every time. Call setClickListener after this
     * method, because it attaches only to the adapter that exists at that moment.
     */
    public void setRecommendList(List list,String serieId) {
        if (list.size() == 0) {
            tvRecText.setVisibility(INVISIBLE);
            return;
        } else
            tvRecText.setVisibility(VISIBLE);
        //设置适配器
        customShortVideoRecommendListAdapter = new CustomShortVideoRecommendListAdapter(getContext());
        recommendList = list;
        customShortVideoRecommendListAdapter.setmList(recommendList,serieId);
        horizontalRecyclerView.setAdapter(customShortVideoRecommendListAdapter);
    }

    public void setClickListener(CustomPlayerControllerCallBack customPlayerControllerCallBack) {
        // If no recommend list has been set yet, there is no adapter and this call does nothing.
        if (customShortVideoRecommendListAdapter != null) {
            customShortVideoRecommendListAdapter.setOnClickListener(new CustomShortVideoRecommendListAdapter.ClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSelected(int position) {
                    try {
                        // Positions past the end of the list are ignored. A failure such as an
                        // item that is not ShortVideoRecommendData is caught and only printed.
                        if (position < recommendList.size()) {
                            ShortVideoRecommendData data = (ShortVideoRecommendData) recommendList.get(position);
                            if (customPlayerControllerCallBack != null) {
                                // The order matters here: the callback first leaves full screen,
                                // then the overlay hides, and only after that does the callback
                                // get the chosen video id.
                                customPlayerControllerCallBack.onBackClick(true);
                                setViewGone();
                                customPlayerControllerCallBack.onClickRecommendListItem(data.getVideoId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Adds or removes one like on the local counter and swaps the icon. Each call changes the
     * count, so calling it twice with the same flag counts twice.
     */
    public void setLike(boolean isSupport) {
        likeCount += isSupport ? 1 : -1;
        tvOrShortLikeCount.setText(likeCount + "");
        Glide.with(context).load(isSupport ? R.mipmap.player_ic_like_yes : R.mipmap.player_ic_like_no).into(ivOrienLike);
    }

    /**
     * Works the same as setLike, but for the collect counter and its icon.
     */
    public void setCollect(boolean isSupport) {
        collectCount += isSupport ? 1 : -1;
        tvOrShortCollectCount.setText(collectCount + "");
        Glide.with(context).load(isSupport ? R.mipmap.player_ic_collest_yes : R.mipmap.player_ic_collest_no).into(ivOrienCollect);
    }
    /**
     * Wires every button to the callback. Each handler returns early if the callback is null. The
     * back button always passes true to onBackClick.
     */
    public void setClick(CustomPlayerControllerCallBack customPlayerControllerCallBack
            , boolean isFullScreen) {
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onBackClick(true);
            }
        });
        llOrShortReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onRePlay();
                // The overlay hides itself after asking for a replay, so the replaying video is
                // not covered.
                setViewGone();
            }
        });
        llShortReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onRePlay();
                setViewGone();
            }
        });
        llShortShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onCLickShare();
            }
        });
        llOrShorLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onClickShortLike();
            }
        });
        llOrShortCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onClickShortCollect();
            }
        });

        llOrShortShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onCLickShare();
            }
        });

        rlOrAtttent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customPlayerControllerCallBack == null) return;
                customPlayerControllerCallBack.onClickUpUserAttent();

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While visible, the overlay takes every touch so the player underneath gets none. Once
        // hidden, the default handling applies.
        return getVisibility() == VISIBLE ? true : super.onTouchEvent(event);
    }
    /**
     * Hides both the inflated root and this container. setViewVisible shows both again, so the two
     * must be used as a pair.
     */
    public void setViewGone() {
        rootView.setVisibility(GONE);
        setVisibility(GONE);
    }
    public void setViewVisible(){
        rootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

}
