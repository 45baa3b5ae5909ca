/*
 * Hosts a live-streaming SDK view inside a web page as a native view that the page drives by named
 * methods. On initialization the page's params give appId, host, uid and starLiveToken. These
 * values configure StarLiveManager and log in, and a successful login replaces the view's children
 * with a fresh StartLiveView. The page can then fade the view in or out, log in again with new
 * settings, log out, and hand over recharge data that is kept as JSON. When the SDK asks for a
 * recharge page, the page gets a goRechargePage event, the recorded activities are finished, and a
 * RechargeActivity intent carrying that data is returned.
 */
package com.cj.webapp_Start.video.nativeview

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.cj.webapp_Start.activity.RechargeActivity
import com.cj.webapp_Start.video.playerview.StartLiveView
import com.cj.webapp_Start.video.util.AnimatorListenerImpl
import com.elroro.star.live.LiveSDKCallback
import com.jalvivo.mh.webapps.pugins.NativeViewPlugin
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.internal.LinkedTreeMap
import com.mh.star_live_extensions.manager.StarLiveManager

/**
 * Settings from onInitialize or loginLive stay on the instance, and later loginLive calls compare
 * host and appId with them to decide whether StarLiveManager must be reconfigured.
 */
class StartLiveNativeView(context: Context) : NativeViewPlugin.NativeView(context) {

    /**
     * Prefix put on every log line written here.
     */
    private val JS_CALL_BACK_TAG = ("start_live_Callback:  ")
    /**
     * Test flag handed to setLiveConfig during onInitialize.
     */
    private var isTest = false
    private var uid: String = ""
    private var liveToken: String = ""
    private var appId: String = ""
    private var host: String = ""
    /**
     * JSON of the first argument to the page's initParams method. It stays empty until that call
     * and is put on the recharge intent as the rechargeData extra.
     */
    private var rechargeData: String = ""
    /**
     * Filled on activity creation and pruned on destroy. Every remaining entry is finished when
     * the SDK requests the recharge page.
     */
    private val listActivity = mutableListOf<Activity>()
    /**
     * The fade currently running, kept so the next show or hide can cancel it before starting its
     * own.
     */
    private var fadeAnimator: Animator? = null

