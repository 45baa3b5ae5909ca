/*
 * Lists share targets in a RecyclerView, each row showing a platform name and an icon that Glide
 * loads from a resource id. A tap on a row redraws the list and passes the tapped row's
 * VideoShareData to the listener, if one is set.
 */
package com.cj.webapp_Start.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cj.module_base.bean.VideoShareData;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.List;

public class CustomVideoShareAdapter extends RecyclerView.Adapter<CustomVideoShareAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so the adapter shows no rows before setmList.
     */
    List<VideoShareData> mList = new ArrayList<>();
    private Context mContext;
    private ClickListener onClickListener;

    public CustomVideoShareAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    /**
     * Keeps the given list object as the backing data and redraws every row. A null list would
     * fail later in getItemCount.
     */
    public void setmList(List<VideoShareData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_share_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoShareData shareData = mList.get(position);
        holder.tvShareName.setText(shareData.getPlatformName());
        // The value is turned into an Integer so Glide treats it as a drawable resource id, not as
        // a URL string. A value that cannot be parsed as an integer throws here.
        Glide.with(mContext).load(Integer.valueOf(shareData.getResValue())).into(holder.ivShareIcon);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivShareIcon;
        TextView tvShareName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvShareName = itemView.findViewById(R.id.tv_share_item_name);
            ivShareIcon = itemView.findViewById(R.id.iv_share_item_image);

            // getLayoutPosition picks the item at the row's position in the current layout when
            // the tap happens.
            itemView.setOnClickListener(view -> {
                notifyDataSetChanged();
                if (onClickListener != null) {
                    onClickListener.onSelected(mList.get(getLayoutPosition()));
                }
            });
        }
    }

    /**
     * onSelected receives the tapped share item and nothing else; onCancel takes no arguments.
     */
    public interface ClickListener {
        void onSelected(VideoShareData shareData);

        void onCancel();
    }
}
