/*
 * Sends a non-empty line host straight to callBack. A null or empty host falls back to
 * requestGithubGoogle with the same activity and callBack.
 */
package com.cj.webapp_Start.utils

import com.cj.webapp_Start.activity.LaunchActivity

/**
 * 线路域名请求结果回调
 */
internal class LineHostsCallback(
    private val activity: LaunchActivity,
    private val callBack: (host: String?) -> Unit,
) : (String?) -> Unit {

    override fun invoke(host: String?) {
        if (host == null || host.isEmpty()) {
            // 为空-请求github/google上的域名配置
            requestGithubGoogle(activity, callBack)
        } else {
            callBack(host)
        }
    }
}
