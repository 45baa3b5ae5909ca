/*
 * Loads files/app/index.html through the base WebViewLaunchFragment, using the web engine held by
 * WebApplication. A cover given to setupCoverView is laid full-size over the content view,
 * started, and hidden when the base reports loadEnd. The cover can be set before or after the view
 * exists, because both setupCoverView and onCreateView attach it. AppControl, created on attach,
 * names where the app files live.
 */
package com.jalvivo.mh.webapp_extensions.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvivo.mh.webapp_extensions.WebApplication;
import com.jalvivo.mh.webapp_extensions.listener.DOWNLOAD_MODE;
import com.jalvivo.mh.webapp_extensions.views.ICover;
import com.jalvivo.mh.webapps.WebViewLaunchFragment;
import com.jalvivo.mh.webapps.listener.PhotoSwitchListener;
import com.jalvivo.mh.webapps.webEngine.impl.DefaultWebEngine;

import java.io.File;

/**
 * The web-app host of the SDK: shows the cover while the bundled app (files/app/index.html, copied
 * there from the assets at start) loads, then the page.
 */
public class MainFragment extends WebViewLaunchFragment {
    /**
     * Static, so the mode set through setWeakUpdate applies to every instance and outlives any one
     * fragment; it starts at VERSION.
     */
    private static DOWNLOAD_MODE weakUpdate = DOWNLOAD_MODE.VERSION;
    public AppControl appControl;
    private ICover cover;

    public static void setWeakUpdate(DOWNLOAD_MODE mode) {
        weakUpdate = mode;
    }

    public static DOWNLOAD_MODE getWeakUpdate() {
        return weakUpdate;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created on attach, so appControl already exists when onViewCreated calls loadApp.
        appControl = new AppControl(context);
    }

    @Override
    protected DefaultWebEngine webEngine() {
        return WebApplication.getInstance().getWebEngine();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Handles a setupCoverView call made before the view existed, which found no content view
        // at that time.
        if (cover != null) addCover();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadApp();
    }

    /** Shows the cover over the page until it has loaded. */
    public void setupCoverView(ICover cover) {
        this.cover = cover;
        if (getContentView() != null) addCover();
    }

    private void addCover() {
        View view = cover.provideView();
        // A cover view that already has a parent is not added again, which keeps a second
        // setupCoverView call from throwing on addView.
        if (view.getParent() == null) {
            getContentView().addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Visibility is reset here because loadEnd leaves the cover GONE.
        view.setVisibility(View.VISIBLE);
        cover.startLoading();
    }

    /** Loads the bundled web app; while it is not there yet the cover says so and offers a retry. */
    public void loadApp() {
        File index = appControl.indexFile();
        // Without index.html nothing is loaded and the cover shows the failure; calling loadApp
        // again after the file appears loads it then.
        if (!index.exists()) {
            if (cover != null) cover.loadFail("The web app is not ready yet");
            return;
        }
        if (cover != null) cover.onReady();
        loadUrl("file://" + index.getAbsolutePath());
    }

    @Override
    public void loadEnd() {
        super.loadEnd();
        // The cover is only hidden, not removed, so addCover can show the same view again.
        if (cover != null) cover.provideView().setVisibility(View.GONE);
    }

    public SharedPreferences getConfig() {
        // Each call opens the private web_sdk_config preferences, and requireContext throws if the
        // fragment is not attached.
        return requireContext().getSharedPreferences("web_sdk_config", Context.MODE_PRIVATE);
    }

    /** Closes the web app with its activity. */
    public void close() {
        if (getActivity() != null) getActivity().finish();
    }

    /** Starts the camera or album intent for its result. */
    public void checkPermissionAndStart(Intent intent, int requestCode, PhotoSwitchListener listener) {
        // The result returns to this fragment's onActivityResult under requestCode.
        startActivityForResult(intent, requestCode);
    }

    /** Hook: a QR code picked by the page, as Base64. */
    public void onSelectedQCodeBase64(int id, int paramId, int codeType, String code) {
    }

    /** Hook: a QR code picked by the page, as text. */
    public void onSelectedQCodeString(int id, int paramId, int codeType, String code) {
    }

    /** Hook: the page scrolled. */
    public void onScrollerChange(int top, int oldTop) {
    }

    /** Where the running web app lives and what it is. */
    public static class AppControl {
        private final File root;
        /**
         * The app ID is always "app", the same name as the folder.
         */
        private final AppInfo appInfo = new AppInfo("app");

        AppControl(Context context) {
            // The app folder lives under the internal files directory, so the two files resolve to
            // files/app/index.html and files/app/icon.png.
            root = new File(context.getFilesDir(), "app");
        }

        public File indexFile() {
            return new File(root, "index.html");
        }

        public File iconFile() {
            return new File(root, "icon.png");
        }

        public AppInfo getAppInfo() {
            return appInfo;
        }
    }

    public static class AppInfo {
        private final String appID;

        AppInfo(String appID) {
            this.appID = appID;
        }

        public String getAppID() {
            return appID;
        }
    }
}
