package com.cj.module_base.bean

/*
个人中心区域
 */
enum class MineCenterModule(val mId:String, val des:String) {
    //登录区域
    LOGIN_MODULE("1","个人中心登录区域"),
    //功能区域
    FUNCTION_MODULE("2","个人中心功能区域"),
    //观看区域
    WATCH_MODULE("3","个人中心观看区域"),
    //缓存区域
    CACHE_MODULE("4","个人中心缓存区域")
}
