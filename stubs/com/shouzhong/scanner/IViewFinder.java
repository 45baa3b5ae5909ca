/* Stand-in for the shouzhong scanner (not served): the frame drawn over the camera picture. */
package com.shouzhong.scanner;

import android.graphics.Rect;

public interface IViewFinder {
    Rect getFramingRect();
}
