/*
 * Mutable ad placement record holding placement, scene and app identifiers, types and a scale.
 */
package com.cj.webapp_Start.sp_network

data class PosterByAdsInfo(
    var adContentType: Int,
    var adPlacementId: String,
    var adPlacementName: String,
    var adPlacementType: Int,
    var adSceneId: String,
    var adSceneName: String,
    var appId: String,
    var scales: Double
)
