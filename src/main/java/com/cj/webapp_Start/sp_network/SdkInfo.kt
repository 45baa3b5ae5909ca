/*
 * Serializable holder for one SDK record; every field is nullable and mutable.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class SdkInfo(
    var applyType: Int?,
    var createTime: String?,
    var id: Int?,
    var sdkName: String?,
    var sdkUrl: String?,
    var updateTime: String?,
    var version: Int?
) : Serializable
