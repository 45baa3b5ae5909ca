/*
 * Shows the current hour and minute in a TextView, and rewrites it each time the timer's interval
 * callback fires. The constructor builds the timer, startTimerGetInfo attaches the listener and
 * starts it, and destroyView calls execFinish on that timer.
 */
package com.jalvivo.mh.webapp_extensions.views;

import android.content.Context;
import android.widget.TextView;

import com.common.use.util.TimerHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoPhoneView {
    private TextView tvSystemTime;
    private Context mContext;
    private TimerHandler timerHandler;

    public VideoPhoneView(TextView tvSystemTime, Context mContext) {
        this.tvSystemTime = tvSystemTime;
        this.mContext = mContext;
        this.timerHandler = new TimerHandler(Integer.MAX_VALUE, 60000L);//refresh every 60s
    }
    private void setSystemTime() {
        long systemTime = System.currentTimeMillis();

        // HH is the 24-hour field, so 9:05 pm shows as 21:05.
        String pattern = "HH:mm";
        DateFormat df = new SimpleDateFormat(pattern);
        try {

            Date d = new Date(systemTime);
            String dateStr = df.format(d);
            tvSystemTime.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void startTimerGetInfo(){
        // The listener is attached before startTime. Its empty autoFinish leaves the last shown
        // time on screen.
        timerHandler.setExecTimerListener(new TimerHandler.ExecTimerListener() {
            @Override
            public void execInterval(int execTimes) {
                setSystemTime();
            }

            @Override
            public void autoFinish() {

            }
        });
        timerHandler.startTime();
    }
    public void destroyView() {
        this.timerHandler.execFinish();
    }
}
