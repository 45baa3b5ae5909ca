/*
 * Serializable holder for three nullable host lists: app, h5 and api.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class DomainInfo(
    var appDomain: List<String>?,
    var h5Domain: List<String>?,
    var apiDomain: List<String>?,
):Serializable
