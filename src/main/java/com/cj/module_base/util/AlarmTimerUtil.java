/*
 * Schedules and cancels wall-clock alarms that start a service through a PendingIntent built from
 * an action and a request id. setAlarmTimer copies the caller's params into the intent as extras,
 * so whichever service handles the action reads them when it fires. cancelAlarmTimer must receive
 * the same action and request id used for scheduling. Its argument order differs (action before
 * requestId), which is easy to swap by mistake.
 */
package com.cj.module_base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {

    /**
     * timeInMillis is an absolute wall-clock time, because every branch uses RTC or RTC_WAKEUP. A
     * null params map schedules the intent with no extras.
     */
    public static void setAlarmTimer(Context context, int requestId, long timeInMillis, String action, Map<String, Serializable> params) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (params != null) {
            for (String key: params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
        }
        // requestId plus the action identify this PendingIntent, and cancelAlarmTimer must rebuild
        // it with the same pair to cancel it; a later alarm of the same pair carries its own extras.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Picks the most exact API available. On 23+, setExactAndAllowWhileIdle still fires during
        // Doze. On 21–22, setAlarmClock reuses the same PendingIntent as the alarm's show intent.
        // On 19–20, setExact is needed because set became inexact from 19. Below 19, plain set is
        // already exact.
        if(android.os.Build.VERSION.SDK_INT >= 23){
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }else if(Build.VERSION.SDK_INT >= 21){
            manager.setAlarmClock(new AlarmManager.AlarmClockInfo(timeInMillis, pendingIntent), pendingIntent);
        }else if(Build.VERSION.SDK_INT >= 19){
            manager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }else{
            manager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }
    }
    //取消闹铃
    public static void cancelAlarmTimer(Context context, String action, int requestId) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Extras are not compared when PendingIntents are matched, so an intent with the action
        // alone finds the one scheduled with params.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager  manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }
}
