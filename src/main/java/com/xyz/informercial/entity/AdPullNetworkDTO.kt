package com.xyz.informercial.entity

import java.io.Serializable

/**
 * Data class representing the network details of a device.
 *
 * @property carrier The carrier of the device.
 * @property connectionType The type of connection of the device.
 * @property ip The IP address of the device.
 * @property userAgent The user agent of the device.
 */
data class AdPullNetworkDTO(
    var carrier: Int?,


    var connectionType: Int?,


    var ip: String?,


    var userAgent: String?
) : Serializable
