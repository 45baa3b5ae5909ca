/*
 * Shows the episode groups of a series as tabs, each labelled with its first and last episode, and
 * tracks which group holds the current episode. The groups arrive as a HashMap whose Integer keys
 * also serve as adapter positions, so the keys must run from 0 to size minus 1. setResMap stores
 * the map and selects the group that contains the given episode.
 * getSelectCustomVideoEpisodesDataList returns that group. A tap on another tab moves the
 * selection, redraws and passes the group to onSelected.
 */
package com.cj.webapp_Start.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.CustomVideoEpisodesData;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomTelePlayCartonSelectEpisodeHorizonAdapter extends RecyclerView.Adapter<CustomTelePlayCartonSelectEpisodeHorizonAdapter.ViewHolder> {
    /**
     * 点击事件Listener
     */
    private ClickListener onClickListener;

    /**
     * The key is the tab position and the value is the list of episodes in that tab. The map is
     * null until setResMap runs, so getItemCount and the lookup method need it set first.
     */
    private HashMap<Integer,ArrayList<CustomVideoEpisodesData>> mEpisodesDataMaps;
    private int selectPosition = 0;
    private Context mContext;
    public CustomTelePlayCartonSelectEpisodeHorizonAdapter(Context context){
        this.mContext = context;
    }

    public interface ClickListener {
        void onSelected(int position, ArrayList<CustomVideoEpisodesData> episodes);
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setResMap(HashMap<Integer,ArrayList<CustomVideoEpisodesData>> hashMap,String episode) {
        mEpisodesDataMaps = hashMap;
        // The scan does not stop at a match. If the episode appears in more than one group, the
        // last group visited wins. With no match, selectPosition keeps its old value.
        for (Integer integer : mEpisodesDataMaps.keySet()){
            ArrayList<CustomVideoEpisodesData> customVideoEpisodesDataList = mEpisodesDataMaps.get(integer);
            for (int i = 0;i < customVideoEpisodesDataList.size();i++){
                if (customVideoEpisodesDataList.get(i).getEpisode().equals(episode)){
                    selectPosition = integer;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first group visited that contains the episode, or null when none does.
     */
    public ArrayList<CustomVideoEpisodesData> getSelectCustomVideoEpisodesDataList(String episode){
        for (Integer integer : mEpisodesDataMaps.keySet()){
            ArrayList<CustomVideoEpisodesData> customVideoEpisodesDataList = mEpisodesDataMaps.get(integer);
            for (int i = 0;i < customVideoEpisodesDataList.size();i++){
                if (customVideoEpisodesDataList.get(i).getEpisode().equals(episode)){
                    return customVideoEpisodesDataList;
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_teleplay_carton_episode_horizion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is used as the map key, so a missing key gives null here.
        ArrayList<CustomVideoEpisodesData> data = mEpisodesDataMaps.get(position);
        if (selectPosition == position) {
            holder.tvSelectEpisodeHorizion.setTextColor(Color.parseColor("#FA5055"));
        } else {
            holder.rlItemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shap_teleplay_carton_episode_text_def_bg));
            holder.tvSelectEpisodeHorizion.setTextColor(Color.parseColor("#666666"));
        }
        // Each group must be non-empty. For example, a group holding episodes "1" to "30" is
        // labelled "1-30".
        holder.tvSelectEpisodeHorizion.setText(data.get(0).getEpisode()+"-"+data.get(data.size()-1).getEpisode());
    }

    @Override
    public int getItemCount() {
        return mEpisodesDataMaps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSelectEpisodeHorizion;
        RelativeLayout rlItemLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSelectEpisodeHorizion = itemView.findViewById(R.id.tv_episode_horizion_text);
            rlItemLayout = itemView.findViewById(R.id.rl_item_layout);
            itemView.setOnClickListener(view -> {
                // Tapping the current tab is ignored, so onSelected fires only when the selection
                // changes.
                if (selectPosition == getAdapterPosition()) {
                    return;
                }else {
                    selectPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        onClickListener.onSelected(selectPosition,mEpisodesDataMaps.get(selectPosition));
                    }
                }
            });
        }
    }
}
