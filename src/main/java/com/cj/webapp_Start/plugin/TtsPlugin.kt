/*
 * Gives the web side control of text-to-speech by mapping JSON actions onto the shared TtsUtils
 * instance. Building the plugin passes the fragment to launcherActivity, so that step runs before
 * any action is processed. For "init" and "start", the callback goes to TtsUtils, which decides
 * when and what to answer. "pause", "stop" and "release" answer success at once, with the action
 * name as msg.
 */
package com.cj.webapp_Start.plugin

import androidx.fragment.app.Fragment
import com.cj.module_base.util.GsonUtil
import com.cj.webapp_Start.utils.TtsUtils
import com.jalvivo.mh.webapps.Plugin
import com.jalvivo.mh.webapps.utils.Logger
import com.mh.webappStart.android_plugin_impl.plugins.plugin.BasePlugin

class TtsPlugin(fragment: Fragment) : BasePlugin("ttsPlugin") {

    init {
        TtsUtils.getInstance().launcherActivity(fragment)
    }

    override fun process(input: String, callback: Plugin.PluginCallback) {
        Logger.e("input", input)
        val params = GsonUtil.jsonToMap(input)
        // Actions other than these five get no response.
        when (params["action"]) {
            "init" -> {
                initTts(params, callback)
            }
            "start" -> {
                start(params, callback)
            }
            "pause" -> {
                pause(params, callback)
            }
            "stop" -> {
                stop(params, callback)
            }
            "release" -> {
                release(params, callback)
            }
        }
    }
    private fun initTts(params: Map<String, Any>, callback: Plugin.PluginCallback) {
        // A missing key becomes the string "null" instead of failing, because toString on a null
        // value returns "null". For example, a request with no updateTime passes "null".
        val id = params["id"].toString()
        val content = params["content"].toString()
        val updateTime = params["updateTime"].toString()
        TtsUtils.getInstance().checkTTSEngine(id, content, updateTime, callback)
    }

    private fun start(params: Map<String, Any>, callback: Plugin.PluginCallback) {
        // No response is built here; resume receives the callback and answers through it.
        TtsUtils.getInstance().resume(callback)
    }

    private fun pause(params: Map<String, Any>, callback: Plugin.PluginCallback) {
        TtsUtils.getInstance().pause()
        val result = HashMap<String, Any?>()
        // Success is reported as soon as pause returns, and nothing from TtsUtils feeds into the
        // result.
        result["success"] = true
        result["msg"] = "pause"
        callback.response(result)
    }

    private fun stop(params: Map<String, Any>, callback: Plugin.PluginCallback) {
        TtsUtils.getInstance().stop()
        val result = HashMap<String, Any?>()
        result["success"] = true
        result["msg"] = "stop"
        callback.response(result)
    }

    private fun release(params: Map<String, Any>, callback: Plugin.PluginCallback) {
        TtsUtils.getInstance().release()
        val result = HashMap<String, Any?>()
        result["success"] = true
        result["msg"] = "release"
        callback.response(result)
    }

}
