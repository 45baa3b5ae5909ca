/* Stand-in for RxFFmpeg (not served; its ffmpeg is a native library): no command runs, each run ends in the subscriber's onError, so callers go on with their source file. */
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException("ffmpeg is not available: " + String.join(" ", command)));
    }
}
