/*
 * Relays calls in both directions over one Flutter method channel. Calls coming from Dart pass
 * through onMethodCall, which forwards each to the registered NativeBridgeListener and always
 * replies with success. Host code sends commands to Dart through the public setters, login, logout
 * and initSdk, which all go through invokeMethodInMainThread and then invokeMethod.
 * onAttachedToEngine must run first, because until it does the channel is null and outbound calls
 * are dropped without any error.
 */
package com.elroro.star.plugins.nat

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.elroro.star.live.StarLiveSDK

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlin.jvm.JvmStatic

class NativeBridgePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {

        /**
         * Channel
         */
        private const val CHANNEL_NAME = "jj.live.plugins.bridge"

        /**
         * 直播間是否被調用初始化
         */
        private const val INIT_SDK = "initSdk"

        /**
         * 登入
         */
        private const val LOGIN = "login"

        /**
         * 登出
         */
        private const val LOGOUT = "logout"

        /**
         * Method
         */

        /**
         * 檢查SDK是否初始化
         */
        private const val METHOD_CHECK_INIT = "checkInit"

        /**
         * 初始化SDK
         */
        private const val METHOD_INIT_SDK = "initSDK"

        /**
         * SDK初始化成功回調
         */
        private const val METHOD_SDK_INITIALIZED = "sdkInitialized"

        /**
         * 登入成功回調
         */
        private const val METHOD_LOGIN_RESULT = "loginResult"

        /**
         * 登出成功回調
         */
        private const val METHOD_LOGOUT_RESULT = "logoutResult"

        /**
         * 檢查直播間權限
         */
        private const val METHOD_CHECK_LIVE_ROOM_PERMISSION = "checkLiveRoomPermission"

        /**
         * 用戶離線
         */
        private const val METHOD_USER_OFFLINE = "userOffline"

        /**
         * 點擊廣告
         */
        private const val METHOD_CUSTOM_AD_CLICK = "customizeAD"

        /**
         * 顯示登入彈窗
         */
        private const val METHOD_JUMP_TO_LOGIN = "jumpToLogin"

        /**
         * 設置API營運網址
         */
        private const val SET_API_DOMAIN = "setApiDomain"

        /**
         * 設置語系
         */
        private const val SET_LANGUAGE = "setLanguage"

        /**
         * 深色模式
         */
        private const val SET_DARK_MODE = "setDarkMode"

        /**
         * 設置後台配置的广告数据
         */
        private const val SET_CUSTOM_AD = "setCustomAd"


        private const val TAG = "NativeBridgePlugin"

