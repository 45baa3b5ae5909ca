/*
 * Serializable pairing of a nullable Info list with a start page URL.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class DownloadInfo(val infoList: List<Info>?, val startPageUrl: String?) : Serializable