    override fun onInitialize(params: Any?) {
        super.onInitialize(params)
        Logger.i(JS_CALL_BACK_TAG + "onInitialize:  " + params)

        // Any exception from parsing or SDK setup is printed and swallowed, so bad params leave
        // the view empty instead of failing initialization.
        try {
            initParams(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initParams(params: Any?) {
        // Only a LinkedTreeMap is accepted; any other params type makes map null and nothing
        // happens.
        val map = params as? LinkedTreeMap<String, Any?>
        if (map != null) {
            try {
                // getValue throws on a missing key and the cast throws on a non-string value, so
                // all four keys are required; a failure skips every later step, including
                // configuration and login.
                appId = map.getValue("appId") as String
                host = map.getValue("host") as String

                uid = map.getValue("uid") as String
                liveToken = map.getValue("starLiveToken") as String


                StarLiveManager.getInstance().setLiveApiDomain(host)
                StarLiveManager.getInstance().setLiveConfig(appId, isTest, false, callback)

                // The layout is built only after a successful login.
                login(uid, liveToken) {
                    initLayout()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun login(uid: String, liveToken: String, call: () -> Unit = {}) {
        // The result lambda gets a success flag and a message. Only true runs call; a failed login
        // is just logged and leaves the current children in place.
        StarLiveManager.getInstance().liveLogin(
            uid,
            liveToken
        ) { context, b, s ->
            Logger.i(JS_CALL_BACK_TAG + "liveLogin:  " + b + " s: " + s)
            when (b) {
                true -> {
                    call()
                }
                else -> {}
            }
        }
    }

    /***************************************以下是跟JS交互的方法******************************************************/
    private val showLive = MethodHandler { args, callback ->
        Logger.i(JS_CALL_BACK_TAG + "showLive:  " + args)
        // The fade is posted to the UI thread, and the reply below is sent without waiting for it.
        webViewFragment.activity.runOnUiThread {
            clearAnimation()
            // Cancelling a running hide fade fires its cancel listener, which sets GONE. Setting
            // VISIBLE after the cancel keeps the view shown.
            fadeAnimator?.cancel()
            visibility = View.VISIBLE
            // The fade restarts from fully transparent even when the view is already shown,
            // reaching opaque after 300 ms.
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
                duration = 300
                addListener(object : AnimatorListenerImpl {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        clearAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        clearAnimation()
                    }
                })
                start()
            }
        }

        // 返回交互成功
        callback.run(args)
    }

    private val hideLive = MethodHandler { args, callback ->
        Logger.i(JS_CALL_BACK_TAG + "hideLive:  " + args)
        webViewFragment.activity.runOnUiThread {
            clearAnimation()
            fadeAnimator?.cancel()
            // Fades from opaque to transparent over 300 ms. Visibility becomes GONE only when the
            // fade ends or is cancelled, so the view stays visible while fading.
            fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
                duration = 300
                addListener(object : AnimatorListenerImpl {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        visibility = View.GONE
                        clearAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        visibility = View.GONE
                        clearAnimation()
                    }
                })
                start()
            }
        }
        // As in showLive, the reply echoes args at once, before the fade finishes.
        callback.run(args)
    }

    private val loginLive = MethodHandler { args, callback ->
        Logger.i(JS_CALL_BACK_TAG + "loginLive:  " + args)
        webViewFragment.activity.runOnUiThread {
            // A first argument that is not a LinkedTreeMap changes nothing. Each setting has its
            // own try, so a missing host or appId does not stop the login step.
            val params = args[0] as? LinkedTreeMap<String, Any?>
            params?.also {
                try {
                    // The domain is reset only when host differs from the stored one.
                    if (host != it.getValue("host") as String) {
                        host = it.getValue("host") as String
                        StarLiveManager.getInstance().setLiveApiDomain(host)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {

                    // Config is reapplied, with this view's SDK callback, only when appId changes.
                    if (appId != it.getValue("appId") as String) {
                        appId = it.getValue("appId") as String
                        StarLiveManager.getInstance().setLiveConfig(appId, false, false, this@StartLiveNativeView.callback)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    uid = it.getValue("uid") as String
                    liveToken = it.getValue("starLiveToken") as String
                    // On success the layout is rebuilt and the view is made visible and opaque at
                    // once, with no fade, even if hideLive had hidden it.
                    login(uid, liveToken) {
                        initLayout()
                        webViewFragment.activity.runOnUiThread {
                            visibility = View.VISIBLE
                            alpha = 1f
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The reply is sent whether or not login succeeds, because login reports its result later.
        callback.run(args)
    }

    private val logoutLive = MethodHandler { args, callback ->
        Logger.i(JS_CALL_BACK_TAG + "logoutLive:  " + args)
        webViewFragment.activity.runOnUiThread {
            // Only the SDK logout runs. The StartLiveView stays in place, and the outcome is just
            // logged.
            StarLiveManager.getInstance().liveLogout { context, b, s ->
                Logger.i(JS_CALL_BACK_TAG + "liveLogout:  " + b + " s: " + s)
            }
        }
        callback.run(args)
    }

    /**
     * Separate from the private initParams function used by onInitialize; this handler only stores
     * recharge data.
     */
    private val initParams = MethodHandler { args, callback ->
        Logger.i(JS_CALL_BACK_TAG + "initParams:  " + args)
        webViewFragment.activity.runOnUiThread {
            try {
                // A null first argument keeps the earlier data. An empty args list throws, is
                // caught, and also leaves it unchanged.
                if (args[0] != null) {
                    rechargeData = GsonUtils.toJson(args[0])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        callback.run(args)
    }

    /**
     * Width and height are required; x and y are optional and default to 0. All are in dp, scaled
     * by density, then shifted up by the status bar height. For example, with density 3, status
     * bar 60 px, width 100, height 200, x 10 and y 50: width is 300, height is 600+60=660, x is
     * 30, and y is (50+0.5)*3=151.5, which truncates to 151 and is placed at 91.
     */
    override fun onResetLayout(view: NativeViewPlugin.NativeView, params: Any) {
        super.onResetLayout(view, params)
        val p = params as? LinkedTreeMap<String, Any?>
        p?.also {
            val density = webViewFragment.context.resources.displayMetrics.density // 屏幕逻辑密度
            var width = (it["width"] as Number).toFloat() * density
            var height = (it["height"] as Number).toFloat() * density
            var x = if (it.containsKey("x")) (it["x"] as Number).toFloat() * density else 0f
            var y = if (it.containsKey("y")) ((it["y"] as Number).toFloat() + 0.5f) * density else 0f

            // A top edge inside the status bar leaves the layout unchanged. For example, y 10 at
            // density 3 gives 31.5 px, below 60, so the method returns; a missing y gives 0 and
            // also returns whenever the bar height is above 0.
            if (y < BarUtils.getStatusBarHeight()) return
            view.layoutParams.width = width.toInt()
            // Height grows by the status bar height while the top moves up by the same amount, so
            // the bottom edge stays at y plus height.
            view.layoutParams.height = height.toInt() + BarUtils.getStatusBarHeight()
            view.setXY(x.toInt(), y.toInt() - BarUtils.getStatusBarHeight())
        }
    }

    private fun initLayout() {
        // Posted to the UI thread because it is called from the login callback. Children are
        // removed first so repeated logins leave a single StartLiveView.
        webViewFragment.activity.runOnUiThread {
            try {
                removeAllViews()
                addView(startView())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /***************************************以下是跟直播交互的**********************************************/
    private fun startView(): StartLiveView {
        // Each call builds a new StartLiveView and loads it with the hosting fragment's activity.
        return StartLiveView(context).also {
            it.loadView(webViewFragment.activity)
        }
    }


    /**
     * Handed to setLiveConfig. Apart from the recharge request, each callback only logs.
     */
    var callback: LiveSDKCallback = object : LiveSDKCallback() {
        override fun onNeedLogin(context: Context) {
            Logger.i(JS_CALL_BACK_TAG + "onNeedLogin: ")
        }

        override fun onCustomAdClick(
            context: Context,
            adType: String,
            index: Int,
            subIndex: Int,
            name: String,
            content: String
        ) {

            Logger.i(JS_CALL_BACK_TAG + "onCustomAdClick: ")
        }

        override fun onUserOffline(context: Context) {
            Logger.i(JS_CALL_BACK_TAG + "onUserOffline: ")
        }

        // The page hears of the recharge request through sendEvent, and the SDK starts the
        // returned recharge page.
        override fun getRechargePageIntent(context: Context): Intent? {
            Logger.i(JS_CALL_BACK_TAG + "getRechargePageIntent: ")

            sendEvent(
                mapOf(
                    "type" to "goRechargePage",
                    "value" to mapOf("type" to "recharge")
                ),
                null
            )
            //关闭直播界面
            listActivity.forEach { it.finish() }
            // LaunchActivity is never recorded, so it survives. rechargeData is still empty here
            // if the page never called initParams.
            return Intent(context, RechargeActivity::class.java).putExtra("rechargeData", rechargeData)
        }
    }

    // 记录除启动页以外创建的 Activity，跳转充值时统一关闭
    private val callbacks = object : Utils.ActivityLifecycleCallbacks() {
        override fun onActivityPaused(activity: Activity) {
            super.onActivityPaused(activity)
            when (activity.javaClass.name) {
                "com.cj.webapp_Start.activity.LaunchActivity" -> {
                }
                else -> {
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            when (activity.javaClass.name) {
                "com.cj.webapp_Start.activity.LaunchActivity" -> {
                }
                else -> {
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Dropping destroyed activities keeps the list from holding them or finishing them
            // later.
            listActivity.remove(activity)
        }

        // Every created activity except LaunchActivity is recorded. Entries are removed on
        // destroy.
        override fun onActivityCreated(activity: Activity) {
            super.onActivityCreated(activity)
            when (activity.javaClass.name) {
                "com.cj.webapp_Start.activity.LaunchActivity" -> {
                }
                else -> {
                    listActivity.add(activity)
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
        }
    }

    /**
     * The strings are the method names the page calls, each mapped to the handler above.
     */
    init {
        registerMethod("showLive", showLive)
        registerMethod("hideLive", hideLive)
        registerMethod("loginLive", loginLive)
        registerMethod("logoutLive", logoutLive)
        registerMethod("initParams", initParams)
        ActivityUtils.addActivityLifecycleCallbacks(callbacks)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ActivityUtils.addActivityLifecycleCallbacks(callbacks)
    }

    override fun onDetachedFromWindow() {
        // After detach, created activities are no longer recorded until the view is attached
        // again.
        ActivityUtils.removeActivityLifecycleCallbacks(callbacks)
        super.onDetachedFromWindow()
    }
}
