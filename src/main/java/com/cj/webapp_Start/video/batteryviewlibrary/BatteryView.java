/*
 * Draws a battery icon whose fill follows the system battery broadcast. The receiver is registered
 * only while the view is attached. Because that broadcast is sticky, the current level arrives
 * right after attaching, and each later update recomputes the percentage and redraws.
 */
package com.cj.webapp_Start.video.batteryviewlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

/** The battery in the full-screen player's corner: an outline filled to the charge level. */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percentage from 0 to 100, drawn as full until the first broadcast arrives.
     */
    private int level = 100;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the raw level to a percentage with integer math: level 50 of scale 200 gives
            // 25. A missing level reads as full, and a scale of 0 or below shows 100.
            level = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, scale) * 100 / scale : 100;
            invalidate();
        }
    };

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The body takes 90% of the width. The last 10% holds the terminal, which spans the middle
        // third of the height.
        float w = getWidth() * 0.9f, h = getHeight();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(1, 1, w - 1, h - 1, paint);
        canvas.drawRect(w, h / 3, getWidth(), h * 2 / 3, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(level <= 20 ? Color.RED : Color.WHITE);
        // The fill runs from 3 px in to the level's share of the inner width. With w at 90, 50%
        // fills from 3 to 45. At 20% or less the fill is red.
        canvas.drawRect(3, 3, 3 + (w - 6) * level / 100f, h - 3, paint);
    }
}
