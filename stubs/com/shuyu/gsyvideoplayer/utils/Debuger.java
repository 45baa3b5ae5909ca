// Stand-in for the GSYVideoPlayer fork (not served): the player's log.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    /**
     * This stub always logs, while the library logs only after Debuger.enable() has been called.
     */
    public static void printfLog(String log) { Log.i("GSYVideo", log); }
    public static void printfError(String log) { Log.e("GSYVideo", log); }
}
