/*
 * Shows a recharge web page: the JSON string extra rechargeData is handed to the web view as-is,
 * then parsed as a map whose url entry is loaded. The progress bar hides once the web view reports
 * the page finished. Back presses walk the web history first, and the web view is torn down on
 * destroy.
 */
package com.cj.webapp_Start.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.cj.webapp_Start.view.ImWebView
import com.gyf.immersionbar.ImmersionBar
import io.saas.usyk7v.R

class RechargeActivity : AppCompatActivity() {

    //充值数据
    private var rechargeData:String?=null
    private val webView: ImWebView by lazy{
        findViewById<ImWebView>(R.id.webView)
    }

    private val progressBar:ProgressBar by lazy{
        findViewById<ProgressBar>(R.id.progressBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        ImmersionBar.with(this)
            .statusBarColor(R.color.white)     //状态栏颜色
            .statusBarDarkFont(true)      //状态栏字体颜色
            .init()

        rechargeData = intent.getStringExtra("rechargeData")
        webView.setActivity(this,object :ImWebView.LoadFinished{
            override fun onMyPageFinished() {
                progressBar.visibility = View.GONE
            }
        })


        load()
    }

    private fun load(){
        // This runs before parsing, so the web view receives the data even when no url can be
        // extracted; a missing or non-string url is only logged and nothing loads.
        webView.setRechargeData(rechargeData)
        try {
            val mapData = GsonUtils.fromJson(rechargeData, Map::class.java)
            val url = mapData["url"] as String
            webView.loadUrl(url)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }

    }

    override fun onDestroy() {
        try {
            // Failures here are only logged, so super.onDestroy still runs.
            webView.removeAllViews()
            webView.destroy()
        }catch (e:Exception){
            e.printStackTrace()
        }
        super.onDestroy()
    }


}
