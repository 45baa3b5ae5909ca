/*
 * Extension functions for starting activities and handling their results. registerForResult wraps
 * the StartActivityForResult contract, launch builds an Intent for a class and fires it through
 * that launcher, and setResult returns RESULT_OK. The gotoAct variants start activities directly,
 * optionally with a shared-element transition, and can drop a call that DoubleUtils reports as a
 * fast double click.
 */
package com.xyz.informercial.ktx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.xyz.informercial.utils.DoubleUtils

class IntentKtx

// 启动Android 11 所有文件权限权限之前先检查是否存在这个权限，如果不存在怎启动设置界面，返回查看结果
fun ActivityResultLauncher<Intent>.gotoFileAndroid11(
    activity: Activity,
    callBack: () -> Unit = {},
) {
    // Below API 30 there is no all-files access permission to ask for, so the callback runs at
    // once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Without access the callback is not run here; the button only opens the settings screen
        // through this launcher, so the outcome reaches the callback the launcher was registered
        // with.
        if (!Environment.isExternalStorageManager()) {
            AlertDialog.Builder(activity)
                .setMessage("本程序需要您同意允许访问所有文件权限")
                .setPositiveButton("确定") { _, _ ->
                    val uri = Uri.parse("package:" + activity.packageName)
                    val settingsIntent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                    launch(settingsIntent)
                }
                .show()
        } else {
            callBack.invoke()
        }
    } else {
        callBack.invoke()
    }
}

/**
 * As with any registerForActivityResult call, this must run before the activity is started, for
 * example as a property initializer.
 */
fun ComponentActivity.registerForResult(
    callBack: (ActivityResult) -> Unit
) = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    callBack.invoke(it)
}

fun Fragment.registerForResult(
    callBack: (ActivityResult) -> Unit
) = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()) {
        callBack.invoke(it) }

fun ActivityResultLauncher<Intent>.launch(
    context: Context,
    toClass: Class<*>,
    intentFun: (Intent.() -> Unit)? = null
) {
    val intent: Intent = Intent(context, toClass)
    // The block configures the new Intent before it is launched, so extras put there travel with
    // it.
    intentFun?.invoke(intent)
    launch(intent)
}

fun Activity.setResult(
    intentFun: (Intent.() -> Unit)? = null
) {
    val intent: Intent = Intent()
    intentFun?.invoke(intent)
    // Only RESULT_OK is set; the result reaches the caller once this activity finishes.
    setResult(Activity.RESULT_OK,intent)
}

fun Context.gotoAct(
    clazz: Class<*>,
    singleClickTo: Boolean = false,
    intentFun: (Intent.() -> Unit)? = null
) {
    // 不短路：每次都会调用 isFastDoubleClick
    if (singleClickTo and DoubleUtils.isFastDoubleClick()) {
        // With singleClickTo true, a call that DoubleUtils reports as a fast double click starts
        // nothing.
        return
    }
    val intent: Intent = Intent(this, clazz)
    intentFun?.invoke(intent)
    startActivity(intent)
}

/**
 * 跳转到下一个页面
 */
fun Fragment.gotoAct(
    clazz: Class<*>,
    singleClickTo: Boolean = false,
    intentFun: (Intent.() -> Unit)? = null
) {
    if (singleClickTo and DoubleUtils.isFastDoubleClick()) {
        return
    }
    val intent: Intent = Intent(context, clazz)
    intentFun?.invoke(intent)
    startActivity(intent)
}

/**
 * 带有动画的跳转
 */
fun Activity.gotoActAnimation(
    clazz: Class<*>,
    target: View,
    singleClickTo: Boolean = false,
    intentFun: ((Intent) -> Unit)? = null
) {
    if (singleClickTo and DoubleUtils.isFastDoubleClick()) {
        return
    }
    // Tags the target view with the shared-element name "transition"; the started activity needs a
    // view with the same transition name for the animation to link them.
    val option = ActivityOptionsCompat.makeSceneTransitionAnimation(
        this, Pair(target, "transition")
    )
    val intent: Intent = Intent(this, clazz)
    intentFun?.invoke(intent)
    startActivity(intent, option.toBundle())
}

fun Fragment.gotoActAnimation(
    clazz: Class<*>,
    target: View,
    singleClickTo: Boolean = false,
    intentFun: ((Intent) -> Unit)? = null
) {
    if (singleClickTo and DoubleUtils.isFastDoubleClick()) {
        return
    }
    // requireActivity() throws if the fragment is not attached, so call this only while it is.
    val option = ActivityOptionsCompat.makeSceneTransitionAnimation(
        requireActivity(), Pair(target, "transition")
    )
    val intent: Intent = Intent(context, clazz)
    intentFun?.invoke(intent)
    startActivity(intent, option.toBundle())
}
