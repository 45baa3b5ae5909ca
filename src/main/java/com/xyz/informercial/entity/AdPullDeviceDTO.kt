package com.xyz.informercial.entity

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.xyz.informercial.utils.MD5
import java.io.Serializable

/**
 * Data class representing the details of a device.
 *
 * @property os The operating system of the device.
 * @property deviceCode The unique code of the device.
 * @property deviceType The type of the device.
 * @property brand The brand of the device.
 * @property model The model of the device.
 * @property osVersion The version of the operating system of the device.
 * @property imei The IMEI (International Mobile Equipment Identity) of the device. Null by default.
 * @property imeiMd5 The MD5 hash of the IMEI of the device. Null by default.
 * @property androidId The Android ID of the device.
 * @property androidIdMd5 The MD5 hash of the Android ID of the device.
 */
data class AdPullDeviceDTO(
    var os: String = "android"
) : Serializable {

    /**
     * Body properties sit outside the constructor, so equals, hashCode and copy ignore them; a
     * copy re-reads device values.
     */
    var deviceCode: String? = null

    var deviceType: Int? = null

    var imei: String? = null

    var imeiMd5: String? = null

    var oaid: String? = null

    var androidId: String? = DeviceUtils.getAndroidID()

    /**
     * Hashed from a second getAndroidID call, not from androidId, so reassigning androidId later
     * leaves this hash unchanged.
     */
    var androidIdMd5: String? = MD5.md5(DeviceUtils.getAndroidID())

    var brand: String? = Build.BRAND

    var model: String? = DeviceUtils.getModel()

    var osVersion: String? = Build.VERSION.RELEASE
}
