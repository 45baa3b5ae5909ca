/*
 * Bridges push-notification requests to Android notifications. The constructor registers four
 * handlers by name. addPush carries the logic: it checks a stored flag that pushReadyResponse
 * writes and turns the received map into a NotifyObject. It then saves the map as JSON and either
 * only replies, shows a notification now, or schedules one for a parsed time. The other handlers
 * reply with a map holding success set to false.
 */
package com.cj.webapp_Start.plugin.unity;

import android.text.TextUtils;
import android.util.Log;

import com.cj.module_base.bean.NotifyObject;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.NotificationUtil;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.webapp_Start.activity.ExtendWebAppActivity;
import com.jalvivo.mh.webapps.unity.Unity;

import io.saas.usyk7v.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushUnity extends Unity {

    /**
     * Holds the map from the most recent addPush call; each call overwrites it, and it is also the
     * value sent back through the callback.
     */
    private Map<String,Object> pushData;

    Unity.Method pushReadyResponse = new Unity.Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... objects) {

            // The first element of the argument list is the flag that addPush later checks before
            // doing anything.
            boolean push = (boolean) ((List)objects[0]).get(0);
            SharedPreferencesUtil.saveCanDoPushClick(getWebViewFragment().getActivity(),push);

            Map<String,Object> u = new HashMap<>();

            u.put("success",false);
            methodCallback.run(u);
        }
    };

    Unity.Method addPush = new Unity.Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... objects) {

            if (!SharedPreferencesUtil.isCanDoPushClick(getWebViewFragment().getContext())) {
                Log.d("addPush","通知已关闭!");
                return;
            }

            pushData = (Map<String, Object>) ((List)objects[0]).get(0);

            if(pushData != null){
                NotifyObject notifyObject = new NotifyObject();
                // Values go through String.valueOf, so a missing key becomes the text "null",
                // which parses to false for both switches.
                notifyObject.pushSwitch = Boolean.parseBoolean(String.valueOf(pushData.get("pushSwitch")));
                notifyObject.pushVolumeSwitch = Boolean.parseBoolean(String.valueOf(pushData.get("pushSound")));
                notifyObject.type = Long.parseLong(String.valueOf(pushData.get("pushId")));
                notifyObject.content = String.valueOf(pushData.get("content"));
                notifyObject.title = String.valueOf(pushData.get("title"));

                //保存推送数据
                SharedPreferencesUtil.savePushData(getWebViewFragment().getActivity(), GsonUtil.mapToJson(pushData));

                notifyObject.param = GsonUtil.mapToJson(pushData);
                notifyObject.icon = R.drawable.app_logo;
                notifyObject.subText = String.valueOf(pushData.get("subTitle"));
                notifyObject.activityClass = ExtendWebAppActivity.class;

                // With pushSwitch false the data has already been saved above, but nothing is
                // shown or scheduled.
                if (!notifyObject.pushSwitch) {
                    methodCallback.run(pushData);
                    return;
                }

                // An empty pushTime means show now: firstTime is the current clock, and the
                // receiver-based alarm path is used instead of notifyByAlarm.
                if(TextUtils.isEmpty(String.valueOf(pushData.get("pushTime")))){
                    notifyObject.firstTime = System.currentTimeMillis();
                    NotificationUtil.notifyByAlarmByReceiver(getWebViewFragment().getActivity(),notifyObject);
                    methodCallback.run(pushData);
                    return;
                }
                try {
                    // pushTime must match yyyy-MM-dd HH:mm:ss and is read in the device's default
                    // time zone. On a ParseException nothing is scheduled, the trace is printed,
                    // and control falls through to the reply below.
                    notifyObject.firstTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(pushData.get("pushTime"))).getTime();
                    NotificationUtil.notifyByAlarm(getWebViewFragment().getActivity(),notifyObject);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reached after scheduling, after a parse failure, or when the list held null; the
            // reply is the received map itself.
            methodCallback.run(pushData);
        }
    };

    Unity.Method pushIsOpen = new Unity.Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... objects) {
            Map<String,Object> u = new HashMap<>();
            u.put("success",false);
            methodCallback.run(u);
        }
    };

    Unity.Method openAppSetting = new Unity.Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... objects) {
            Map<String,Object> u = new HashMap<>();
            u.put("success",false);
            methodCallback.run(u);
        }
    };


    public PushUnity() {
        registerMethod("pushReadyResponse", pushReadyResponse);
        registerMethod("addPush", addPush);
        registerMethod("pushIsOpen", pushIsOpen);
        registerMethod("openAppSetting", openAppSetting);
    }
}
