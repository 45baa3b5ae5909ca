/* Stand-in for RxFFmpeg (not served): the progress item of a run. */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public int progress;
    public long progressTime;
}
