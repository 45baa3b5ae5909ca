/*
 * A two-item segmented tab whose labels come from a comma-separated title, given either as the
 * first TabView styleable attribute or through setTitle. Clicking an item swaps the highlight
 * drawable and text colors between the two items, records position and notifies the listener.
 * Clicking the item that is already selected does nothing. selectPos drives the same path through
 * performClick.
 */
package com.cj.webapp_Start.video.storyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cj.webappStart.R;

public class TabView extends FrameLayout {

    private TextView item1;
    private TextView item2;
    /**
     * Starts at 0 while no code styles item1 before a click, so item1's first look comes from the
     * layout and a first tap on item1 is ignored.
     */
    private int position = 0 ;
    private OnTabSelectListener onTabSelectListener;
    private String title;

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    public TabView(@NonNull Context context) {
        this(context, null);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The other constructors chain here with defaults of 0, and init runs before any setter can be
     * called.
     */
    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defAttrRes) {
        super(context, attrs, defStyleAttr, defAttrRes);
        init(attrs, defStyleAttr);
    }

    private void init(@Nullable AttributeSet attrs, int defStyleAttr) {
        // Index 0 is the first attribute of the TabView styleable, and the array is recycled right
        // after it is read.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TabView, defStyleAttr, 0);
        title = array.getString(0);
        array.recycle();
        // 初始化布局
        View contentView = LayoutInflater.from(getContext()).inflate(io.saas.usyk7v.R.layout.view_tab, null);
        addView(contentView);
        item1 = contentView.findViewById(io.saas.usyk7v.R.id.item1);
        item2 = contentView.findViewById(io.saas.usyk7v.R.id.item2);
        setText();

        item1.setOnClickListener((v)-> {
            // The early return makes the listener fire only on an actual change of selection.
            if(position == 0){
                return;
            }
            item1.setBackgroundResource(io.saas.usyk7v.R.drawable.tab_item_left);
            item2.setBackgroundResource(0);
            item1.setTextColor(ContextCompat.getColor(getContext(), io.saas.usyk7v.R.color.white));
            item2.setTextColor(ContextCompat.getColor(getContext(), io.saas.usyk7v.R.color.color_383838));
            position = 0 ;
            if(onTabSelectListener != null){
                onTabSelectListener.selectPosition(0);
            }
        });

        item2.setOnClickListener((v)-> {
            if(position == 1){
                return;
            }
            item1.setBackgroundResource(0);
            item2.setBackgroundResource(io.saas.usyk7v.R.drawable.tab_item_right);
            item1.setTextColor(ContextCompat.getColor(getContext(), io.saas.usyk7v.R.color.color_383838));
            item2.setTextColor(ContextCompat.getColor(getContext(), io.saas.usyk7v.R.color.white));
            position = 1 ;
            if(onTabSelectListener != null){
                onTabSelectListener.selectPosition(1);
            }
        });

    }

    public void setTitle(String title) {
        this.title = title;
        setText();
    }

    /**
     * Labels change only when the title contains a comma. Text after a second comma is dropped, so
     * "A,B,C" shows A and B, and a title with no comma leaves the current labels as they are.
     */
    private void setText(){
        if(title != null && !TextUtils.isEmpty(title) && title.contains(",")){
            String[] strings = title.split(",");
            item1.setText(strings[0]);
            item2.setText(strings[1]);
        }
    }

    /**
     * Any pos other than 0 selects item2. Going through performClick keeps the no-op on reselect
     * and the listener call. The null check covers calls made before init has bound the items.
     */
    public void selectPos(int pos){
        if(item1 == null){
            return;
        }
        if(pos == 0){
            item1.performClick();
            return;
        }
        item2.performClick();
    }

    /**
     * Receives 0 or 1, and only when the selection actually changes.
     */
    public interface OnTabSelectListener{

        void selectPosition(int position);

    }
}
