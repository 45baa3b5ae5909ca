/*
 * Stand-in for RxFFmpeg (not served; its ffmpeg is a native library): hands the same command line
 * to the machine's ffmpeg program (Debian's, which .ci/run installs) off the main thread, and
 * tells the subscriber on the main thread. A run that fails, or no ffmpeg, ends in onError.
 */
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            emitter.setCancellable(process::destroy);
            String last = "";
            try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = output.readLine()) != null; ) last = line;
            }
            int exit = process.waitFor();
            if (exit == 0) emitter.onComplete();
            else emitter.tryOnError(new IOException("ffmpeg exit " + exit + ": " + last));
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
