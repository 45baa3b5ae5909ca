/*
 * Callers check isSuccess() before reading data; a null code counts as failure, and data may be
 * null.
 */
package com.cj.module_base.bean

/**
 * The backend's envelope: code "0000" (HttpErrorCode.SUCCESS) is success, msg tells why not.
 */
class ApiModel<T> {
    var code: String? = null
    var msg: String? = null
    var data: T? = null

    fun isSuccess(): Boolean = code == HttpErrorCode.SUCCESS.code
}
