package com.xyz.informercial.entity

import java.io.Serializable

/**
 * 上报广告曝光
 */
data class ReportAdExposureBody(
    var adId: String?,
    var adPlacementId: String?,
    var adSceneId: String?,
    var pullId: String?,
    var sign: String?,
    var timestamp: Long?,
    var deviceCode: String?,
    var sdkVersion: String?
) : Serializable
