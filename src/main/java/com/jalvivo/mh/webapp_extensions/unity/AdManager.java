/*
 * Bridge object whose enabled flag starts true and lasts as long as this instance.
 */
package com.jalvivo.mh.webapp_extensions.unity;

import com.jalvivo.mh.webapps.unity.Unity;

import java.util.List;

/** "@AdManager": whether the page lets ads show (setEnabled / isEnabled). */
public class AdManager extends Unity {
    private boolean enabled = true;

    public AdManager() {
        registerMethod("setEnabled", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // args[0] is the page's argument list. Only a literal true enables, so false, null
                // or the string "true" disable. The new value is echoed back.
                enabled = Boolean.TRUE.equals(((List<?>) args[0]).get(0));
                callback.run(enabled);
            }
        });
        registerMethod("isEnabled", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                callback.run(enabled);
            }
        });
    }
}
