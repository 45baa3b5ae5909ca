/*
 * Returns whatever the base module's getPublicNetIp gives, unchanged, as a Java-callable static.
 */
package com.xyz.informercial.utils

object INetworkUtils {
    @JvmStatic
    fun getPublicNetIp(): String = com.cj.module_base.util.INetworkUtils.getPublicNetIp()
}
