/*
 * An adapter over okdownload's speed-aware listener that implements every callback as an empty
 * method. Subclasses override only the events they need. okdownload calls taskStart when a run
 * begins, then connection, info and progress events with speed figures, and taskEnd last with the
 * reason the run stopped.
 */
package com.cj.mudule_file_download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

/**
 * An okdownload listener for file downloads whose subclasses take only the callbacks they need:
 * taskStart, connectEnd, progress and taskEnd.
 */
public abstract class FileDownloadListener extends DownloadListener4WithSpeed {
    @Override
    public void taskStart(@NonNull DownloadTask task) {
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    /**
     * fromBreakpoint tells whether the task is resuming from saved breakpoint info.
     */
    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull com.liulishuo.okdownload.SpeedCalculator blockSpeed) {
    }

    /**
     * currentOffset is the task's total bytes so far, and taskSpeed holds its speed.
     */
    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull com.liulishuo.okdownload.SpeedCalculator taskSpeed) {
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull com.liulishuo.okdownload.SpeedCalculator blockSpeed) {
    }

    /**
     * Called once per run with its cause; realCause may be null, as the annotation marks.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull com.liulishuo.okdownload.SpeedCalculator taskSpeed) {
    }
}
