/*
 * Answers the page with a map of the app's versionName and versionCode. The bridge serialises it
 * to a JSON object such as {"versionName":"1.2","versionCode":12}.
 */
package com.jalvivo.mh.webapp_extensions.unity;

import com.blankj.utilcode.util.AppUtils;
import com.jalvivo.mh.webapps.unity.Unity;

import java.util.HashMap;
import java.util.Map;

/** "@UpdateManager": the installed app's version, for the page's update check. */
public class UpdateManager extends Unity {
    public UpdateManager() {
        registerMethod("getVersion", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                Map<String, Object> version = new HashMap<>();
                version.put("versionName", AppUtils.getAppVersionName());
                version.put("versionCode", AppUtils.getAppVersionCode());
                callback.run(version);
            }
        });
    }
}
