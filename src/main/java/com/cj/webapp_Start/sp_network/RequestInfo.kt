/*
 * Mutable pairing of a list of strings with a type string.
 */
package com.cj.webapp_Start.sp_network

data class RequestInfo(var list: List<String>, var type: String)
