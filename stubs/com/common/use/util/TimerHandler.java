/* Stand-in for the private utility library com.common.use (not served anywhere): only the members the app calls. */
package com.common.use.util;

import android.os.Handler;
import android.os.Looper;

/** Calls its listener every interval on the main thread, at most maxCount times. */
public class TimerHandler extends Handler {
    private final int maxCount;
    private final long intervalMillis;
    private int count;
    private boolean running;
    private ExecTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            count++;
            if (listener != null) listener.execInterval(count);
            if (count >= maxCount) {
                execFinish();
            } else {
                postDelayed(this, intervalMillis);
            }
        }
    };

    public TimerHandler(int maxCount, long intervalMillis) {
        super(Looper.getMainLooper());
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }

    public void setExecTimerListener(ExecTimerListener listener) {
        this.listener = listener;
    }

    public void startTime() {
        removeCallbacks(tick);
        count = 0;
        running = true;
        postDelayed(tick, intervalMillis);
    }

    public void cancelTime() {
        running = false;
        removeCallbacks(tick);
    }

    /** Stops the timer and tells the listener that it has finished. */
    public void execFinish() {
        cancelTime();
        if (listener != null) listener.autoFinish();
    }

    public abstract static class ExecTimerListener {
        public abstract void execInterval(int execTimes);

        public void autoFinish() {
        }
    }
}
