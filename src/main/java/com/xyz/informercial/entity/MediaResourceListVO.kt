/*
 * Describes one media resource through nullable metadata and a URL.
 */
package com.xyz.informercial.entity

import java.io.Serializable

data class MediaResourceListVO(
    val duration: Int?,
    val size: Int?,
    val name: String?,
    val resolutionDetail: String?,
    val type: Int?,
    val resolution: Int?,
    val url: String?
) : Serializable {

    /**
     * Only a type of exactly 2 counts as video; a null type yields false.
     */
    val isVideo: Boolean
        get() = type != null && type == 2
}
