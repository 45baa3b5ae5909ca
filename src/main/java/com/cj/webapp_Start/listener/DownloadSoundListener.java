/*
 * Listener with three callbacks: one when work starts, one with a file path on finish, and one
 * with an error string.
 */
package com.cj.webapp_Start.listener;

public interface DownloadSoundListener
{
    void onFinish(String filePath);

    void onError(String error);

    void onStart();
}
