/*
 * One panel serves two layouts and is rebuilt on each setAdapterByVideoType call. Variety shows
 * get a vertical list and return early. Other types are cut into numbered groups keyed by index
 * divided by GROUP_SIZE, shown as a five-column grid with a tab row. Every pick goes through pick,
 * which closes the panel through dialogFrameLayout before anything is played.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.CustomVideoEpisodesData;
import com.cj.module_base.bean.VideoPlayInfoData;
import com.cj.webapp_Start.video.adapter.CustomTelePlayCartonSelectEpisodeAdapter;
import com.cj.webapp_Start.video.adapter.CustomTelePlayCartonSelectEpisodeHorizonAdapter;
import com.cj.webapp_Start.video.adapter.CustomVarietySelectEpisodeAdapter;
import com.cj.webapp_Start.video.nativeview.CustomVideoPlayerNativeView;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.saas.usyk7v.R;

/**
 * The episode picker over the player. A variety show (show type 1) lists its issues; a series or
 * cartoon shows its episodes as a grid, GROUP_SIZE to a tab. Picking an episode other than the
 * playing one asks the page to play it and closes the panel.
 */
public class CustomVideoSelectEpisodeView extends BasePlayerDialogView {
    private static final int GROUP_SIZE = 30;
    private RecyclerView tabList;
    private RecyclerView episodeList;

    public CustomVideoSelectEpisodeView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getViewForRes() {
        return R.layout.dialog_video_select_episode_view;
    }

    @Override
    protected void initView() {
        super.initView();
        tabList = contentView.findViewById(R.id.horiz_listview);
        episodeList = contentView.findViewById(R.id.rv_recycler_select_episode);
        // Only the tab row is fixed here; the episode list gets its layout manager per show type.
        tabList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
    }

    public void setAdapterByVideoType(VideoPlayInfoData playInfo, ArrayList<CustomVideoEpisodesData> episodes, CustomPlayerDialogFrameLayout dialogFrameLayout,
                                      CustomVideoPlayerNativeView nativeView, boolean isLocal) {
        String current = playInfo.getCurrentEpisode();
        if (playInfo.getCurrentShowType() == 1) {
            tabList.setVisibility(View.GONE);
            episodeList.setLayoutManager(new LinearLayoutManager(mContext));
            CustomVarietySelectEpisodeAdapter adapter = new CustomVarietySelectEpisodeAdapter(mContext);
            adapter.setOnClickListener(new CustomVarietySelectEpisodeAdapter.ClickListener() {
                @Override
                public void onSelected(int position, CustomVideoEpisodesData episode) {
                    pick(episode, playInfo, dialogFrameLayout, nativeView);
                }

                @Override
                public void onCancel() {
                    // Cancelling only closes the panel.
                    dialogFrameLayout.dismissView(false);
                }
            });
            // The playing episode's id is passed so that the adapter can mark it.
            adapter.setmList(episodes, playInfo.getCurrentEpisodeId());
            episodeList.setAdapter(adapter);
            return;
        }
        HashMap<Integer, ArrayList<CustomVideoEpisodesData>> groups = new HashMap<>();
        for (int i = 0; i < episodes.size(); i++) {
            // Episodes 0 to 29 fall into group 0 and 30 to 59 into group 1, so 61 episodes make
            // groups 0, 1 and 2.
            groups.computeIfAbsent(i / GROUP_SIZE, key -> new ArrayList<>()).add(episodes.get(i));
        }
        episodeList.setLayoutManager(new GridLayoutManager(mContext, 5));
        CustomTelePlayCartonSelectEpisodeAdapter adapter = new CustomTelePlayCartonSelectEpisodeAdapter(mContext);
        adapter.setOnClickListener((position, episode) -> pick(episode, playInfo, dialogFrameLayout, nativeView));
        CustomTelePlayCartonSelectEpisodeHorizonAdapter tabs = new CustomTelePlayCartonSelectEpisodeHorizonAdapter(mContext);
        // Choosing a tab swaps the grid to that group and still passes current for marking.
        tabs.setOnClickListener((position, group) -> adapter.setmList(group, current));
        tabs.setResMap(groups, current);
        List<CustomVideoEpisodesData> shown = tabs.getSelectCustomVideoEpisodesDataList(current);
        // The grid opens on the tab adapter's list for the current episode. When that is null it
        // opens on group 0, or on an empty list when there are no episodes.
        adapter.setmList(shown != null ? shown : groups.getOrDefault(0, new ArrayList<>()), current);
        // With 30 or fewer episodes there is a single group, so the tab row stays hidden.
        tabList.setVisibility(groups.size() > 1 ? View.VISIBLE : View.GONE);
        tabList.setAdapter(tabs);
        episodeList.setAdapter(adapter);
    }

    private void pick(CustomVideoEpisodesData episode, VideoPlayInfoData playInfo, CustomPlayerDialogFrameLayout dialogFrameLayout, CustomVideoPlayerNativeView nativeView) {
        // The panel closes first. Picking the episode already playing only closes it.
        dialogFrameLayout.dismissView(false);
        if (!episode.getEpisodeId().equals(playInfo.getCurrentEpisodeId())) {
            nativeView.onClickRecommendListItem(episode.getEpisodeId());
        }
    }
}
