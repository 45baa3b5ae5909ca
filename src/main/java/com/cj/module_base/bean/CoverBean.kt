package com.cj.module_base.bean

import java.io.Serializable

/**
 * 域名封面bean
 */
data class CoverBean(val host:String,val path:String) : Serializable {
}
