/*
 * Turns on what the web app's pages use. Scripts and DOM storage give JavaScript and localStorage,
 * and file access lets file URLs load. Media may play without a user gesture, and https pages may
 * load http resources.
 */
package com.jalvivo.mh.webapps.webEngine.impl;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings the web app needs from its WebView: scripts, storage and local files.
 */
public class DefaultWebEngine {
    @SuppressLint("SetJavaScriptEnabled")
    public void configure(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
