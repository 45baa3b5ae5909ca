/*
 * Sets up and drives a single floating window. A chain of add-handlers is built when the object
 * initializes; initFloatWindow inflates a layout, builds a FloatWindow_in_sdk at the top right and
 * routes its clicks to two listeners. show, updateLocation and isShowing act on
 * FloatWindow_in_sdk.get() and do nothing, or return false, when no window exists, while
 * destroyFloatWindow tears the window down. insertFloating gives an object to the head handler and
 * shows the window on success, and the remaining methods check and request the permission to draw
 * over other apps.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk

import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import com.jalvivo.mh.webapp_extensions.R
import com.jalvivo.mh.webapp_extensions.WebApplication
import com.jalvivo.mh.webapp_extensions.utils.DeviceUtils
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.addhandler_in_sdk.BaseAddHandler_in_sdk
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.addhandler_in_sdk.PlayerViewHandler
import com.jalvivo.mh.webapp_extensions.views.floating_in_sdk.view_in_sdk.FloatWindow_in_sdk
import java.lang.reflect.Method

object FloatWindowUtils_in_sdk {
    /**
     * Handlers in chain order; initHandlers links each one to the next.
     */
    private var handlers = ArrayList<BaseAddHandler_in_sdk>()
    /**
     * Head of the chain; insertFloating starts here.
     */
    private var firstHandler: BaseAddHandler_in_sdk? = null
    /**
     * Floating window size, also used to place the window against the right screen edge.
     */
    val VIDEO_VIEW_FLOATING_WIDTH = DeviceUtils.dp(300f)
    val VIDEO_VIEW_FLOATING_HEIGHT = DeviceUtils.dp(178f)


    private const val MIN_CLICK_DELAY_TIME = 500

    init {
        initHandlers()
    }

    // 将处理器串成责任链
    private fun initHandlers() {
        handlers.add(PlayerViewHandler())
        val size = handlers.size - 1
        var i = 0
        while (i <= size) {
            if (i > 0) {
                handlers[i - 1].setNextHandler(handlers[i])
            }
            if (i == size) {
                break
            }
            i++
        }
        firstHandler = handlers[0]
    }


    // 如果需要点击回调，则添加进去点击事件监听即可。
    @JvmStatic
    fun initFloatWindow(
        clickListener: View.OnClickListener?,
        clickOnCenterListener: View.OnClickListener
    ) {
        val floatView =
            View.inflate(
                WebApplication.getInstance().application,
                R.layout.floating_view_layout,
                null
            )
        // This listener does nothing itself; clicks are reported through the view state listener's
        // onClick below.
        floatView.setOnClickListener {
        }


        try {
            //默认摆放在屏幕右上方
            val x: Int = DeviceUtils.getRealScreenSize().x - VIDEO_VIEW_FLOATING_WIDTH
            val y = DeviceUtils.dp(67f).toInt()
            // Each builder step uses a safe call, so a null from with() or from any step skips the
            // build without an exception.
            FloatWindow_in_sdk.with(WebApplication.getInstance().application)
                ?.setView(floatView)?.setWidth(VIDEO_VIEW_FLOATING_WIDTH)
                ?.setHeight(VIDEO_VIEW_FLOATING_HEIGHT)?.setX(x)
                ?.setY(y)?.setViewStateListener(object : ViewStateListener_in_sdk {
                    override fun onPositionUpdate(x: Int, y: Int) {}
                    override fun onShow() {}
                    override fun onDismiss() {}
                    override fun onMoveAnimStart() {}
                    override fun onMoveAnimEnd() {}

                    // isClickOnCenter picks which listener runs; both receive the inflated view.
                    override fun onClick(isClickOnCenter: Boolean) {
                        if (isClickOnCenter) {
                            if (clickOnCenterListener != null) {
                                clickOnCenterListener.onClick(floatView
                                )
                            }
                        } else {
                            if (clickListener != null) {
                                clickListener.onClick(floatView)
                            }
                        }
                    }
                })?.setMoveStyle(500, BounceInterpolator())?.setDesktopShow(false)?.build()
        } catch (e: Exception) {
            // Build errors are only logged, and addObserver still runs afterwards.
            Log.e("FloatWindowUtils", e.message.toString())
        }

        addObserver()
    }

    @JvmStatic
    fun updateLocation(x: Int, y: Int) {
        // Does nothing when no window exists.
        if (FloatWindow_in_sdk.get() != null) {
            FloatWindow_in_sdk.get()?.updateXY(x, y)
        }
    }

    @JvmStatic
    fun destroyFloatWindow() {
        removeObserver()
        // Exceptions from destroy are ignored.
        try {
            FloatWindow_in_sdk.destroy()
        } catch (ex: Exception) {
        }
    }

    @JvmStatic
    fun show() {
        if (FloatWindow_in_sdk.get() != null) {
            FloatWindow_in_sdk.get()?.show()
        }
    }


    @JvmStatic
    fun isShowing(): Boolean {
        // Returns false when no window exists.
        return if (FloatWindow_in_sdk.get() != null) {
            FloatWindow_in_sdk.get()?.isShowing() ?: false
        } else false

    }

    @JvmStatic
    fun insertFloating(obj: Any): Boolean {
        var insertSuccess = false
        try {
            // Only a PlayerViewHandler head is used; a null result from handlerAddPlayerView fails
            // the !! and, like any other exception, ends as false.
            if (firstHandler is PlayerViewHandler) {
                insertSuccess = (firstHandler as PlayerViewHandler).handlerAddPlayerView(obj)!!
            }
        } catch (e: Exception) {
            Log.e("FloatWindowUtils", "insertFloating error: $e")
            insertSuccess = false
        }
        // The window is shown only after a successful insert, and only if one has been built.
        if (insertSuccess) {
            if (FloatWindow_in_sdk.get() != null) {
                FloatWindow_in_sdk.get()?.show()
            }
        }
        return insertSuccess
    }

    private fun addObserver() {
    }

    private fun removeObserver() {
    }

    @JvmStatic
    fun hasPermission(context: Context?): Boolean {
        // From API 23 the system overlay check is used; older versions fall back to an app-ops
        // check through reflection.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else hasPermissionBelowMarshmallow(context)
    }

    private fun hasPermissionBelowMarshmallow(context: Context?): Boolean {
        try {
            // This device check returns true before the context is even looked at.
            if (DeviceUtils.isOppo()) {
                return true
            }
            if (context == null) {
                return false
            }

            var checkOp: Method? = null
            var appOpsManager: AppOpsManager? = null
            // Below KitKat checkOp stays null, so the result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                appOpsManager =
                    context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                checkOp = AppOpsManager::class.java.getMethod(
                    "checkOp",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            }
            if (checkOp == null) {
                return false
            } else {
                val op = 24 // number corresponds to SYSTEM_ALERT_WINDOW
                // Asks app ops about the calling uid and this package; any failure in the lookup,
                // the invoke or the Int cast lands in the catch and gives false.
                val modeObj = checkOp.invoke(
                    appOpsManager,
                    op,
                    Binder.getCallingUid(),
                    context.applicationContext.packageName
                )
                // Only MODE_ALLOWED counts as granted; every other mode gives false.
                if (modeObj as Int == AppOpsManager.MODE_ALLOWED) {
                    return true
                } else {
                    return false
                }
            }
        } catch (e: Exception) {
            return false
        }

        return false
    }

    @JvmStatic
    fun reqOverlayPermission(activity: FragmentActivity) {
        // On these devices the overlay settings screen is tried first, and if starting it throws,
        // the app details settings screen is opened instead. Other devices only try the overlay
        // screen and log a failure.
        if (DeviceUtils.isVivo() || DeviceUtils.isLenovo()) {
            try {
                // Both paths use request code 111, so the activity sees the return under that
                // code.
                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    ), 111
                )
            } catch (e: Exception) {
                Log.d("FloatWindowUtils", ":e.getMessage()=" + e.message)
                try {
                    val localIntent = Intent()
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    localIntent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivityForResult(localIntent, 111)
                } catch (e1: Exception) {
                    Log.d("FloatWindowUtils", ":e1.getMessage()=" + e1.message)
                }

            }

        } else {
            try {
                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    ), 111
                )
            } catch (e: Exception) {
                Log.d("FloatWindowUtils", ":e.getMessage()=" + e.message)
            }

        }
    }

    /**
     * 显示申请悬浮窗权限的对话框。
     */
    @JvmStatic
    fun showPermissionReqDialog(activity: FragmentActivity) {
        // Title and message come from string resources; the positive button asks for overlay
        // permission through reqOverlayPermission, and the negative button just closes the dialog.
        val builder = AlertDialog.Builder(
            activity,
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )
        builder.setMessage(
            activity.resources.getString(R.string.PermissionDrawAboveOtherAppsForFloating)
        )
        builder.setTitle(activity.resources.getString(R.string.AuthorizedAccess))
            .setPositiveButton(
                activity.resources.getString(R.string.PermissionOpenSettings),
                DialogInterface.OnClickListener { dialog, which -> FloatWindowUtils_in_sdk.reqOverlayPermission(activity) })
            .setNegativeButton(activity.resources.getString(R.string.cancel), null)
        builder.show()
    }


}
