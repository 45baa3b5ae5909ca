/*
 * Builds the INetService proxy for a host through RetrofitManager, defaulting to
 * ZjConfig.base_url.
 */
@file:JvmName("INetServiceKt")

package com.xyz.informercial.net.http

import com.xyz.informercial.ZjConfig
import com.xyz.informercial.net.RetrofitManager

fun api(
    hostUrl: String = ZjConfig.base_url,
): INetService = RetrofitManager.apiService(INetService::class.java, hostUrl)
