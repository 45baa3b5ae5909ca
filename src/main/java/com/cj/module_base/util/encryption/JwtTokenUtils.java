/*
 * Issues and checks HS512-signed JWTs carrying a subject, audience, issue time and expiry, using
 * the jjwt builder and parser with one shared secret string. generateToken and the two-argument
 * getClaimsFromToken must receive the same secretKey, and validateToken relies on the latter. The
 * one-argument overload reads the payload without any signature check.
 */
package com.cj.module_base.util.encryption;

import android.util.Base64;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.util.Date;

public class JwtTokenUtils {
    /**
     * 生成Token
     *
     * @param subject   token的主题
     * @param audience  token的接收方
     * @param expirySec token过期时间，单位秒
     * @param secretKey 密钥
     * @return token字符串
     */
    public static String generateToken(String subject, String audience, long expirySec, String secretKey) {
        return Jwts.builder()
                .setSubject(subject)    //设置jwt的主题
                .setAudience(audience)
                .setIssuedAt(new Date())   //设置发布时间
                .setExpiration(new Date(System.currentTimeMillis() + expirySec * 1000))    //设置过期时间
                .signWith(SignatureAlgorithm.HS512, secretKey)   //采用HS512算法对jwt进行签名
                .compact();
    }

    /**
     * 验证Token
     */
    public static Boolean validateToken(String token, String username, String audience, String secretKey) {
        // Parsing throws, rather than returning, when the signature does not match or the token
        // has already expired, so callers must handle exceptions as well as false.
        Claims claims = getClaimsFromToken(token, secretKey);
        if (!username.equals(claims.getSubject()) || !audience.equals(claims.getAudience())) {
            return false;
        }
        return claims.getExpiration().after(new java.util.Date());
    }

    /**
     * 从Token中获取负载-Claims
     */
    public static Claims getClaimsFromToken(String token, String secretKey) {
        Claims claims = Jwts.parser()
                .setSigningKey(secretKey)
                .parseClaimsJws(token)
                .getBody();
        return claims;
    }

    public static String getClaimsFromToken(String token) {
        // The dot is escaped because split takes a regex; a token with no dot makes splits[1]
        // throw.
        String[] splits = token.split("\\.");
        String body = splits[1];
        return new String(Base64.decode(body, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
