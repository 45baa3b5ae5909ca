/*
 * Callback that ApiException.getApiError invokes with the error code on each
 * ServiceLoader-registered implementation.
 */
package com.xyz.informercial.net.exception

interface ServerErrorNotifyInterface {
    fun errorNotify(code: String)
}
