/*
 * Lists the playable resolution labels, highlights the chosen one and adds a tip under the 1080p
 * and 720p labels. setmList finds the starting selection by pairing each row's localized label
 * with the resolution code passed in. onBindViewHolder compares labels against the same localized
 * strings to pick the tip. It uses the 720p switch and level copied from VideoUserInfo in the
 * constructor, along with the isShortVideo flag. A tap on a new row moves the selection, redraws
 * all rows and calls onSelected; a tap on the current row calls onCancel.
 */
package com.cj.webapp_Start.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.util.KtxKt;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.List;

public class CustomResolutionAdapter extends RecyclerView.Adapter<CustomResolutionAdapter.ViewHolder> {
    ClickListener onClickListener;
    List<String> mList = new ArrayList<>();
    /**
     * Index of the highlighted row. It stays 0 until setmList finds a match or a row is tapped.
     */
    private int selection = 0;
    /**
     * This switch and the level below are copied as primitives at construction, so the tip logic
     * uses the values they had then.
     */
    private boolean currentUser720PSwitch;
    private int currentUserGradle720;
    private boolean isShortVideo;
    public CustomResolutionAdapter(VideoUserInfo videoUserInfo,boolean isShortVideo){
        this.currentUser720PSwitch = videoUserInfo.isCurrentUser720PSwitch();
        this.currentUserGradle720 = videoUserInfo.getCurrentUserGradle720();
        this.isShortVideo = isShortVideo;
    }

    public interface ClickListener {
        void onSelected(int position);
        void onCancel();
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The resolution code must be an upper-case form such as "720P". Each label is compared with
     * KtxKt.language of the matching string resource. For example, with resolution "720P" and the
     * localized 720p label at index 1, the loop stops at i = 1 and selection becomes 1. If no row
     * matches, selection keeps its previous value.
     */
    public void setmList(Context context,List<String> mList,String resolution) {
        for (int i = 0;i < mList.size();i++){
            if (mList.get(i).equals(KtxKt.language(context.getString(R.string.gradle_1080p)))
                    && resolution.equals(("1080P")) ){
                selection = i;
                break;
            }
            if (mList.get(i).equals(KtxKt.language(context.getString(R.string.gradle_720p)))
                    && resolution.equals(("720P")) ){
                selection = i;
                break;
            }
            if (mList.get(i).equals(KtxKt.language(context.getString(R.string.gradle_480p)))
                    && resolution.equals(("480P")) ){
                selection = i;
                break;
            }

            if (mList.get(i).equals(KtxKt.language(context.getString(R.string.gradle_540p)))
                    && resolution.equals(("540P")) ){
                selection = i;
                break;
            }

            if (mList.get(i).equals(KtxKt.language(context.getString(R.string.gradle_360p)))
                    && resolution.equals(("360P")) ){
                selection = i;
                break;
            }
        }
        // The list is stored only after the scan. The rows are then redrawn so the selection
        // colour appears on the matched row.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvResolution.setText(mList.get(position));
        // Labels are matched by their localized text, so these flags depend on the same
        // KtxKt.language strings that setmList uses.
        boolean isGradle1080p = mList.get(position).equals(KtxKt.language(holder.itemView.getContext().getString(R.string.gradle_1080p)));
        boolean isGradle720p = mList.get(position).equals(KtxKt.language(holder.itemView.getContext().getString(R.string.gradle_720p)));
        // In this branch the 1080p tip text is always set, but it is shown only for long videos
        // and hidden for short videos.
        if(isGradle1080p){
            if (!isShortVideo){
                holder.tvResolutionTip.setVisibility(View.VISIBLE);
            }else {
                holder.tvResolutionTip.setVisibility(View.GONE);
            }
            holder.tvResolutionTip.setText(KtxKt.language(holder.itemView.getContext().getString(R.string.only_vip)));
        }else if(isGradle720p && !currentUser720PSwitch){
            if (currentUserGradle720 == 0){
                holder.tvResolutionTip.setVisibility(View.GONE);
                return;
            }else {
                holder.tvResolutionTip.setVisibility(View.VISIBLE);
                holder.tvResolutionTip.setText("LV."+currentUserGradle720+KtxKt.language(holder.itemView.getContext().getString(R.string.open_pop)));
            }
        }else {

            holder.tvResolutionTip.setVisibility(View.GONE);
        }
        // The chosen row is drawn in the highlight colour and every other row in white.
        if (position == selection) {
            holder.tvResolution.setTextColor(Color.parseColor("#FA5055"));
        } else {
            holder.tvResolution.setTextColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvResolution;
        TextView tvResolutionTip;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvResolution = itemView.findViewById(R.id.tv_video_resolution);
            tvResolutionTip = itemView.findViewById(R.id.tv_video_resolution_vip_tip);
            itemView.setOnClickListener(view -> {
                // getAdapterPosition is read at tap time, so the index matches the row's current
                // place in the list.
                if (selection == getAdapterPosition()) {
                    if (onClickListener != null) {
                        onClickListener.onCancel();
                    }
                }else {
                    selection = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        onClickListener.onSelected(selection);
                    }
                }
            });
        }
    }
}
