/*
 * Serializable wrapper for the single nullable content string getHtml returns.
 */
package com.cj.webapp_Start.sp_network

import java.io.Serializable

data class GithubData (
       val content: String?
): Serializable
