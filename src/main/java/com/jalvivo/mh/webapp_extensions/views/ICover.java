/*
 * The calls a host makes on the cover: progress text, a failure reason, stop and release, ready
 * and update states, rotation to landscape, and the icon and title it shows.
 */
package com.jalvivo.mh.webapp_extensions.views;

import android.text.SpannableString;
import android.view.View;

import java.io.File;

/** The cover (splash) view shown over the web app while it loads. */
public interface ICover {
    View provideView();

    void startLoading();

    void loadProcess(SpannableString text);

    void loadFail(String reason);

    void loadingStop();

    void loadingRelease();

    void onReady();

    void onUpdate();

    void onRotateLandscape();

    void setIconFile(File iconFile);

    void setIconUrl(String iconUrl);

    void setTitle(String title);
}
