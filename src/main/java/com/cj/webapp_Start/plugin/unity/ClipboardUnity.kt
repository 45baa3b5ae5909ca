/*
 * Exposes a "clipboardContent" method to the web layer that returns clipboard text through its
 * callback only after the user confirms a dialog. The text is cached in clipboardTxt. setClipboard
 * fills the cache and raises "clipboardNewData"; otherwise the method reads the activity clipboard
 * when the cache is empty. The dismiss listener of the dialog clears both the system clipboard and
 * the cache. Each failure reports a fixed string through the callback instead of throwing.
 */
package com.cj.webapp_Start.plugin.unity

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.cj.module_base.util.language
import com.cj.webapp_Start.activity.getClipboard
import com.jalvivo.mh.webapps.unity.Unity
import com.jalvivo.mh.webapps.utils.Logger
import io.saas.usyk7v.R

class ClipboardUnity : Unity() {
    /**
     * Shared cache read by the dialog buttons; an empty string means there is nothing to offer,
     * which picks the branch below.
     */
    var clipboardTxt = ""
    private var clipboardContent: Method<*>? = object : Method<Any> {
        override fun call(cb: MethodCallback<Any>?, vararg p1: Any?) {
            try {
                // Cached text skips the clipboard read and goes straight to the dialog.
                if (clipboardTxt.isNotEmpty()) {
                    open(cb)
                } else {
                    // Nothing cached yet: read the system clipboard first
                    webViewFragment!!.handler.postDelayed(
                        {
                            Logger.i("clipboard: repeat")
                            try {
                                val context = webViewFragment!!.activity
                                // The text comes from the second element of the pair; if it is
                                // empty, the call ends with an error string and no dialog.
                                context!!.getClipboard(-1) {
                                    clipboardTxt = it.second
                                    if (clipboardTxt.isNotEmpty()) {
                                        open(cb)
                                    } else {
                                        cb?.run("内容是null")
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                cb?.run("内容是null")
                            }
                        },
                        1L
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cb?.run("报错")
            }
        }
    }

    /**
     * Shows the dialog after 500 ms on the fragment handler; cb runs once, from whichever of
     * confirm, the cancel button or back-cancel fires.
     */
    fun open(cb: MethodCallback<Any>?) {
        try {
            webViewFragment!!.handler
                .postDelayed(
                    {
                        val context = webViewFragment?.context
                        // The fragment may have lost its context during the delay.
                        if (context == null) {
                            cb?.run("报错")
                            return@postDelayed
                        }
                        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Confirm sends the cached text, while the cancel button and back-cancel
                        // send only a fixed prefix plus whether text was cached, for example the
                        // prefix followed by "true".
                        AlertDialog.Builder(context)
                            .setTitle(language(context.getString(R.string.system_tips)))
                            .setMessage(language(context.getString(R.string.open_clipboard_content)))
                            .setPositiveButton(language(context.getString(R.string.open_clipboard))) { di, ei ->
                                cb?.run(clipboardTxt)
                                if (di != null) {
                                    di.dismiss()
                                }
                            }
                            .setNegativeButton(language(context.getString(R.string.cancel))) { di, ei ->
                                cb?.run(("点击取消：内容" + (
                                    clipboardTxt.isNotEmpty())
                                    )
                                    )
                                if (di != null) {
                                    di.dismiss()
                                }
                            }
                            .setOnCancelListener { di ->
                                cb?.run(("自动消失：内容" + (
                                    clipboardTxt.isNotEmpty())
                                    )
                                    )
                            }
                            .setOnDismissListener { di -> clearClipboard(clipboardManager) }
                            .create()
                            .show()
                    },
                    500L
                )
        } catch (e: Exception) {
            e.printStackTrace()
            cb?.run("报错")
        }
    }

    /**
     * Called from the dismiss listener, so it runs after every way the dialog closes; the empty
     * plain clip stops the same text from being offered again.
     */
    private fun clearClipboard(clipboardManager: ClipboardManager) {
        try {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
            clipboardTxt = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        registerMethod("clipboardContent", clipboardContent)
    }

    /**
     * The page gets this text only when it later calls clipboardContent and the user confirms.
     */
    fun setClipboard(content: String) {
        try {
            clipboardTxt = content
            event("clipboardNewData", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
