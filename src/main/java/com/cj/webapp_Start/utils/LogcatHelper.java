/*
 * Launches one logcat process that writes this app's own log lines straight into a file in private
 * storage.
 */
package com.cj.webapp_Start.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the app's log in a file (logs/logcat.txt in the app's files) by running logcat once in
 * the background; start() is idempotent.
 */
public class LogcatHelper {
    private static LogcatHelper instance;
    private final File logFile;
    private Process process;

    private LogcatHelper(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        logFile = new File(dir, "logcat.txt");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        // The application context is kept rather than the caller's, and the first caller's files
        // folder is the one used for the log from then on.
        if (instance == null) instance = new LogcatHelper(context.getApplicationContext());
        return instance;
    }

    public synchronized void start() {
        // A successful launch leaves process set, so later calls return here. A failed launch
        // leaves it null, and the next call tries again.
        if (process != null) return;
        try {
            // --pid keeps only this process's lines, and -f has logcat write the file itself, so
            // the process's output stream is never read here.
            process = new ProcessBuilder("logcat", "-f", logFile.getAbsolutePath(), "--pid=" + android.os.Process.myPid())
                    .redirectErrorStream(true).start();
        } catch (IOException e) {
            // no logcat on this device: the app runs on without a log file
        }
    }
}
