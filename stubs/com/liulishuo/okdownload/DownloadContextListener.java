/*
 * Bridge over served okdownload 1.0.7, whose queueEnd(context) carries no cause: the library's
 * call is handed on as queueEnd(context, cause, 0), COMPLETED while the queue was not stopped and
 * CANCELED after DownloadContext.stop().
 */
package com.liulishuo.okdownload;

import com.liulishuo.okdownload.core.cause.EndCause;

public interface DownloadContextListener {
    void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount);

    void queueEnd(DownloadContext context, EndCause cause, int remainCount);

    default void queueEnd(DownloadContext context) {
        queueEnd(context, context.isStarted() ? EndCause.COMPLETED : EndCause.CANCELED, 0);
    }
}
