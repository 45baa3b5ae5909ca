/*
 * Callback set for a share view: close it, save a Bitmap, or show a Bitmap in vertical or
 * landscape layout.
 */
package com.cj.webapp_Start.listener;

import android.graphics.Bitmap;

public interface ShareImageCallBack
{
    void closeShareView();

    void saveShareImage(Bitmap bitmap);

    void shareShowImageVertical(Bitmap bitmap);

    void shareShowImageLand(Bitmap bitmap);
}
