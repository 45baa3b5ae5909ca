/*
 * Counts finger lifts on a view and, 300 ms after the first one, reports either one click or a
 * double click to the callback on the main thread. A single delayed check per burst decides which,
 * then resets the count for the next burst.
 */
package com.cj.module_base.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap on a view from a double tap: a second tap within DOUBLE_TAP_MILLIS is a double click,
 * otherwise the single click is reported once that time has passed.
 */
public class MyClickListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_MILLIS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MyClickCallBack callBack;
    /**
     * Taps since the first of the current burst; it is read and reset only on the main thread.
     */
    private int clicks;

    public MyClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    /** Each finger lift is a tap; the touch is consumed. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) tap();
        // Returning true consumes every event, so the view's own click and long-press handling get
        // none.
        return true;
    }

    private void tap() {
        clicks++;
        if (clicks == 1) {
            handler.postDelayed(() -> {
                // Two or more taps inside the window all count as a double click, e.g. three quick
                // taps give doubleClick once.
                if (clicks == 1) callBack.oneClick();
                else callBack.doubleClick();
                clicks = 0;
            }, DOUBLE_TAP_MILLIS);
        }
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }
}
