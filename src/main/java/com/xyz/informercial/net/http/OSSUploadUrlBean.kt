/*
 * Payload of getOSSUploadUrl: a nullable bussData holding an upload URL, a download URL and a file
 * key.
 */
package com.xyz.informercial.net.http

import java.io.Serializable

data class OSSUploadUrlBean(
    var bussData: BussDataBean? = null
) {
    class BussDataBean(
        var uploadUrl: String? = null,
        var downloadUrl: String? = null,
        var fileKey:String? = null
    ) : Serializable
}
