/*
 * Request outcome: success carrying data, failure with a code and message, or cancellation. The
 * Nothing-typed cases fit any RequestResult type.
 */
package com.xyz.informercial.net

sealed class RequestResult<out DATA> {
    class Success<DATA>(val data: DATA) : RequestResult<DATA>()
    class Failure constructor(val code: String, val message: String) : RequestResult<Nothing>() {
        override fun toString(): String {
            return "Failure(code=$code, message='$message')"
        }
    }

    object Cancel : RequestResult<Nothing>()
}
