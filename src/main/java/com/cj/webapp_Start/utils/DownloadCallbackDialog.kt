/*
 * A download-callback dialog with its own style and layout that neither an outside touch nor the
 * back key can dismiss.
 */
package com.cj.webapp_Start.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import io.saas.usyk7v.R

/**
 * 下载回调弹框
 */
class DownloadCallbackDialog(
    context: Context,
) : Dialog(
    context, R.style.DownloadCallbackDialog,
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download_callback)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
