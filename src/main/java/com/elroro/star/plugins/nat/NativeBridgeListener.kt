package com.elroro.star.plugins.nat

/**
 * Callbacks raised when the Dart side calls the bridge channel. Every call is skipped when no
 * listener is set, except the permission check, which then answers true.
 */
interface NativeBridgeListener {
    /**
     * 初始化成功回調
     */
    fun onSdkInitialized()

    /**
     * 用戶離線
     */
    fun onUserOffline()

    /**
     * 廣告點擊回調
     * @param id id：廣告位ID -> home_notice
     * @param adType adType：廣告模版 -> 14
     * @param location 廣告展示類型：渠道接入使用，固定值為 1 -> 1
     * @param key key：渠道方關聯的key -> V_1
     * @param data data：後台配置的數據（等同于url） -> https://xxx
     */
    fun onCustomSetClick(id: String, adType: Int, location: Int, key: String, data: String)

    /**
     * 判断直播間权限, 是否登入或token过期
     */
    fun onCheckLiveRoomPermission(): Boolean

    /**
     * 登入成功回調
     */
    fun onLoginResult(success: Boolean, msg: String)

    /**
     * 登出成功回調
     * */
    fun onLogoutResult(success: Boolean, msg: String)

    /**
     * 顯示登入彈窗
     */
    fun onNeedLogin()
}
