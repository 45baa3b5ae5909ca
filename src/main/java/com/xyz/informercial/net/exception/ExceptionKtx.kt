package com.xyz.informercial.net.exception

import java.io.IOException

/** A failed request as (code, message): the server's for an ApiException, else what went wrong. */
fun Throwable.requestError(): Pair<String, String?> = when (this) {
    is ApiException -> getApiError()
    is retrofit2.HttpException -> Pair(code().toString(), message())
    is IOException -> Pair("-1", message ?: "network error")
    else -> Pair("-2", message)
}
