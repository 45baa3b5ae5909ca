/*
 * Serializable pair of an integer enable flag and an optional language code.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class LanguageAllInfo(
    val isEnable: Int,
    val languageCode: String?
) : Serializable
