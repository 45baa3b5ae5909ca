/*
 * Exception that carries a server error code alongside its message. getApiError first passes the
 * code to every ServerErrorNotifyInterface found through ServiceLoader, then pairs it with fixed
 * text for a known code or the message.
 */
package com.xyz.informercial.net.exception

import java.util.ServiceLoader

class ApiException : RuntimeException {

    private val apiCode = mutableMapOf(
        "401" to "未登录"
    )

    private var code: String = ""

    constructor(code: String, message: String) : super(message) {
        this.code = code
    }

    fun getApiError(): Pair<String, String?> {
        errorCode(code)
        return Pair(code, apiCode[code] ?: message)
    }

    private fun errorCode(code: String) {
        val serverLoader = ServiceLoader.load(ServerErrorNotifyInterface::class.java)
        serverLoader.forEach {
            it.errorNotify(code)
        }
    }
}
