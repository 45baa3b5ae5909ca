/*
 * A callback for a camera-or-album prompt; either choice receives the types, or the prompt is
 * cancelled.
 */
package com.jalvivo.mh.webapps.listener;

/** The user's choice between camera and album. */
public interface PhotoSwitchListener {
    void onCamera(String[] types);

    void onAlbum(String[] types);

    void cancel();
}
