package com.cj.webapp_Start.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cj.module_base.util.GsonUtil;
import com.cj.webapp_Start.activity.ExtendWebAppActivity;
import com.cj.webapp_Start.plugin.unity.PushUnity;

import java.util.HashMap;

/**
 * A tapped local notification ("webappstart.receiver.push"): the page hears of it as PushUnity's
 * "pushClick" event with the push's data (the "param" extra), and the app comes to the front.
 */
public class PushReceiver extends BroadcastReceiver {
    private final PushUnity pushUnity;

    public PushReceiver(PushUnity pushUnity) {
        this.pushUnity = pushUnity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String param = intent.getStringExtra("param");
        pushUnity.event("pushClick", null, TextUtils.isEmpty(param) ? new HashMap<>() : GsonUtil.jsonToMap(param));
        context.startActivity(new Intent(context, ExtendWebAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
