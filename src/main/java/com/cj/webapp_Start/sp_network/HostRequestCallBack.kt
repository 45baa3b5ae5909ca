/*
 * Callback that reports either a chosen host string or a failure.
 */
package com.cj.webapp_Start.sp_network

interface HostRequestCallBack {
    fun onSuccess(host:String)
    fun onFail()
}
