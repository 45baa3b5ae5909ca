/*
 * left and right hold the two values as percent of the width, starting at 0 and 100. line
 * remembers which handle the current gesture holds. onTouchEvent maps x to 0..100, picks the
 * handle on down and moves it on each move. move keeps left <= right and redraws, and onDraw
 * scales both values back to pixels.
 */
package com.cj.webapp_Start.view.rangeseek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-handle range over 0..100: handle 1 is the start, handle 2 the end, never crossing. A
 * touch takes the nearer handle; the listener hears of the touch, every move (with both values)
 * and the release.
 */
public class RangeSeekBar extends View {
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int left;
    private int right = 100;
    private int line;
    private OnRangeChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        rangePaint.setColor(Color.argb(120, 250, 80, 85));
        handlePaint.setColor(Color.WHITE);
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A value maps to pixels as width * value / 100; for example, width 400 and left 25 give x
        // = 100.
        float start = getWidth() * left / 100f;
        float end = getWidth() * right / 100f;
        canvas.drawRect(start, 0, end, getHeight(), rangePaint);
        // Each handle is an 8 px bar drawn just inside its edge of the range, so the two bars
        // overlap when the range is under 16 px wide.
        canvas.drawRect(start, 0, start + 8, getHeight(), handlePaint);
        canvas.drawRect(end - 8, 0, end, getHeight(), handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero on the next line, so touches are refused before
        // layout.
        if (getWidth() == 0) return false;
        // x is clamped, so a drag past either edge holds at 0 or 100. For example, x = 210 on a
        // 400 px view gives 52.5, which rounds to 53.
        int value = Math.max(0, Math.min(100, Math.round(event.getX() * 100f / getWidth())));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tie goes to handle 1. For example, with left 20 and right 60, a value of 40
                // picks the start handle.
                line = Math.abs(value - left) <= Math.abs(value - right) ? 1 : 2;
                if (listener != null) listener.onKeyDown(line);
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onKeyUp(line, left, right);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(int value) {
        // A handle stops at the other one instead of passing it: dragging the start to 70 while
        // the end is at 60 leaves left at 60.
        if (line == 1) left = Math.min(value, right);
        else right = Math.max(value, left);
        invalidate();
        if (listener != null) listener.onRangeChange(this, line, left, right);
    }

    public interface OnRangeChangeListener {
        void onKeyDown(int line);

        void onKeyUp(int line, int left, int right);

        void onRangeChange(RangeSeekBar view, int line, int left, int right);
    }
}
