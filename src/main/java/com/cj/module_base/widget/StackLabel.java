/*
 * A flow-layout view group that inflates one layout_label item per string and places the items
 * left to right, starting a new row when the next item would pass the available width. Every
 * setter that changes the labels or a mode rebuilds all children through refresh(). onMeasure and
 * onLayout walk the children with the same wrapping rule, so the measured height matches the rows
 * that get placed. Click handlers read the shared labels list by index when the tap happens.
 */
package com.cj.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.module_base.R;
import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its labels (layout_label) out left to right, wrapping into rows. With the delete button on,
 * each label shows its delete mark; a tap on a label reports its index and text.
 */
public class StackLabel extends ViewGroup {
    /**
     * getLabels returns this list itself, not a copy.
     */
    private final List<String> labels = new ArrayList<>();
    private boolean deleteButton;
    private boolean selectMode;
    private OnLabelClickListener onLabelClickListener;

    public StackLabel(Context context) {
        this(context, null);
    }

    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> newLabels) {
        // Copying first lets getLabels() be passed back in: without the copy, clear() would empty
        // the very list being added from. null becomes an empty list.
        List<String> copy = newLabels == null ? new ArrayList<>() : new ArrayList<>(newLabels);
        labels.clear();
        labels.addAll(copy);
        refresh();
    }

    public boolean isDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButton(boolean deleteButton) {
        this.deleteButton = deleteButton;
        refresh();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        refresh();
    }

    /**
     * The listener is only stored, because clicks check it at tap time; it can be set before or
     * after the labels and needs no rebuild.
     */
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    private void refresh() {
        // Every change rebuilds all children from scratch, dropping the old items and their click
        // handlers.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            // Inflated against this parent without attaching, so the item gets layout params from
            // this view group before addView.
            View item = inflater.inflate(R.layout.layout_label, this, false);
            ((TextView) item.findViewById(R.id.txt_label)).setText(labels.get(i));
            ImageView delete = item.findViewById(R.id.img_delete);
            // The delete mark shows only when the delete button is on and select mode is off.
            delete.setVisibility(deleteButton && !selectMode ? VISIBLE : GONE);
            // index is fixed per item, so each tap reports that item's position and its current
            // text in labels.
            item.setOnClickListener(v -> {
                if (onLabelClickListener != null) onLabelClickListener.onClick(index, v, labels.get(index));
            });
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing ever wraps, so all labels sit in one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check lets a label wider than the row sit alone on its own row instead of
            // wrapping before it. Example: with maxWidth 300 and widths 120, 120 and 100, the
            // third would end at 340, so it starts row two at y equal to the first row's height.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the rows above plus the last row's height; resolveSize keeps both values
        // within the parent's specs.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the laid-out width using the same rule as onMeasure, so the rows placed
        // here match the rows measured there.
        int maxWidth = r - l, x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
