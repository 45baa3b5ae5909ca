/*
 * Connects a web page's "cardCode" request to a native bank card scanner and sends the card number
 * and image back to the page. process parses the JSON input. scanAction stores the caller's
 * callback, registers one activity result listener with the web view fragment the first time, and
 * starts ScannerBankActivity under SCANNER_BANK_CARD_REQ. When the result comes back, the listener
 * copies the image into the fragment's temp dir and answers through the callback stored last.
 */
package com.cj.webapp_Start.plugin

import android.app.Activity
import android.content.Intent
import com.cj.module_base.util.FileUtil
import com.cj.module_base.util.GsonUtil
import com.cj.webapp_Start.activity.ScannerBankActivity
import com.jalvivo.mh.webapps.Plugin
import com.jalvivo.mh.webapps.listener.ActivityResultListener
import com.jalvivo.mh.webapps.utils.Logger
import java.io.File
import java.util.UUID

class ScannerPlugin : Plugin("cardIOPlugin") {

    /**
     * Created and registered only once, so later scans reuse it instead of adding a second
     * listener that would answer the same result twice.
     */
    private var scanBankCardListener: ActivityResultListener? = null
    /**
     * Overwritten on each bank scan, so if scans overlap only the newest caller receives the
     * result.
     */
    private var callBack: PluginCallback? = null

    override fun process(input: String, callBack: PluginCallback) {
        Logger.e("input", input)
        val params = GsonUtil.jsonToMap(input)
        // Any other action, or a missing one, falls through and no response is sent.
        when (params["action"]) {
            "cardCode" -> {
                scanAction(params, callBack)
            }
        }
    }

    private fun scanAction(params: Map<String, Any>, callBack: PluginCallback) {
        when (params["type"]?.toString()) {
            "bank" -> {
                val scannerBankCard = Intent(
                    webViewFragment.activity,
                    ScannerBankActivity::class.java
                )

                // This must be set before the activity starts, because the listener reads this
                // field when the result arrives.
                this.callBack = callBack
                if (scanBankCardListener == null) {
                    // Copies the scanned card image into the temp dir and reports the result to the web side
                    scanBankCardListener = ActivityResultListener { requestCode, resultCode, data ->
                        if (resultCode == Activity.RESULT_OK && requestCode == SCANNER_BANK_CARD_REQ) {
                            val result = HashMap<String, Any>()
                            result["success"] = true
                            result["number"] = data.getStringExtra("data") ?: ""
                            val path = data.getStringExtra("path") ?: ""
                            val fileName = UUID.randomUUID().toString() + ".jpg"
                            FileUtil.copyFile(path,webViewFragment.tempDir.path + File.separator + fileName,)
                            result["path"] = "tmp:///$fileName"
                            Logger.i("pluginCallback:${this.callBack.toString()}")
                            this.callBack?.response(result)
                            return@ActivityResultListener false
                        }
                        // Any other result code for this request, such as a cancel, reports
                        // failure.
                        if (requestCode == SCANNER_BANK_CARD_REQ) {
                            val result = HashMap<String, Any>()
                            result["success"] = false
                            result["msg"] = "scan canceled"
                            this.callBack?.response(result)
                        }
                        false
                    }
                    webViewFragment.addResultListeners(scanBankCardListener!!)
                }
                webViewFragment.fragment.startActivityForResult(scannerBankCard, SCANNER_BANK_CARD_REQ)
            }
            else -> {
                val result = HashMap<String, Any>()
                result["success"] = false
                // A missing type gives the message "unknown param type null".
                result["msg"] = "unknown param type ${params["type"]?.toString()}"
                callBack.response(result)
            }
        }
    }

    companion object {
        /**
         * The listener checks this code so that it ignores results meant for other requests.
         */
        const val SCANNER_BANK_CARD_REQ = 67854
    }
}
