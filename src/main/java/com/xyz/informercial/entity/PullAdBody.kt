/*
 * Mutable request payload whose constructor takes only the placement DTO; the other parts are
 * assigned afterwards.
 */
package com.xyz.informercial.entity

import java.io.Serializable

/**
 * Data-class equals, hashCode, copy and toString see only adPullPlacementDTO, not the body
 * properties.
 */
data class PullAdBody(
    //广告位信息
    var adPullPlacementDTO: AdPullPlacementDTO?
) : Serializable {
    //应用信息
    var adPullApplicationDTO: AdPullApplicationDTO? = null
    //设备信息
    var adPullDeviceDTO: AdPullDeviceDTO? = null
    //网络信息
    var adPullNetworkDTO: AdPullNetworkDTO? = null

    var loadType: String? = null

    var sign: String? = null

    var timestamp: Long? = null

}
