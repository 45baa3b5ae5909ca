/*
 * Page-callable show and hide of the soft keyboard for the hosting activity. Both answer true
 * without checking whether the keyboard changed.
 */
package com.jalvivo.mh.webapp_extensions.unity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jalvivo.mh.webapps.unity.Unity;

/** "@KeyboardManager": the page shows or hides the soft keyboard. */
public class KeyboardManager extends Unity {
    public KeyboardManager() {
        registerMethod("show", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                // Assumes the fragment is attached, because getActivity gives null once it is
                // detached.
                KeyboardUtils.showSoftInput(getWebViewFragment().getActivity());
                callback.run(true);
            }
        });
        registerMethod("hide", new Method() {
            @Override
            public void call(MethodCallback callback, Object... args) {
                KeyboardUtils.hideSoftInput(getWebViewFragment().getActivity());
                callback.run(true);
            }
        });
    }
}
