/*
 * Gives the objects the page calls what they need from the hosting fragment: its activity,
 * context, handler and the native layer over the page. It also handles orientation and the
 * navigation bar, resolves page paths into its temp directory, and takes listeners for activity
 * results.
 */
package com.jalvivo.mh.webapps.listener;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * What the hosting web fragment offers to the objects the page calls.
 */
public interface IWebFragmentController {
    FragmentActivity getActivity();

    Context getContext();

    Handler getHandler();

    Fragment getFragment();

    /** The layer above the web page that native views are laid on. */
    FrameLayout getNativeLayer();

    void setRequestedOrientation(int orientation);

    void setNavigationBarTextStyle();

    /** The local path of a page path: "tmp:///x" is x under getTempDir(). */
    String realPath(String tmpUrl);

    File getTempDir();

    /**
     * Listeners added here are offered activity results as ActivityResultListener describes.
     */
    void addResultListeners(ActivityResultListener listener);

    void setEmptyResultListeners();
}
