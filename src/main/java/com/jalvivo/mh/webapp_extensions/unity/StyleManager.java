/*
 * Lets the page recolour the status bar and switch its icons and text to the dark style. Both
 * methods answer true when they return.
 */
package com.jalvivo.mh.webapp_extensions.unity;

import android.graphics.Color;

import com.jalvivo.mh.webapps.unity.Unity;

import java.util.List;

/** "@StyleManager": the page sets the status bar colour ("#rrggbb") and asks for dark bar text. */
public class StyleManager extends Unity {
    public StyleManager() {
        registerMethod("setStatusBarColor", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException otherwise. Dispatch catches that, logs it and sends no
                // reply.
                int color = Color.parseColor(String.valueOf(((List<?>) args[0]).get(0)));
                getWebViewFragment().getActivity().getWindow().setStatusBarColor(color);
                callback.run(true);
            }
        });
        registerMethod("setNavigationBarTextStyle", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // Adds the light-status-bar flag, which draws dark icons on the bar; this object
                // has no call that clears it.
                getWebViewFragment().setNavigationBarTextStyle();
                callback.run(true);
            }
        });
    }
}
