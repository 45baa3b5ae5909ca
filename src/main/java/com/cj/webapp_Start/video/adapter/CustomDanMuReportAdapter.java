/*
 * Shows a list of DanMuReportData report choices as a single-choice list. The chosen row is kept
 * in the static CustomVideoDanMuReportView.SELECT_POSITION, not in the adapter. The owner passes
 * the data through setmList, and each row shows its comments text with a checked or unchecked
 * icon. A tap on a different row writes that static field, redraws every row and reports the index
 * through ClickListener.onSelected. A tap on the row already chosen only calls onCancel.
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

import com.cj.module_base.bean.DanMuReportData;
import com.cj.webapp_Start.video.view.CustomVideoDanMuReportView;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDanMuReportAdapter extends RecyclerView.Adapter<CustomDanMuReportAdapter.ViewHolder> {
    /**
     * 点击事件Listener
     */
    private ClickListener onClickListener;

    /**
     * setmList replaces this list outright rather than copying it. It starts empty, so
     * getItemCount is 0 until data arrives.
     */
    List<DanMuReportData> mList = new ArrayList<>();
    /**
     * Used only to fetch the check and uncheck drawables when a row is bound.
     */
    private Context mContext;
    public CustomDanMuReportAdapter(Context context){
        this.mContext = context;
    }

    public interface ClickListener {
        void onSelected(int position);
        void onCancel();
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setmList(List<DanMuReportData> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_danmu_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DanMuReportData data = mList.get(position);
        holder.tvReportText.setText(data.getComments());

        // The check mark follows the shared static index. Any other code that changes
        // SELECT_POSITION must call refresh for this list to show the change.
        holder.ivReportCheck.setImageDrawable(mContext.getResources().getDrawable(position == CustomVideoDanMuReportView.SELECT_POSITION ? R.mipmap.img_danmu_report_check : R.mipmap.img_danmu_report_uncheck));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvReportText;
        ImageView ivReportCheck;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvReportText = itemView.findViewById(R.id.tv_item_report_text);
            ivReportCheck = itemView.findViewById(R.id.iv_item_report_check);
            itemView.setOnClickListener(view -> {
                // Tapping the row that is already chosen leaves the selection unchanged and
                // reports onCancel.
                if (CustomVideoDanMuReportView.SELECT_POSITION == getAdapterPosition()) {
                    if (onClickListener != null) {
                        onClickListener.onCancel();
                    }
                }else {
                    // The rows are redrawn after this write, so the old row loses its check mark
                    // and the new row gains it.
                    CustomVideoDanMuReportView.SELECT_POSITION = getAdapterPosition();
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        onClickListener.onSelected(CustomVideoDanMuReportView.SELECT_POSITION);
                    }
                }
            });
        }
    }
}
