/*
 * Shows recommended short videos as a list of cards, each with a name, play count, formatted
 * duration and cover image. setmList swaps in the data and onBindViewHolder fills each card.
 * stringForTime turns the duration in seconds into a clock string. A tap writes the row index into
 * the static VideoShortUpUserInfoLayout.SELECT_POSITION, redraws the list and passes that index to
 * onSelected. This adapter never calls onCancel.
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

import com.cj.module_base.bean.ShortVideoRecommendData;
import com.cj.webapp_Start.video.util.DecUtils;
import com.cj.webapp_Start.video.view.VideoShortUpUserInfoLayout;
import com.jalvivo.mh.webapp_extensions.matisse.internal.entity.SelectionSpec;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class CustomShortVideoRecommendListAdapter extends RecyclerView.Adapter<CustomShortVideoRecommendListAdapter.ViewHolder> {
    /**
     * 点击事件Listener
     */
    private ClickListener onClickListener;

    List<ShortVideoRecommendData> mList = new ArrayList<>();
    private Context mContext;

    private String imgHost;

    public CustomShortVideoRecommendListAdapter(Context context) {
        this.mContext = context;

    }

    public interface ClickListener {
        void onSelected(int position);

        void onCancel();
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The list reference is kept as given, and imgHost is stored alongside it.
     */
    public void setmList(List<ShortVideoRecommendData> mList, String imgHost) {
        this.mList = mList;
        this.imgHost = imgHost;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_recommend_video_list_horizion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShortVideoRecommendData data = mList.get(position);
        holder.tvRecommendName.setText(data.getVideoName());
        // Concatenating with an empty string turns the count into text before it reaches setText.
        holder.tvRecommendPlayCount.setText(""+(data.getPlayCount()));
        holder.tvDuration.setText(stringForTime(data.getDuration()));
        // The cover is loaded through the image engine held by SelectionSpec. The last argument is
        // DecUtils.isDecript of the same cover value.
        SelectionSpec.getInstance().imageEngine.load(mContext, holder.ivRecommendCover, data.getCoverImg(), DecUtils.isDecript(data.getCoverImg()));
    }


    /**
     * Durations of zero or less, or of a full day (86400 s) or more, give "00:00". Otherwise hours
     * appear only when they are non-zero. For example, 125 s gives 2 minutes and 5 seconds, so
     * "02:05". 3725 s gives 1 hour, 2 minutes and 5 seconds, so "1:02:05".
     */
    public String stringForTime(long timeInSeconds) {
        final int timeMs = (int) (timeInSeconds * 1000);
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder();
        // Each call creates a new Formatter that writes into its own StringBuilder, so output from
        // earlier calls does not accumulate.
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView tvRecommendName;
       TextView tvRecommendPlayCount;
       TextView tvDuration;
       ImageView ivRecommendCover;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
           tvRecommendName = itemView.findViewById(R.id.tv_orien_recommend_name);
           tvRecommendPlayCount = itemView.findViewById(R.id.tv_orien_recommend_playCount);
           tvDuration = itemView.findViewById(R.id.tv_orien_recommend_duration);
            ivRecommendCover = itemView.findViewById(R.id.iv_recommend_cover);
            itemView.setOnClickListener(view -> {
                // Unlike the other adapters here, a tap on the row already chosen still reports
                // onSelected again.
                VideoShortUpUserInfoLayout.SELECT_POSITION = getAdapterPosition();
                notifyDataSetChanged();
                if (onClickListener != null) {
                    onClickListener.onSelected(VideoShortUpUserInfoLayout.SELECT_POSITION);
                }
            });
        }
    }
}
