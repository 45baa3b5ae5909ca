/*
 * In-memory OkHttp cookie jar. Responses add cookies to one private list, and each request
 * receives the unexpired cookies that match its URL, while expired ones are pruned at that point.
 * Both methods are synchronized on the jar, so the list is not read and modified at once. Cookies
 * do not outlive the instance.
 */
package com.xyz.informercial.net.http

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class LocalCookieJar : CookieJar {
    private val cache: MutableList<Cookie> = ArrayList()

    @Synchronized
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val invalidCookies = mutableListOf<Cookie>()
        val validCookies: MutableList<Cookie> = ArrayList()
        for (cookie in cache) {

            // Expired cookies are collected during the loop and removed only afterwards, because
            // removing from the list while iterating it would throw
            // ConcurrentModificationException.
            if (cookie.expiresAt < System.currentTimeMillis()) {
                invalidCookies.add(cookie)
            } else if (cookie.matches(url)) {
                validCookies.add(cookie)
            }
        }

        //删除过期cookies
        cache.removeAll(invalidCookies)
        return validCookies
    }

    /**
     * A cookie set again replaces the stored one with the same name, domain and path.
     */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        //内存缓存cookies
        cache.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        // New cookies are appended once older ones with the same name, domain and path are
        // dropped. Duplicates within one response are all kept.
        cache.addAll(cookies)
    }


}
