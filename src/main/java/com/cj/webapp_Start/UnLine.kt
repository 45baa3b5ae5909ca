/*
 * Holds string constants used as key names, so code that stores and reads the same entries shares
 * one spelling per key.
 */
package com.cj.webapp_Start

object UnLine {

    const val appletHostUrl = "hostUrl"
    const val data_queryAppletInfo = "queryAppletInfo"
    const val appIsClear = "appIsClear"
    const val appKillTime = "appKillTime"
    const val data_languageConfig = "languageConfig"
    const val data_languageSelectConfig = "languageSelectConfig"
    const val data_queryAppletVersion = "queryAppletVersion"
    const val clientCode = "clientCode"
    const val secretKey = "secretKey"
    const val appletId = "appletId"
    const val appletName = "appletName"
    const val adCode = "adCode"
    const val adStatus= "adStatus"
    /**
     * The constant is named appKey but its value is appletAppKey, so match against the value when
     * reading stored data.
     */
    const val appKey = "appletAppKey"
    const val grantCode= "grantCode"
    const val recordId= "recordId"
    const val toBackTime="toBackTime"
    const val initTime="initTime"
}
