/*
 * fetchDuration must be called after the FrameExtractor has its data source, and the strip has no
 * items until it reports a length above 0. Each bound row asks the extractor for its own frame, so
 * frames are read as rows appear.
 */
package com.cj.webapp_Start.view.rangeseek;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.saas.usyk7v.R;

/** The cut screen's strip of THUMB_COUNT frames spread evenly over the video. */
public class VideoThumbnailAdapter extends RecyclerView.Adapter<VideoThumbnailAdapter.ThumbHolder> {
    private static final int THUMB_COUNT = 10;
    private final Context context;
    private final FrameExtractor frameExtractor;
    private long duration;

    public VideoThumbnailAdapter(Context context, FrameExtractor frameExtractor) {
        this.context = context;
        this.frameExtractor = frameExtractor;
    }

    /** Takes the video's length from the extractor and shows its frames; answers the length in ms. */
    public long fetchDuration() {
        duration = frameExtractor.getDuration();
        notifyDataSetChanged();
        return duration;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.video_thumb_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        // Row p shows the frame at duration * p / 10, computed in long arithmetic. For example, a
        // 60000 ms video gives frames at 0, 6000 and so on up to 54000 ms.
        holder.thumb.setImageBitmap(frameExtractor.getFrameAt(duration * position / THUMB_COUNT));
    }

    @Override
    public int getItemCount() {
        // A length of 0, which FrameExtractor reports for a file it cannot read, gives an empty
        // strip.
        return duration > 0 ? THUMB_COUNT : 0;
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ThumbHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.video_thumb);
        }
    }
}
