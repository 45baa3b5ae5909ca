/*
 * Bridge object with one method, inject, that places CSS sent by the page into the live document.
 */
package com.jalvivo.mh.webapp_extensions.unity;

import com.jalvivo.mh.webapps.WebViewLaunchFragment;
import com.jalvivo.mh.webapps.unity.Unity;

import java.util.List;

/** "@CssProcesser": adds the page's CSS text to its document as a style element. */
public class CssProcesser extends Unity {
    public CssProcesser() {
        registerMethod("inject", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                WebViewLaunchFragment fragment = getExecutor();
                // toJson turns the text into a quoted, escaped JavaScript string literal, so
                // quotes and newlines in the CSS stay inside the string.
                String css = fragment.toJson(String.valueOf(((List<?>) args[0]).get(0)));
                fragment.getWebView().evaluateJavascript("(function(){var s=document.createElement('style');s.textContent=" + css
                        + ";document.head.appendChild(s);})()", null);
                // Replies true at once; the script's own result is not awaited.
                callback.run(true);
            }
        });
    }
}