        /**
         * A single shared instance, created under a lock on first access. Outbound calls reach
         * Dart only through the instance whose onAttachedToEngine has set a channel.
         */
        @JvmStatic
        val instance: NativeBridgePlugin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NativeBridgePlugin()
        }
    }

    /**
     * A Handler bound to the main looper, so outbound channel calls made from other threads can be
     * moved onto the main thread, where Flutter expects platform channel calls.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var channel: MethodChannel? = null
    private var context: Context? = null
    private var listener: NativeBridgeListener? = null
    /**
     * Set once by initSdk and never reset, so at most one initSdk call is sent to Dart per
     * instance.
     */
    private var hadCallInitSdk = false

    fun setListener(l: NativeBridgeListener) {
        listener = l
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME).apply {
            setMethodCallHandler(this@NativeBridgePlugin)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Drops any outbound calls that were posted to the handler but have not run yet. The
        // channel and context fields are left as they are.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Every branch replies with result.success, including unknown methods. Dart therefore
        // never gets a notImplemented error, and a missing listener still produces "OK".
        when (call.method) {
            METHOD_SDK_INITIALIZED -> {
                listener?.onSdkInitialized()
                result.success("OK")
            }

            METHOD_USER_OFFLINE -> {
                listener?.onUserOffline()
                result.success("OK")
            }

            METHOD_CHECK_LIVE_ROOM_PERMISSION -> {
                // The != false check makes a null listener count as granted: null gives true, true
                // gives true, and only false gives false.
                result.success(hashMapOf("haveLiveRoomPermission" to ((listener?.onCheckLiveRoomPermission()) != false)))
            }

            METHOD_CUSTOM_AD_CLICK -> {
                // Missing arguments get defaults: an absent "type" or "location" becomes -1, and
                // missing strings become "". Dart's "type" key feeds the adType parameter.
                listener?.onCustomSetClick(
                    call.argument("id") ?: "",
                    call.argument("type") ?: -1,
                    call.argument("location") ?: -1,
                    call.argument("key") ?: "",
                    call.argument("data") ?: ""
                )
                result.success("OK")
            }

            METHOD_JUMP_TO_LOGIN -> {
                listener?.onNeedLogin()
                result.success("OK")
            }

            METHOD_CHECK_INIT -> {
                // A checkInit from Dart can cause one initSdk call to be sent back to Dart, as
                // long as the guard in initSdk allows it.
                initSdk()
                result.success("OK")
            }

            METHOD_LOGIN_RESULT -> {
                listener?.onLoginResult(call.argument("success") ?: false, call.argument("msg") ?: "")
                result.success("OK")
            }

            METHOD_LOGOUT_RESULT -> {
                listener?.onLogoutResult(call.argument("success") ?: false, call.argument("msg") ?: "")
                result.success("OK")
            }

            METHOD_INIT_SDK -> {
                val map = hashMapOf<String, Any>()
                map["merchant"] = StarLiveSDK.instance().appId
                // RELEASE is sent as 3 and every other env as 2.
                map["env"] = if (StarLiveSDK.Env.RELEASE == StarLiveSDK.instance().env) 3 else 2
                map["version"] = StarLiveSDK.instance().version
                map["domain"] = StarLiveSDK.instance().apiDomain
                map["debug"] = StarLiveSDK.instance().isDebug

                result.success(map)
            }

            else -> result.success("${call.method} notImplemented")
        }
    }


    fun setApiDomain(domain: String) {
        invokeMethodInMainThread(SET_API_DOMAIN, hashMapOf("domain" to domain))
    }

    fun login(uid: String, token: String) {
        invokeMethodInMainThread(LOGIN, hashMapOf("uid" to uid, "token" to token))
    }

    fun setCustomAd(adList: String) {
        invokeMethodInMainThread(SET_CUSTOM_AD, hashMapOf("adList" to adList))
    }

    fun setLanguage(language: String) {
        invokeMethodInMainThread(SET_LANGUAGE, hashMapOf("language" to language))
    }

    fun setDarkMode(enabled: Boolean) {
        // The boolean goes to Dart as an integer, so true becomes 1 and false becomes 0.
        invokeMethodInMainThread(SET_DARK_MODE, hashMapOf("enabled" to if (enabled) 1 else 0))
    }

    fun initSdk() {
        // The flag is set before sending, so repeated calls do nothing. An empty appId leaves the
        // flag false, so a later call can still try again.
        if (!hadCallInitSdk && StarLiveSDK.instance().appId.isNotEmpty()) {
            hadCallInitSdk = true
            invokeMethodInMainThread(INIT_SDK)
        }
    }

    fun logout() {
        invokeMethodInMainThread(LOGOUT)
    }

    private fun invokeMethodInMainThread(method: String, arguments: Any? = null) {
        // On the main thread the call is made at once; from any other thread it is queued on the
        // handler. A null argument becomes an empty map in both paths.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invokeMethod(method, arguments ?: hashMapOf<String, Any>())
        } else {
            handler.post {
                invokeMethod(method, arguments ?: hashMapOf<String, Any>())
            }
        }
    }

    private fun invokeMethod(method: String, arguments: Any? = null) {
        try {
            // A null channel means nothing is sent. Exceptions are printed and swallowed, so
            // callers are never told that a send failed.
            channel?.invokeMethod(method, arguments ?: hashMapOf<String, Any>())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
