/*
 * Shows a dimmed loading dialog whose layout is inflated on first use in onCreate; the back key
 * can dismiss it, but touches outside it cannot.
 */
package com.xyz.informercial.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.xyz.informercial.R
import com.xyz.informercial.databinding.DialogLoadingBinding

class LoadingDialog(context: Context) : Dialog(context, R.style.StyleDialogDimEnabled) {

    private val binding by lazy { DialogLoadingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

}
