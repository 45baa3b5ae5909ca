/*
 * Takes a web view's file-chooser request and result callback, and returns whether it was handled.
 */
package com.elroro.star.plugins.webviewflutter

import android.net.Uri
import android.webkit.ValueCallback

interface OnShowFileChooserListener {
    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        acceptType: String?
    ): Boolean
}
