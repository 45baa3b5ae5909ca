package com.cj.module_base.bean

/**
 * @describe app请求的域名信息
 */
data class DomainAppInfo(val blogHostUrl:String,val hostUrl:String) {
}
