package com.xyz.informercial.entity

import com.xyz.informercial.utils.EmptyUtils
import java.io.Serializable

/**
 * Data class represents the configuration details for an ad placement.
 *
 * @property carousel A string indicating if carousel is enabled.
 * @property adSpreadSize The size of the ad spread.
 * @property creativeInteraction A string indicating if creative interaction is enabled.
 * @property skipTime The time after which the ad can be skipped.
 * @property showConfigJson The JSON configuration for showing the ad.
 */
data class AdPullPlacementVO(

    val carousel: String?,

    val adSpreadSize: Int?,

    val creativeInteraction: String?,

    val skipTime: Int?,

    val showConfigJson: ShowConfigJsonVO?,
) : Serializable {

    fun isCarousel(): Boolean {
        // Only the exact string "1" enables carousel; null, empty, "0" or any other value yields
        // false.
        return EmptyUtils.isNotEmpty(carousel) && carousel == "1"
    }

    fun isCreativeInteraction(): Boolean {
        // Same rule as carousel: only "1" counts as enabled.
        return EmptyUtils.isNotEmpty(creativeInteraction) && creativeInteraction == "1"
    }
}
