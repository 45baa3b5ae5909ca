/*
 * Started service that reads a serialized NotifyObject from the KEY_NOTIFY string extra and posts
 * it through NotificationUtil.notifyByAlarmByReceiver. Every path returns the base class's start
 * mode.
 */
package com.cj.module_base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cj.module_base.bean.NotifyObject;
import com.cj.module_base.util.NotificationUtil;

import java.io.IOException;

public class AlarmService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service with no pending intent, so
        // it is treated like a missing payload.
        String jsonNotify = intent == null ? null : intent.getStringExtra("KEY_NOTIFY");
        if (jsonNotify == null || jsonNotify.trim().length() == 0) {
            return super.onStartCommand(intent, flags, startId);
        }

        // A payload that fails to deserialize is only printed. No notification is posted and the
        // service still returns normally.
        try {
            NotifyObject notify = NotifyObject.from(jsonNotify);
            NotificationUtil.notifyByAlarmByReceiver(this, notify);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
