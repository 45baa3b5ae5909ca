/*
 * Saves the host returned by httpBrandHost under the h5BrandUrl preference key, after logging it.
 */
package com.cj.webapp_Start.utils

import com.cj.module_base.util.ZSpUtils
import com.jalvivo.mh.webapps.utils.Logger

/**
 * 记录并保存品牌h5域名
 */
internal class CheckHttpBrandHostTask(
    private val host: String,
) {
    fun run() {
        Logger.d("校验h5域名是否可以使用-${httpBrandHost(host)}")
        ZSpUtils.put("h5BrandUrl", httpBrandHost(host))
    }

}
