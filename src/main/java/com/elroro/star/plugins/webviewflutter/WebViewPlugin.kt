/*
 * Registers the web view factory and acts as its file-chooser listener. onShowFileChooser keeps
 * the web view's callback and starts an image pick with request code 3 from the current activity;
 * onActivityResult then answers that callback and clears it. curActivity is set in
 * onAttachedToActivity, so a chooser shown before that makes the lateinit read throw.
 */
package com.elroro.star.plugins.webviewflutter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry

class WebViewPlugin : FlutterPlugin, PluginRegistry.ActivityResultListener, ActivityAware, OnShowFileChooserListener {
    private lateinit var curActivity: Activity
    private var currentFilePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(
                "plugins.flutter.android/webview",
                WebViewFactory(binding.binaryMessenger, this)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }


    //Activity 生命周期变动监听
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        curActivity = binding.activity
        // Registers this plugin so the pick result reaches onActivityResult.
        binding.addActivityResultListener((this))
    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        //重新添加监听
        curActivity = binding.activity
        binding.addActivityResultListener(this)
    }
    override fun onDetachedFromActivity() {
        //do nothing.
    }

    /**
     * Any RESULT_OK result is taken whatever its request code; with no data it returns false and
     * the callback stays pending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return false
            releaseFilePathCallback(data.data)
            return true
        }
        // Other results for request code 3, such as a cancelled pick, answer with null so the
        // callback is not left pending.
        if (requestCode == 3 && currentFilePathCallback != null) {
            currentFilePathCallback!!.onReceiveValue(null)
            currentFilePathCallback = null
            return true
        }
        return false
    }


    //选择文件
    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, acceptType: String?): Boolean {
        // While one callback is pending, a newer one is not stored.
        if (currentFilePathCallback == null) {
            currentFilePathCallback = filePathCallback
        }
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        curActivity.startActivityForResult(intent, 3)
        return true
    }

    /**
     * The callback is cleared after it is answered, so later results for it do nothing.
     */
    private fun releaseFilePathCallback(uri: Uri? = null) {
        if (uri != null) {
            if (currentFilePathCallback != null) {
                currentFilePathCallback!!.onReceiveValue(arrayOf(uri))
            }
        } else {
            if (currentFilePathCallback != null) {
                currentFilePathCallback!!.onReceiveValue(arrayOf(Uri.parse("")))
            }
        }
        currentFilePathCallback = null
    }
}
