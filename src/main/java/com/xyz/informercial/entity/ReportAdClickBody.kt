/*
 * Serializable click report with nullable mutable identifiers, sign, timestamp and device fields.
 */
package com.xyz.informercial.entity

import java.io.Serializable

data class ReportAdClickBody(
    var adId: String?,
    var adPlacementId: String?,
    var adSceneId: String?,
    var pullId: String?,
    var sign: String?,
    var timestamp: Long?,
    //设备信息
    var deviceCode: String?,
    var sdkVersion: String?,
) :Serializable{
    /**
     * Declared in the body, so data-class equals, copy and toString ignore coordinate and
     * interactType.
     */
    var coordinate: String? = null
    var interactType: String? = null
}
