/*
 * Holds nullable text and image fields for an ad's creative, and is Serializable for Java
 * serialization.
 */
package com.xyz.informercial.entity

import java.io.Serializable

data class AdResourceConfigJsonVO(
    val productTitle: String?,
    val productPoints: List<String>?,
    val productImg: String?,
    val productName: String?,
    val callToAction: String?
) : Serializable
