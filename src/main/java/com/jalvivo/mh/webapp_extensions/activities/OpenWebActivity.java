/*
 * onCreate makes a WebView the whole screen, configures it from the intent extras, then loads
 * open_url; if open_url is missing, the view stays empty. After each page finishes, the config is
 * turned into JSON with Gson and injected. This happens only when that page shares scheme, host
 * and port with open_url, so pages reached on another origin never receive it.
 */
package com.jalvivo.mh.webapp_extensions.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A page of the web host opened on its own (the login page): loads "open_url"; with
 * "web_user_agent" the user agent says it is this app, and "web_user_config" (the page's baseData)
 * is handed to the page as window.baseData once it has loaded.
 */
public class OpenWebActivity extends Activity {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (getIntent().getBooleanExtra("web_user_agent", false)) {
            // The marker is appended to the default agent string, so the page still sees the usual
            // WebView agent before it.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " App/" + getPackageName());
        }
        Serializable config = getIntent().getSerializableExtra("web_user_config");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, so baseData is set again after a reload or a
                // same-origin navigation.
                if (config != null && sameOrigin(getIntent().getStringExtra("open_url"), url)) view.evaluateJavascript("window.baseData = " + new Gson().toJson(config) + ";", null);
            }
        });
        String url = getIntent().getStringExtra("open_url");
        if (url != null) webView.loadUrl(url);
    }

    private static boolean sameOrigin(String first, String second) {
        if (first == null || second == null) return false;
        Uri a = Uri.parse(first);
        Uri b = Uri.parse(second);
        // Hosts and schemes compare without regard to case. Ports compare as Uri.getPort reports
        // them, -1 when absent, so a URL with an explicit default port does not match one that
        // omits it.
        return a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getPort() == b.getPort();
    }
}
