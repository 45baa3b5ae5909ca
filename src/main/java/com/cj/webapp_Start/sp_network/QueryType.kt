/*
 * String tags for query stages; API_QUERY, BLOG_QUERY and DOMAIN_QUERY hold values ending in HOST,
 * not QUERY.
 */
package com.cj.webapp_Start.sp_network

class QueryType {
    companion object {
        const val API_INFO = "API_INFO"
        const val API_QUERY = "API_HOST"
        const val BLOG_QUERY = "BLOG_HOST"
        const val DOMAIN_QUERY = "DOMAIN_HOST"
        const val APP_FINDINVITE = "APP_FINDINVITE"
        const val APP_VERSION = "APP_VERSION" //查询版本
        const val FINISH = "FINISH"
    }
}
