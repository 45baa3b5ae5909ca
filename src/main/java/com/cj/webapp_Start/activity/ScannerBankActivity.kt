/*
 * Runs a camera scanner restricted to bank-card recognition and returns its result to the caller.
 * Camera permission is checked first; if it is missing it is requested, and a denial finishes the
 * activity. On a scan, the result's data and path go into the result intent under those keys with
 * RESULT_OK, and the activity finishes. The scanner view is resumed and paused in step with the
 * activity.
 */
package com.cj.webapp_Start.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.PermissionUtils
import com.cj.module_base.PermissionConfig
import com.shouzhong.scanner.ScannerView
import io.saas.usyk7v.R

class ScannerBankActivity : AppCompatActivity() {

    private val ivBack by lazy {
        findViewById<ImageView>(R.id.iv_back)
    }
    private val cbFlash by lazy {
        findViewById<CheckBox>(R.id.cb_flash)
    }
    private val sv by lazy {
        findViewById<ScannerView>(R.id.sv)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner_bank)
        // The translucent status bar is only requested on KitKat and newer.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            val window: Window = getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        ivBack.setOnClickListener {
            onBackPressed()
        }
        // The checkbox drives the torch directly: checked turns sv.flash on, unchecked turns it
        // off.
        cbFlash.setOnCheckedChangeListener { buttonView, isChecked ->
            sv.flash = isChecked
        }
        sv.setViewFinder(ViewFinder(this))

        if(  !PermissionUtils.isGranted(*PermissionConfig.camera.toTypedArray())){
            PermissionUtils.permission(*PermissionConfig.camera.toTypedArray())
                .callback(object : PermissionUtils.SingleCallback {
                    @SuppressLint("CheckResult")
                    override fun callback(
                        isAllGranted: Boolean,
                        granted: MutableList<String>,
                        deniedForever: MutableList<String>,
                        denied: MutableList<String>
                    ) {
                        if (isAllGranted) {
                            initData()

                        } else {
                            finish()

                        }

                    }
                })
                .request()
            // The early return keeps initData from running before the permission result arrives;
            // after a grant it runs from the callback instead.
            return
        }
        initData()

    }

    @SuppressLint("CheckResult")
    private    fun initData(){
        sv.isSaveBmp = true
        // Of the decoders toggled here, only bank-card recognition is enabled.
        sv.setEnableZXing(false)
        sv.setEnableZBar(false)
        sv.setEnableBankCard(true)

        sv.setEnableIdCard(false)
        sv.setEnableLicensePlate(false)
        sv.setCallback { result ->
                    val i = Intent()
                    i.putExtra("data", result.data)
                    i.putExtra("path", result.path)
                    setResult(RESULT_OK, i)
                    this.finish()
                }
    }
    override fun onResume() {
        super.onResume()
        sv.onResume()
    }

    override fun onPause() {
        super.onPause()
        sv.onPause()
    }
}
