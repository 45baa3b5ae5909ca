/*
 * Shows toast messages requested through showToast and turns a few known messages into local
 * broadcasts. The text is built from the msg and code entries. The toast itself is posted to the
 * fragment's handler with a short throttle, while the broadcast checks and the reply run directly
 * in the call.
 */
package com.cj.webapp_Start.plugin.unity;

import android.content.Intent;
import android.text.TextUtils;

import com.cj.module_base.base.WebCons;
import com.cj.webapp_Start.base.WebApplication;
import com.cj.webapp_Start.utils.ApiKtKt;
import com.jalvivo.mh.webapps.unity.Unity;

import io.saas.usyk7v.R;

import java.util.List;
import java.util.Map;

public class ToastUnity extends Unity {
    private String lastMessage = "";
    /**
     * Time of the last throttled call in milliseconds; 0 means none yet, so the first message
     * always shows.
     */
    private long lasTimeMIlls = 0;

    Unity.Method showToast = new Unity.Method() {
        @Override
        public void call(MethodCallback methodCallback, Object... objects) {
            Map<String, Object> data = (Map<String, Object>) ((List) objects[0]).get(0);
            // A missing or empty msg becomes an empty string, so the code alone can still be
            // shown.
            String msg = TextUtils.isEmpty((String) data.get("msg")) ? "" : (String) data.get("msg");
            String code = "";
            if (data.containsKey("code") && (data.get("code") != null) && (!TextUtils.isEmpty(
                    data.get("code").toString()))) {
                code = data.get("code").toString();
            }
            if (!TextUtils.isEmpty(code)) {
                // The code goes on its own line: msg "Timeout" with code "E1" gives "Timeout\nE1".
                msg += ("\n" + code);
            }

            String finalMsg = msg;
            getWebViewFragment().getHandler().post(() -> {
                // The channel_code message always shows. Other messages are throttled: any call
                // within 800 ms of the previous one resets the timer without showing, so steady
                // repeats stay silent.
                if (finalMsg.equals(getWebViewFragment().getContext().getString(R.string.channel_code))) {
                    ApiKtKt.toast(getWebViewFragment().getContext(), finalMsg);
                } else if (lasTimeMIlls != 0L && (System.currentTimeMillis() - lasTimeMIlls) < 800) {
                    lasTimeMIlls = System.currentTimeMillis();
                } else {
                    lasTimeMIlls = System.currentTimeMillis();
                    ApiKtKt.toast(getWebViewFragment().getContext(), finalMsg);
                }
            });

            // The network check uses contains, so it still fires when a code was appended. The two
            // checks below use equals and only match the bare message.
            if (msg.contains(getWebViewFragment().getContext().getString(R.string.net_error))) {
                WebApplication.getInstance()
                        .sendLocalBroadcast(new Intent(WebCons.NETWORK_ERROR));
            }

            if (msg.equals(getWebViewFragment().getContext().getString(R.string.moive_down))) {
                WebApplication.getInstance()
                        .sendLocalBroadcast(new Intent(WebCons.RECEIVER_UNKNOWN_VIDEO));
            }

            if (msg.equals(getWebViewFragment().getContext().getString(R.string.login_to_other))) {
                WebApplication.getInstance()
                        .sendLocalBroadcast(new Intent(WebCons.RECEIVER_OTHER_LOGIN));
            }

            // The reply is the final text, including any appended code, and it can be sent before
            // the posted toast has shown.
            methodCallback.run(msg);
        }
    };

    public ToastUnity() {
        registerMethod("showToast", showToast);
        lastMessage = "";
    }
}
