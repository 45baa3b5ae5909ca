/*
 * Keeps one user record as JSON in ZSpUtils under a fixed key. The record survives page reloads
 * and app restarts until clear removes it.
 */
package com.jalvivo.mh.webapp_extensions.unity;

import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.ZSpUtils;
import com.jalvivo.mh.webapps.unity.Unity;

import java.util.List;

/** "@UserManager": the signed-in user the page keeps across starts: setUser, getUser, clear. */
public class UserManager extends Unity {
    private static final String KEY = "web_sdk_user";

    public UserManager() {
        registerMethod("setUser", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // Whatever object the page sent, map or otherwise, is serialised with GsonUtil and
                // replaces any earlier user.
                ZSpUtils.INSTANCE.put(KEY, GsonUtil.objectToJson(((List<?>) args[0]).get(0)));
                callback.run(true);
            }
        });
        registerMethod("getUser", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                String json = ZSpUtils.INSTANCE.getString(KEY);
                // An empty stored string means no user and answers null. Otherwise the JSON is
                // parsed back to a map, which the bridge turns into a JSON object again.
                callback.run(json.isEmpty() ? null : GsonUtil.jsonToMap(json));
            }
        });
        registerMethod("clear", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                ZSpUtils.INSTANCE.remove(KEY);
                callback.run(true);
            }
        });
    }
}
