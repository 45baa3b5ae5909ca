/*
 * Holds the ad SDK's settings in one process-wide object that the host app sets and the SDK's
 * network code reads. The server address is chosen once when the object is first used; the other
 * settings are plain mutable fields.
 */
package com.xyz.informercial

/**
 * The ad SDK's settings. The ad server's address is a setting of the host app: the system property
 * "informercial.base_url" when it is given (a test or a local stand-in), else the release or test
 * address below.
 */
object ZjConfig {
    private const val RELEASE_URL = "https://ad.informercial.example/"
    private const val TEST_URL = "https://ad-test.informercial.example/"

    /**
     * Evaluated once, when ZjConfig is first accessed. Setting the system property later changes
     * nothing unless base_url is assigned again, for example from getUrl.
     */
    var base_url: String = getUrl(false)
    var clientCode: String = ""
    var grantCode: String = ""
    var encodeHeaderKey: String = ""

    /** Package names of the host's other apps, sent with each pull. */
    val otherAppNames: MutableList<String> = mutableListOf()

    /** The reasons a user can give for not wanting an ad. */
    val reportList: MutableList<String> = mutableListOf("Not interested", "Seen too often", "Misleading", "Offensive")

    fun getUrl(isTest: Boolean): String =
        System.getProperty("informercial.base_url") ?: if (isTest) TEST_URL else RELEASE_URL
}
