/*
 * Never throws an Exception: a null service, a refused permission or any other failure is caught
 * and gives "", as does a null imei.
 */
package com.xyz.informercial.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager

object TelephoneUtil {
    /** The device's IMEI where the app may read it (not from Android 10 on), else "". */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getIMEI(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei ?: ""
    } catch (e: Exception) {
        ""
    }
}
