/*
 * load puts the image straight into an ImageView. loadImage instead hands the Drawable, or a
 * failure, to a CommonCallBack for callers that place it themselves.
 */
package com.jalvivo.mh.webapp_extensions.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mh.webappStart.android_plugin_impl.callback.CommonCallBack;

/** Loads the app's images; encrypted ones are decoded from the app's image format first. */
public interface ImageEngine {
    void load(Context context, ImageView imageView, String url, boolean encrypted);

    void loadImage(Context context, String url, CommonCallBack<Drawable> callBack, boolean encrypted);
}
