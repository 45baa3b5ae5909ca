package com.xyz.informercial.entity

import java.io.Serializable

/**
 * 应用信息
 * Data class representing the information of an application.
 *
 * @property appBundleId The bundle ID of the application.
 * @property appId The unique identifier of the application.
 * @property appKey The key of the application.
 * @property appVersion The version of the application.
 * @property sdkVersion The version of the SDK used by the application.
 */
data class AdPullApplicationDTO(
    var appBundleId: String?,

    var appId: String?,
    var appKey: String?,
    var appVersion: String?,
    var sdkVersion: String?
) : Serializable
