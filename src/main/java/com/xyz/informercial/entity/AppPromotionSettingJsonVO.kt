/*
 * Nullable app promotion settings: a promotion way code, download URL and type, landing URL and
 * two link fields, any of which may be absent.
 */
package com.xyz.informercial.entity

import java.io.Serializable

data class AppPromotionSettingJsonVO(
    val promotionWay: Int?,
    val downloadUrl: String?,
    val downloadType: Int?,
    val landingUrl: String?,
    val Deeplink: String?,
    val Ulink: String?
) : Serializable
