/*
 * Pairs an ad id with a timestamp; unlike the other entities here, it is not Serializable.
 */
package com.xyz.informercial.entity

data class DisLikeBean(
    val adId: String?,
    val timestamp: Long?
)
