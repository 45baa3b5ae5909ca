/*
 * Shows episodes in a RecyclerView, each row with a title, the episode number followed by 期, and a
 * rounded cover image. It keeps one selected index, whose title is drawn red while the other
 * titles are white. setmList loads the data and preselects the row whose episode id matches. A tap
 * on the row that is already selected reports onCancel; a tap on any other row moves the
 * selection, redraws every row and reports onSelected with the new position and item. The selected
 * index is shared by binding and by the click handler in the inner ViewHolder.
 */
package com.cj.webapp_Start.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cj.module_base.bean.CustomVideoEpisodesData;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.List;

public class CustomVarietySelectEpisodeAdapter extends RecyclerView.Adapter<CustomVarietySelectEpisodeAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setmList is called.
     */
    List<CustomVideoEpisodesData> mList = new ArrayList<>();
    private Context mContext;
    private ClickListener onClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setmList or a tap changes it.
     */
    private int selectionPoisition = 0;

    public CustomVarietySelectEpisodeAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    /**
     * The first item whose episode id equals the given id becomes selected. If none matches, the
     * earlier index stays, for example 0 on a fresh adapter. The index is set before the list is
     * swapped, so the single notify redraws with both changes.
     */
    public void setmList(List<CustomVideoEpisodesData> mList, String episodeId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getEpisodeId().equals(episodeId)) {
                selectionPoisition = i;
                break;
            }
        }
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_variety_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomVideoEpisodesData videoData = mList.get(position);
        // The selected row gets #FA5055 and every other row gets #FFFFFF, so rebinding after a
        // selection change recolours both the old row and the new one.
        holder.tvVarietySelectEpisodeTitle.setTextColor(Color.parseColor(position == selectionPoisition ? "#FA5055" : "#FFFFFF"));
        holder.tvVarietySelectEpisodeTitle.setText(videoData.getMediaName());
        holder.tvVarietySelectEpisodeDate.setText(videoData.getEpisode() + "期");
        // RoundedCorners(25) rounds the cover by 25 pixels, and the image loads through the
        // adapter's own context.
        Glide.with(mContext).load(videoData.getHorizontalSmallCoverImgUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(25))).into(holder.ivVarietySelectEpisodeCover);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvVarietySelectEpisodeTitle;
        TextView tvVarietySelectEpisodeDate;
        ImageView ivVarietySelectEpisodeCover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvVarietySelectEpisodeTitle = itemView.findViewById(R.id.tv_select_variety_episode_title);
            tvVarietySelectEpisodeDate = itemView.findViewById(R.id.tv_select_variety_episode_date);
            ivVarietySelectEpisodeCover = itemView.findViewById(R.id.iv_select_variety_episode_cover);

            // The position is read when the tap happens, so a row that was rebound to another slot
            // still reports its current index.
            itemView.setOnClickListener(view -> {
                if (selectionPoisition == getAdapterPosition()) {
                    if (onClickListener != null) {
                        onClickListener.onCancel();
                    }
                } else {
                    // Storing the new index before notifying lets the full redraw clear the old
                    // highlight and draw the new one.
                    selectionPoisition = getAdapterPosition();
                    notifyDataSetChanged();

                    if (onClickListener != null) {
                        onClickListener.onSelected(selectionPoisition, mList.get(selectionPoisition));
                    }
                }
            });
        }
    }

    /**
     * onSelected gets the adapter position and the episode at that index. onCancel takes no
     * arguments.
     */
    public interface ClickListener {
        void onSelected(int position, CustomVideoEpisodesData episodesData);

        void onCancel();
    }
}
