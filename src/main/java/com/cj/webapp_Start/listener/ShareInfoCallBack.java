/*
 * Single callback that delivers share details; the image arrives as a decoded Bitmap, not as a
 * string.
 */
package com.cj.webapp_Start.listener;

import android.graphics.Bitmap;

public interface ShareInfoCallBack
{
    void onShareInfoCallBack(Double fullFlag, String title, String author, String infoId, String maxClsName, Bitmap imageUrl);
}
