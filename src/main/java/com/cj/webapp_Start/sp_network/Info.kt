/*
 * Serializable record of a platform type, file size and shop download URL, all nullable.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class Info(val platFormType: Int?, val fileSize: String?, val shopDownloadUrl: String?) :
    Serializable
