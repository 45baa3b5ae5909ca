/*
 * Holds one pulled ad as a Serializable data class; every field is nullable, and nested objects
 * carry the placement, resource config, promotion settings and media list.
 */
package com.xyz.informercial.entity

import java.io.Serializable

/**
 * Being a data class, equality, hashCode, copy and toString cover all the constructor values.
 */
data class PullAdBean(
    val pullId: String?,
    val adId: String?,
    val adTitle: String?,
    val adDesc: String?,
    val adPlacementId: String?,
    val adSceneId: String?,
    val adResource: String?,
    val adResourceType: String?,
    val adResourceUrl: String?,
    val adCopy: String?,
    val adSize: String?,
    val adStyle: String?,
    //广告位
    val adPullPlacementVO: AdPullPlacementVO?,
    val adResourceConfigJson: AdResourceConfigJsonVO?,
    val appPromotionSettingJson: AppPromotionSettingJsonVO?,
    val mediaResourceList: List<MediaResourceListVO>?
) : Serializable {

}
