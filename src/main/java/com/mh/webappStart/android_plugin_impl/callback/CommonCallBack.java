/*
 * Reports one asynchronous task's outcome: the value through onResult, or the exception through
 * onFailure.
 */
package com.mh.webappStart.android_plugin_impl.callback;

/** The result of asynchronous work, or why it failed. */
public interface CommonCallBack<T> {
    void onResult(T result);

    void onFailure(Exception e);
}
