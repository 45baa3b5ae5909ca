package com.xyz.informercial.entity

import java.io.Serializable

/**
 * Data class representing the placement details of an advertisement.
 *
 * @property adNum The number of ads. Default is 1.
 * @property adPlacementId The ID of the ad placement.
 * @property adSceneId The ID of the ad scene.
 * @property adPlacementWidth The width of the ad placement.
 * @property adPlacementHeight The height of the ad placement.
 * @property materialNum The number of materials.
 * @property lastExposureAdIds The IDs of the ads that were last exposed. Null by default.
 */
data class AdPullPlacementDTO(
    var adNum: Int? = 1,

    var adPlacementId: String?,

    var adSceneId: String?,

    var adPlacementWidth: Int,

    var adPlacementHeight: Int,

    var materialNum: Int
) : Serializable {

    /**
     * Declared outside the constructor, so equals and hashCode ignore it and copy() resets it to
     * null; set it after construction.
     */
    var lastExposureAdIds: String? = null
}
