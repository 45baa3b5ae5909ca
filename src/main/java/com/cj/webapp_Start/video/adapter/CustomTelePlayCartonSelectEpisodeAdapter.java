/*
 * Shows the episodes of a series as a list of cells. Each cell can carry up to two corner badges,
 * and the chosen episode gets a marker. setmList picks the starting selection by matching episode
 * names. onBindViewHolder draws the badges from the Gson-parsed cornerList entries and colours the
 * chosen cell. A tap on another cell moves the selection, redraws and passes both the index and
 * its data to onSelected; a tap on the chosen cell does nothing.
 */
package com.cj.webapp_Start.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.module_base.bean.CustomVideoEpisodesData;
import com.google.gson.internal.LinkedTreeMap;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomTelePlayCartonSelectEpisodeAdapter extends RecyclerView.Adapter<CustomTelePlayCartonSelectEpisodeAdapter.ViewHolder> {
    /**
     * 点击事件Listener
     */
    private ClickListener onClickListener;

    List<CustomVideoEpisodesData> mList = new ArrayList<>();
    /**
     * Index of the current episode. It stays at its previous value, 0 at first, when setmList
     * finds no matching name.
     */
    private int selection = 0;
    private Context mContext;

    public CustomTelePlayCartonSelectEpisodeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public interface ClickListener {
        void onSelected(int position, CustomVideoEpisodesData episode);

    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The scan stops at the first item whose episode equals the given name, so with duplicate
     * names the earliest one wins. Each item's getEpisode must be non-null, or the equals call
     * throws.
     */
    public void setmList(List<CustomVideoEpisodesData> mList, String episode) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getEpisode().equals(episode)) {
                selection = i;
                break;
            }
        }
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_teleplay_carton_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomVideoEpisodesData data = mList.get(position);
        // A null or empty cornerList hides both badges.
        if (data.getCornerList() == null || data.getCornerList().size() == 0) {
            holder.tvCorner1.setVisibility(View.GONE);
            holder.tvCorner2.setVisibility(View.GONE);
        }else {
            holder.tvCorner1.setVisibility(View.VISIBLE);
            // Each entry is cast to Gson's LinkedTreeMap and read by the keys "corner" and
            // "cornerColor". Entries past the second are not shown.
            Map map = (LinkedTreeMap)data.getCornerList().get(0);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // The radii array holds x,y pairs for top-left, top-right, bottom-right and
            // bottom-left. With two badges, the first rounds only its top-left corner and the
            // second only its top-right, so together they form one strip. A lone badge rounds both
            // top corners.
            if (data.getCornerList().size() > 1){
                gradientDrawable.setCornerRadii(new float[]{30,30,0,0,0,0,0,0});
            }else {
                gradientDrawable.setCornerRadii(new float[]{30,30,30,30,0,0,0,0});
            }
            holder.tvCorner1.setText(String.valueOf(map.get("corner")));
            // cornerColor is prefixed with "#", so it must be a bare hex colour such as "FF0000".
            // Any value Color.parseColor cannot read throws IllegalArgumentException.
            gradientDrawable.setColor(Color.parseColor("#"+map.get("cornerColor")));
            holder.tvCorner1.setBackgroundDrawable(gradientDrawable);
            if (data.getCornerList().size() > 1){
                holder.tvCorner2.setVisibility(View.VISIBLE);
                Map map1 = (LinkedTreeMap)data.getCornerList().get(1);
                holder.tvCorner2.setText(String.valueOf(map1.get("corner")));
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable2.setCornerRadii(new float[]{0,0,30,30,0,0,0,0});
                gradientDrawable2.setColor(Color.parseColor("#"+map1.get("cornerColor")));
                holder.tvCorner2.setBackgroundDrawable(gradientDrawable2);
            }else {
                holder.tvCorner2.setVisibility(View.GONE);
            }

        }
        holder.tvEpisodeText.setText(data.getEpisode());
        // Only the selected cell gets the highlight colour and the current-episode icon. Every
        // other cell is reset to white with no icon, which also clears leftovers from recycled
        // holders.
        if (position == selection) {
            holder.tvEpisodeText.setTextColor(Color.parseColor("#FA5055"));
            holder.ivCurrentMovieIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tvEpisodeText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.ivCurrentMovieIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEpisodeText;
        RelativeLayout rlItemLayout;
        TextView tvCorner1;
        TextView tvCorner2;
        ImageView ivCurrentMovieIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEpisodeText = itemView.findViewById(R.id.tv_episode_text);
            rlItemLayout = itemView.findViewById(R.id.rl_item_layout);
            tvCorner1 = itemView.findViewById(R.id.tv_corner_1);
            tvCorner2 = itemView.findViewById(R.id.tv_corner_2);
            ivCurrentMovieIcon = itemView.findViewById(R.id.iv_current_movie_icon);
            itemView.setOnClickListener(view -> {
                // Tapping the current episode is ignored, so onSelected fires only when the choice
                // changes.
                if (selection == getAdapterPosition()) {
                    return;
                } else {
                    selection = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        // The data passed along is read from mList at the new index; the redraw
                        // request before it does not change the list.
                        onClickListener.onSelected(selection, mList.get(selection));
                    }
                }
            });
        }
    }
}
