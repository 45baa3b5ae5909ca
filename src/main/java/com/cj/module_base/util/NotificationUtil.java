/*
 * Schedules and posts local notifications described by a NotifyObject. notifyByAlarm registers an
 * alarm through AlarmTimerUtil with the object serialized into its extras, then records the alarm
 * id under KEY_MAX_ALARM_ID in shared preferences. notifyByAlarmByReceiver posts a notification at
 * once, and notifyMsg builds it with the API that fits the device's SDK level. clearAllNotifyMsg
 * reads the same preference key to cancel alarms 1 through the stored id, so it can only cancel
 * alarms that notifyByAlarm recorded.
 */
package com.cj.module_base.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cj.module_base.bean.NotifyObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    private static final String TAG = "NotificationUtil";

    public static void notifyByAlarm(Context context, NotifyObject notifyObject){
        long lastMsg = 0;
        // firstTime is the alarm trigger time; zero or negative means no alarm is scheduled and 0
        // is stored as the maximum id.
        if (notifyObject.firstTime > 0){
            lastMsg = notifyObject.firstTime;
        }
        int maxAlarmId = 0;
        if (lastMsg > 0){
            try{
                Map<String , Serializable> alarmParams = new HashMap<String, Serializable>();
                alarmParams.put("KEY_NOTIFY_ID",notifyObject.type);
                alarmParams.put("KEY_NOTIFY",NotifyObject.to(notifyObject));
                // Every scheduled alarm uses id 1, so the stored maximum is only ever 0 or 1.
                maxAlarmId = 1;
                AlarmTimerUtil.setAlarmTimer(context , maxAlarmId, lastMsg , "TIMER_ACTION" , alarmParams);
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        // The write happens on every call, so a later call with firstTime 0 resets the stored id
        // to 0. clearAllNotifyMsg then cancels no alarm. commit writes synchronously before
        // returning.
        SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("KEY_MAX_ALARM_ID" , maxAlarmId);
        editor.commit();
    }

    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObject){
        if (context != null && notifyObject != null){
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The object's type serves as both the notification id and the PendingIntent request
            // code. The current time always passes notifyMsg's positive-time check.
            notifyMsg(context,notifyObject,notifyObject.type,System.currentTimeMillis(),nm);
        }
    }

    /**
     * notifyId is narrowed with intValue, which keeps only the low 32 bits, so 4294967297L and 1L
     * post under the same id 1 and replace each other. notifyTime only gates posting; the
     * notification's shown time is always the current clock.
     */
    private static void notifyMsg(Context context, NotifyObject notifyObject, Long notifyId, long notifyTime, NotificationManager nm) {
        if (context == null || notifyObject == null) return;
        if (nm == null)
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notifyTime <= 0) {
            return;
        }

        String ticker = notifyObject.content;
        Notification notification = null;

        // Tapping the notification sends this broadcast action rather than opening an activity.
        // The "param" extra is attached only when param is non-blank.
        Intent notifyIntent = new Intent("webappstart.receiver.push");
        if (notifyObject.param != null && notifyObject.param.trim().length() > 0) {
            notifyIntent.putExtra("param", notifyObject.param);
        }
        // Each notification id has its own PendingIntent, carrying its latest push's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId.intValue(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From API 26 a channel is required. Android keeps the sound and importance that channel
        // "ntlv7l" had when first created, so later calls with a different pushVolumeSwitch do not
        // change the channel's sound.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("ntlv7l", "io.saas.usyk7v", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setDescription("just show notice");
            channel.enableLights(true);
            channel.setLightColor(0xff00ff00);
            if (notifyObject.pushVolumeSwitch){
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build();
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) , attributes);
            }else{
                channel.setSound(null, null);
            }
            nm.createNotificationChannel(channel);

            // The builder's channel id must match the channel created just above.
            Notification.Builder builder = new Notification.Builder(context , "ntlv7l");
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(notifyObject.title)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentText(notifyObject.content)
                    .setOngoing(false)
                    .setSmallIcon(notifyObject.icon)
                    .setWhen(System.currentTimeMillis());
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0)
                builder.setSubText(notifyObject.subText);
            notification = builder.build();
        }else if (Build.VERSION.SDK_INT >= 23) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(notifyObject.title)
                    .setContentText(ticker)
                    .setSmallIcon(notifyObject.icon)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
            ;
            if (notifyObject.pushVolumeSwitch){
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }else{
                builder.setSound(null);
            }
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0)
                builder.setSubText(notifyObject.subText);
            notification = builder.build();
        }else if(Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 22){
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(notifyObject.title)
                    .setContentText(notifyObject.content)
                    .setOngoing(false)
                    .setSmallIcon(notifyObject.icon)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
            ;
            if (notifyObject.pushVolumeSwitch){
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }else{
                builder.setSound(null);
            }
            if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0)
                builder.setSubText(notifyObject.subText);
            notification = builder.build();
        }
        if (notification != null)
            nm.notify(notifyId.intValue() , notification);
    }

    /**
     * cancelAll removes every notification this app has posted, not only those from this class.
     * Any exception is logged and swallowed; a failure before the last line leaves
     * KEY_MAX_ALARM_ID in place.
     */
    public static void clearAllNotifyMsg(Context context){
        try{
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
            SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            int maxAlarmId = sp.getInt("KEY_MAX_ALARM_ID" , 0);
            for (int i = 1 ; i  <= maxAlarmId ; i++){
                AlarmTimerUtil.cancelAlarmTimer(context, "TIMER_ACTION",i);
            }
            sp.edit().remove("KEY_MAX_ALARM_ID").commit();
        }catch (Exception e){
            Log.e(TAG, "取消通知失败", e);
        }
    }
}
