/*
 * Bridge over served okdownload 1.0.7, which lacks LAST_COMPLETED: its own six causes in its own
 * order, with LAST_COMPLETED added last. The served library never reports it.
 */
package com.liulishuo.okdownload.core.cause;

public enum EndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED,
    LAST_COMPLETED
}
