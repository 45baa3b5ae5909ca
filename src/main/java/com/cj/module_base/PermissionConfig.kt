/*
 * Builds lists of Android permission names, each picked once by the device's API level when the
 * object is first initialized. Storage lists switch after API 32 (S_V2): at or below it they use
 * the external storage permissions, and above it the per-media READ_MEDIA_* permissions. Location
 * adds background location from API 29 (Q) on.
 */
package com.cj.module_base

import android.Manifest
import android.os.Build

object PermissionConfig {

    // 读写文件
    val sdcard: List<String> = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // API 32 and lower, including 12L, still use the broad external storage read and write
        // permissions.
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    } else {
        // From API 33 the media permissions replace READ_EXTERNAL_STORAGE, while READ_PHONE_STATE
        // stays in both branches.
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    //读写文件 & 拍照
    val sdcard_camera: List<String> = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
    } else {
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.CAMERA
        )
    }

    //读写文件 & 录音
    val sdcard_audio: List<String> = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    } else {
        // On API 33 and up, recording is paired only with audio media access, not with images or
        // video.
        listOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.RECORD_AUDIO
        )
    }

    //相机权限
    val camera: List<String> = listOf(Manifest.permission.CAMERA)

    //定位
    val location: List<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Background location is its own permission only from API 29, so API 28 gets two entries
        // and API 29 gets three.
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    } else {
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }

    //拨号
    val callPhone: List<String> = listOf(Manifest.permission.CALL_PHONE)

    //发短信
    val sendSms: List<String> = listOf(Manifest.permission.SEND_SMS)

    //读电话簿
    val contacts: List<String> = listOf(Manifest.permission.READ_CONTACTS)

}
