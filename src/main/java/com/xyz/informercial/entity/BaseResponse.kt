/*
 * Generic response envelope carrying a status code, a message and a nullable payload.
 */
package com.xyz.informercial.entity

import java.io.Serializable

data class BaseResponse<T>(var code: String = "0000", var message: String = "", var data: T?) :
    Serializable {
    /**
     * Success means the code equals the default "0000", so a response built without a code counts
     * as successful.
     */
    val isSuccess: Boolean
        get() = code == "0000"
}
