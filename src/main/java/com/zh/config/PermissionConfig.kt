/*
 * Holds fixed lists of Manifest permission names, grouped by feature; the storage and location
 * lists pick their contents by the device's SDK level once, when the object is first accessed, so
 * a list never changes while the process runs.
 */
package com.zh.config

import android.Manifest
import android.os.Build

object PermissionConfig {
    /**默认读取存储卡权限*/
    val sdcard = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // Up to API 32 (S_V2) the legacy read/write storage pair is used; from API 33 the granular
        // READ_MEDIA_* permissions, which only exist from that level, take its place.
        listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
    }


    /**相机权限*/

    val sdcard_camera = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        // Same storage split as sdcard, with CAMERA added in both branches.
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

    val sdcard_audio = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    } else {
        // On API 33 and later only audio media is requested alongside RECORD_AUDIO, not the image
        // and video permissions.
        listOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.RECORD_AUDIO
        )
    }

    val camera = listOf(Manifest.permission.CAMERA)

    /**定位权限*/
    val location  = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }else{
        // ACCESS_BACKGROUND_LOCATION exists from API 29 (Q), so it is added only at that level and
        // above.
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**打电话权限*/
    val callPhone = listOf(Manifest.permission.CALL_PHONE)

    /**短信权限*/
    val sendSms = listOf(Manifest.permission.SEND_SMS)

    /**联系人权限*/
    val contacts = listOf(Manifest.permission.READ_CONTACTS)

    /**获取手机的读取权限*/
    val readPhone = listOf(Manifest.permission.READ_PHONE_STATE)
}
