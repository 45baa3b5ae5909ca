/*
 * Builds a signed JWT for the client identity held in ZjConfig, caches it, and returns the cached
 * token to any call made within 55 seconds of its creation.
 */
package com.xyz.informercial.utils

import android.text.TextUtils

import com.xyz.informercial.ZjConfig

import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm

import java.util.Calendar
import java.util.Date

object JwtUtils {

    private const val SECRET_KEY = "YOUR_JWT_SECRET_KEY"
    private const val outTime = 60 //令牌有效时间（秒）
    private var token : String = ""
    private var lastTime:Long = 0
    /**
     * 生成jwt token
     */
    fun generateToken(): String? {
        val currentTime = System.currentTimeMillis()
        // lastTime starts at 0, so the first call always builds a token. Example: a token made at
        // 0 s expires at 60 s. A call at 30 s reuses it and one at 56 s builds a new one, so every
        // returned token has about 5 s or more left.
        if (currentTime - lastTime >  55 * 1000){ //每55秒重新给令牌
            token = ""
        }
        if (TextUtils.isEmpty(token)) {
            val instance = Calendar.getInstance()
            instance.add(Calendar.SECOND, outTime)
            val builder = Jwts.builder()
                .setSubject(ZjConfig.clientCode)
                .claim("clientCode", ZjConfig.clientCode)
                .claim("grantCode", ZjConfig.grantCode)
                .claim("identity", "admin")
                .setExpiration(instance.time)
                .setIssuedAt(Date())
                .signWith(SignatureAlgorithm.HS512, SECRET_KEY.toByteArray())
            token = builder.compact()
            lastTime = System.currentTimeMillis()
        }
        return token
    }


}
