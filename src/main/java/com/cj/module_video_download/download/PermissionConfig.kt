/*
 * Holds fixed lists of Android permission names, grouped by feature, so callers can ask for a
 * whole group in one request. The storage groups are chosen once, when the object is first used,
 * from the device API level. Level 32 and below get the legacy external-storage permissions, and
 * newer levels get the per-media-type read permissions. Location adds background access from level
 * 29 up.
 */
package com.cj.module_video_download.download

import android.Manifest
import android.os.Build

object PermissionConfig {
    /** SDCard权限组 */
    val sdcard: List<String> =
        if (Build.VERSION.SDK_INT <= 32) listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        else listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_PHONE_STATE
        )


    /**
     * Uses the same API-level split as sdcard, but with CAMERA in place of READ_PHONE_STATE.
     */
    val sdcard_camera: List<String> =
        if (Build.VERSION.SDK_INT <= 32) listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )
        else listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.CAMERA
        )



    /**
     * For recording audio. Above API 32 this group asks only for READ_MEDIA_AUDIO among the media
     * permissions, with no image or video access.
     */
    val sdcard_audio: List<String> =
        if (Build.VERSION.SDK_INT <= 32) listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        )
        else listOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.RECORD_AUDIO
        )


    /** 相机权限 */
    val camera = listOf(Manifest.permission.CAMERA)

    /** 位置权限 */
    val location: List<String> =
        if (Build.VERSION.SDK_INT < 29) listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        else listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )

    /** 打电话权限组 */
    val callPhone = listOf(Manifest.permission.CALL_PHONE)

    /** 发短信权限 */
    val sendSms = listOf(Manifest.permission.SEND_SMS)

    /** 读取通讯录权限 */
    val contacts = listOf(Manifest.permission.READ_CONTACTS)

}
