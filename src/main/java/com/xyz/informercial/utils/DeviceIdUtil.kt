/*
 * Returns the base module's DeviceIdUtil result unchanged, as a Java-callable static.
 */
package com.xyz.informercial.utils

import android.content.Context

object DeviceIdUtil {
    @JvmStatic
    fun getDeviceId(context: Context): String = com.cj.module_base.util.DeviceIdUtil.getDeviceId(context)
}
