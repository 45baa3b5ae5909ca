/*
 * Result with an action type string and an untyped, nullable payload.
 */
package com.cj.webapp_Start.sp_network

data class ResultInfo(val actionType:String,val data:Any?)
