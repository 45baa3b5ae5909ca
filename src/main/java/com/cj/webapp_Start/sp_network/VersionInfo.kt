/*
 * Serializable record describing one package version, with flags marking whether it is a version
 * update and whether data is cleared.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class VersionInfo(
    val updateSummary: String,
    val androidVersionCode: Int,
    val motherPackageName: String,
    var publishType: Int,
    val channelPackageCode: String,
    val currentPackageVersion: String,
    val updateTime: String,
    val id: Int,
    val motherPackageUrl: String,
    val appIsUpdate: Boolean,   //是否是版本更新
    val appIsClear: Boolean,    //是否清档
    val androidRecordId: Int?,
) : Serializable {
    /**
     * Lists only the fields up to motherPackageUrl and leaves out appIsUpdate, appIsClear and
     * androidRecordId, while the data-class equals and hashCode still use every constructor
     * property.
     */
    override fun toString(): String {
        return "VersionInfo(updateSummary='$updateSummary', " +
                "androidVersionCode=$androidVersionCode, " +
                "motherPackageName='$motherPackageName', " +
                "publishType=$publishType, " +
                "channelPackageCode='$channelPackageCode', " +
                "currentPackageVersion='$currentPackageVersion', " +
                "updateTime='$updateTime', " +
                "id=$id, " +
                "motherPackageUrl='$motherPackageUrl')"
    }

}
