/*
 * Maps server response codes to fixed Chinese messages, with each enum constant carrying both.
 */
package com.cj.module_base.bean

/**
 * code is a string, so its leading zeros matter: "0000" is SUCCESS. The ranges group general
 * errors (000x), API signing, channel and version errors (010x), and token or session errors
 * (011x).
 */
enum class HttpErrorCode(val code:String, val msg:String){

    /**
     * 成功
     */
    SUCCESS("0000","成功"),
    /**
     * 接口不存在
     */
    NOT_FOUND("0001","接口不存在"),
    /**
     * 请求参数错误
     */
    BAD_REQUEST("0002","请求参数错误"),
    /**
     * 服务器内部错误
     */
    INTERNAL_SERVER_ERROR("0003","服务器内部错误"),
    /**
     * 服务器繁忙，请稍后再试
     */
    SERVICE_UNAVAILABLE("0004","服务器繁忙，请稍后再试"),
    /**
     * 服务限流访问
     */
    SERVICE_RATE_LIMIT("0005","服务限流访问"),
    /**
     * API签名错误
     */
    API_SIGN_ERROR("0100","API签名错误"),
    /**
     * API签名过期
     */
    API_SIGN_EXPIRED("0101","API签名过期"),
    /**
     * 渠道包不存在
     */
    API_SIGN_CHANNEL_PACKAGE_NOT_EXIST("0102","渠道包不存在"),
    /**
     * 渠道包已禁用
     */
    API_SIGN_CHANNEL_PACKAGE_FORBIDDEN("0103","渠道包已禁用"),
    /**
     * 版本过低，请至官网重新下载
     */
    API_VERSION_LOW("0104","版本过低，请至官网重新下载"),
    /**
     * API加解密错误
     */
    API_SECRET_ERROR("0105","API加解密错误"),
    /**
     * 访问token错误
     */
    ACCESS_TOKEN_ERROR("0110","访问token错误"),
    /**
     * 访问token过期
     */
    ACCESS_TOKEN_EXPIRED("0111","访问token过期"),
    /**
     * 刷新token过期
     */
    REFRESH_TOKEN_EXPIRED("0112","刷新token过期"),
    /**
     * 您的账号在其他地方登陆，请尝试重新登陆
     */
    ACCOUNT_SIGNIN_EXCEPTION("0113","您的账号在其他地方登陆，请尝试重新登陆"),


}
