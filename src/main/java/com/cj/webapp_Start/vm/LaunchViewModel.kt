/*
 * Runs the launch sequence of the app. It posts device details to a host to fetch invite data,
 * requests applet info and version info together, loads the language list and the text for the
 * current language, checks for a downloadable package, and stores applet configuration, ad
 * credentials and a cached start-page image. Each network method runs in the activity's
 * lifecycleScope and reports back through callbacks, so callers chain steps by passing the next
 * step as the callback. State is shared mostly through ZSpUtils and SharedPreferencesUtil keys;
 * for example, loadAppInfo writes "appletHost" before loadCover reads it. init must run first:
 * hostManager is null until then, and loadApp then returns without calling either callback.
 */
package com.cj.webapp_Start.vm

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.cj.module_base.base.BaseApplication
import com.cj.module_base.bean.ApiModel
import com.cj.module_base.bean.AppletHostInfo
import com.cj.module_base.bean.AppletSetupInfo
import com.cj.module_base.bean.CoverBean
import com.cj.module_base.bean.InvitationCodeData
import com.cj.module_base.util.DeviceIdUtil
import com.cj.module_base.util.GsonUtil
import com.cj.module_base.util.INetworkUtils
import com.cj.module_base.util.LiveDataBus
import com.cj.module_base.util.SharedPreferencesUtil
import com.cj.module_base.util.SystemUtil
import com.cj.module_base.util.ZSpUtils
import com.cj.module_base.util.fromJsonObj
import com.cj.webapp_Start.activity.LaunchActivity
import com.cj.webapp_Start.activity.changeLanguage
import com.cj.webapp_Start.activity.getCurLanguage
import com.cj.webapp_Start.sp_network.DownloadApkListener
import com.cj.webapp_Start.sp_network.DownloadInfo
import com.cj.webapp_Start.sp_network.HostRequestManager
import com.cj.webapp_Start.sp_network.LanguageAllInfo
import com.cj.webapp_Start.sp_network.ParamsGenerator
import com.cj.webapp_Start.sp_network.RetrofitClient
import com.cj.webapp_Start.sp_network.VersionInfo
import com.cj.webapp_Start.utils.createBody
import com.cj.webapp_Start.utils.downloadImg
import com.cj.webapp_Start.utils.downloadProgress
import com.cj.webapp_Start.utils.getProgressDialog
import com.jalvivo.mh.webapps.utils.LanguageShowUtils
import com.jalvivo.mh.webapps.utils.Logger
import com.google.gson.Gson
import com.pm.liquidlink.listener.AppWakeUpAdapter
import com.pm.liquidlink.model.AppData
import com.xyz.informercial.ktx.toast
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Coroutines use the activity's lifecycleScope rather than viewModelScope. Destroying the activity
 * cancels pending requests, and their callbacks then never run.
 */
class LaunchViewModel(internal val activity: LaunchActivity) : ViewModel() {
    /**
     * Null until init runs; loadApp depends on it to build both request parameter sets.
     */
    private var hostManager: HostRequestManager? = null
    /**
     * Replaced as a whole by languageConfig each time it gets a non-empty list.
     */
    internal var languageList = ArrayList<LanguageAllInfo>()// 语言范围 数据

    fun init() {
        // On first start only, the stored "hosts" value is emptied once; the flag stops this from
        // happening again until app storage is cleared.
        if (!ZSpUtils.getBoolean("appIsClearFirstInto")) {
            ZSpUtils.put("hosts", "")
            ZSpUtils.put("appIsClearFirstInto", true)
        }
        hostManager = HostRequestManager()
    }


    /***
     * 查询邀请关系;
     * requestHost：用请求的host;
     */
    fun getInviteInfo(requestHost: String, call: () -> Unit) {
        // Runs on the IO dispatcher, so call also runs there and not on the main thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // The body nests a "data" map with fixed app and channel values plus device details;
            // the same device id is sent both at top level and inside deviceInfo.
            val requestMap = hashMapOf(
                "data" to hashMapOf(
                    "appId" to "244",
                    "channelCode" to "ntlv7l",
                    "systemType" to 1,
                    "uuid" to DeviceIdUtil.getDeviceId(activity),
                    "appVersion" to "0.0.7",
                    "brandModel" to SystemUtil.getDeviceName(),
                    "terminal" to 4,
                    "deviceInfo" to hashMapOf(
                        "deviceHeight" to SystemUtil.getScreenRealHeight(),
                        "deviceWidth" to SystemUtil.getScreenRealWidth(),
                        "deviceId" to DeviceIdUtil.getDeviceId(activity),
                        "deviceRatio" to SystemUtil.getScreenDensity(activity),
                        "ip" to INetworkUtils.getPublicNetIp(),
                        "osType" to 0,
                        "osVersion" to SystemUtil.getSystemVersion()
                    )
                )
            )
            try {
                val requestBody = createBody(requestMap)
                val result = RetrofitClient.getInstance().createService(requestHost)
                    .findInviteRelation(requestBody).await()
                if (result.isSuccess()) {
                    if (!result.data.isNullOrEmpty()) {
                        Logger.d("findInviteRelation : data = ${result.data}")
                        // getValue throws if a key is absent. The outer catch then handles it, and
                        // the launch still goes on through call below.
                        val channelCode = result.data!!.getValue("channelCode").toString()
                        val appId = result.data!!.getValue("appId").toString()
                        val invitationCode = result.data!!.getValue("invitationCode").toString()
                        // Each value is written only while nothing is stored, so the first value
                        // saved wins and later responses never overwrite it.
                        if (SharedPreferencesUtil.getInvitationCode(activity.applicationContext) == "") {
                            SharedPreferencesUtil.saveInvitationCode(activity.applicationContext, invitationCode)
                        }
                        if (SharedPreferencesUtil.getLiquidChannelCode(activity.applicationContext) == "") {
                            SharedPreferencesUtil.saveLiquidChannelCode(activity.applicationContext, channelCode)
                        }
                        if (SharedPreferencesUtil.getAppId(activity.applicationContext) == "") {
                            SharedPreferencesUtil.saveAppId(activity.applicationContext, appId)
                        }
                        // 返回数据里有clickId时保存起来
                        try {
                            // clickId is optional in the response, and its own try keeps a failure
                            // here from reaching the outer catch.
                            if (SharedPreferencesUtil.getClickId(activity.applicationContext) == "" && result.data!!.containsKey(
                                    "clickId"
                                )
                            ) {
                                SharedPreferencesUtil.saveClickId(
                                    activity.applicationContext,
                                    result.data!!.getValue("clickId").toString()
                                )
                            }
                        } catch (acp: Exception) {
                            acp.printStackTrace()
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached after any response, and also when the request or parsing throws.
            call.invoke()
        }
    }

    /**
     * Sends the applet-info and app-version requests to host and passes both results to
     * backAppInfoVersion on the main thread; any exception in between calls err.
     */
    fun loadApp(host: String, suc: (data: ApiModel<String>?, version: VersionInfo) -> Unit, err: () -> Unit) {
        activity.lifecycleScope.launch(Dispatchers.IO)  {
            try {
                var channelCode = SharedPreferencesUtil.getLiquidChannelCode(activity.applicationContext)
                // Falls back to the fixed channel code when no channel code was saved from an
                // invite lookup.
                channelCode = if ("" != channelCode) channelCode else "ntlv7l"
                val params = hostManager?.getAppletInfoParams(channelCode)
                val queryAppletInfo =
                    params?.let { hostManager?.buildParams("API_INFO", it.buildRequestData()) }
                // The version request body is serialised with Gson, wrapped by ParamsGenerator and
                // signed through buildParams under "APP_VERSION".
                val requestMap = hashMapOf(
                    "data" to "7", "appInfo" to hashMapOf(
                        "packageCode" to channelCode, "terminal" to "4",
                        "version" to "0.0.7"
                    )
                )
                val json = Gson().toJson(requestMap)
                val bSet = ParamsGenerator(json)
                val bodyParams = bSet.buildRequestData()
                val params1 = hostManager?.buildParams("APP_VERSION", bodyParams)
                // Both are null when init has not run; the coroutine then ends without calling suc
                // or err.
                if (queryAppletInfo == null || params1 == null) {
                    return@launch
                } else {
                    var dataInfo: Deferred<ApiModel<String>>? = null
                    var dataVersion: Deferred<ApiModel<String>>? = null
                    // The async block only assigns the two Deferred requests, so job.await()
                    // returns once both are started, not finished; they run together and are
                    // awaited on the main thread below.
                    val job = async {
                        dataInfo = RetrofitClient.getInstance().createService(host)
                            .queryAppletInfo(queryAppletInfo)
                        dataVersion = RetrofitClient.getInstance().createService(host)
                            .queryAppletVersion(params1)
                    }
                    job.await()
                    withContext(Dispatchers.Main) {
                        // If either await throws, control leaves withContext and the outer catch
                        // calls err, which then runs on the IO thread.
                        val await = dataInfo?.await()
                        val await2 = dataVersion?.await()
                        backAppInfoVersion(await, await2, suc, err)
                    }
                }
            } catch (e: Exception) {
                err()
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the version response into a VersionInfo for suc. Exceptions other than JSONException
     * pass up to the caller, which in loadApp's case calls err.
     */
    internal fun backAppInfoVersion(
        infoData: ApiModel<String>?,
        versionData: ApiModel<String>?,
        suc: (data: ApiModel<String>?, version: VersionInfo) -> Unit,
        err: () -> Unit
    ) {
        try {
            // suc runs only when the version call succeeds and parses, else err runs. infoData is
            // passed through as-is, even if it is null or failed.
            if (versionData != null) {
                if (versionData.isSuccess()) {
                    // The raw version JSON is stored before parsing, so it is kept even if parsing
                    // then fails and err runs.
                    SharedPreferencesUtil.saveConfigString(
                        activity,
                        "APP_VERSION_DATA",
                        versionData.data
                    )
                    GsonUtil.jsonToBean(versionData.data, VersionInfo::class.java)
                        ?.let { suc(infoData, it) } ?: err()
                } else err()
            } else err()
        } catch (e: JSONException) {
            // On a JSON parse error neither suc nor err runs; only a toast is shown.
            e.printStackTrace()
            "数据解析错误".toast()
        }
    }


    /**
     * 语言配置查询
     */
    fun languageConfig(requestHost: String, call: () -> Unit) {
        ZSpUtils.contains("languageConfig")
        // Fetches the enabled languages; a non-empty result leads to languageSelectConfig,
        // otherwise call runs directly.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val requestMap =
                    hashMapOf(
                        "data" to hashMapOf("isEnable" to 1)
                    )
                val map = createBody(requestMap)
                val result = RetrofitClient.getInstance().createService(requestHost)
                    .languageConfig(map).await()
                if (result.isSuccess()) {
                    if (!result.data.isNullOrEmpty()) {
                        // The stored "languageConfig" JSON is rewritten from the fresh list.
                        languageList.clear()
                        languageList.addAll(result.data!!)
                        ZSpUtils.put("languageConfig", GsonUtils.toJson(languageList))
                        // call is handed on rather than run here, so along this path it runs once,
                        // from languageSelectConfig.
                        activity.changeLanguage {
                            languageSelectConfig(requestHost, call)
                        }
                        return@launch
                    }
                }
                call.invoke()
            } catch (e: Exception) {
                call.invoke()
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the texts for the current language and stores them under "Language_key".
     */
    internal fun languageSelectConfig(requestHost: String, call: () -> Unit) {
        // With a cached selection the launch continues at once, and the request below only
        // refreshes the stored texts in the background.
        if (ZSpUtils.contains("languageSelectConfig")) {
            call.invoke()
        }
        val requestMap = hashMapOf(
            "data" to hashMapOf("language" to activity.getCurLanguage(), "type" to 3)
        )
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val deferred = RetrofitClient.getInstance().createService(requestHost)
                    .languageSelectConfig(createBody(requestMap))
                // The shared language config is reset before the response arrives, so any read in
                // between sees the reset state.
                LanguageShowUtils.getInstance().resetConfig()
                val result = deferred.await()
                if (result.isSuccess()) {
                    if (!result.data.isNullOrEmpty()) {
                        // When isBeforeData is set, the previous "Language_key" value is copied to
                        // "Language_key_bef" before being overwritten.
                        if (LanguageShowUtils.getInstance().isBeforeData) {
                            if (ZSpUtils.contains("Language_key")) {
                                ZSpUtils.put("Language_key_bef", ZSpUtils.getString("Language_key"))
                            }
                            ZSpUtils.put("Language_key", GsonUtils.toJson(result.data))
                        } else {
                            ZSpUtils.put("Language_key", GsonUtils.toJson(result.data))
                        }
                        // The first successful fetch sets the flag and continues the launch; later
                        // fetches only update the stored texts.
                        if (!ZSpUtils.contains("languageSelectConfig")) {
                            ZSpUtils.put("languageSelectConfig", "1")
                            call.invoke()
                        }
                        return@launch
                    }
                }
                // With a cached selection, call already ran at the top.
                if (!ZSpUtils.contains("languageSelectConfig")) call.invoke()
            } catch (e: Exception) {
                if (!ZSpUtils.contains("languageSelectConfig")) call.invoke()
                e.printStackTrace()
            }
        }
    }

    fun queryDownloadInfo(
        host: String, infoData: ApiModel<String>?,
        call: (cover: Pair<String, String>) -> Unit, configApp: (AppletSetupInfo) -> Unit
    ) {
        // No dispatcher is given, so this starts on the lifecycleScope's default main dispatcher.
        activity.lifecycleScope.launch {
            try {
                // The package code is fixed here and does not use the stored channel code.
                val requestMap = hashMapOf("data" to hashMapOf("packageCode" to "ntlv7l"))// 请求参数
                val pair =
                    RetrofitClient.getInstance().createService(host).queryDownloadInfo(
                        createBody(requestMap)
                    ).await()
                if (pair.isSuccess() && pair.data != null) {
                    val bean = fromJsonObj<DownloadInfo>(pair.data!!, DownloadInfo::class.java)
                    // A missing bean or infoList has nothing to download, so the app info is
                    // applied directly.
                    if (bean == null) return@launch loadAppInfo(infoData, call, configApp)
                    val infoList = bean.infoList
                    if (infoList == null) return@launch loadAppInfo(infoData, call, configApp)
                    // Only entries with platFormType 4 start a download, and loadAppInfo runs from
                    // each such download's completion. With two matches it runs twice; with none
                    // it never runs.
                    for (platInfo in infoList) {
                        val platform = platInfo.platFormType
                        if (platform == null || platform != 4) continue
                        withContext(Dispatchers.Main) {
                            // A null fileSize is passed on as null.
                            var fileSize = platInfo.fileSize?.toLong()
                            downloadProgress(
                                activity, platInfo.shopDownloadUrl, bean.startPageUrl, fileSize
                            ) {
                                loadAppInfo(infoData, call, configApp)
                            }
                        }
                    }
                } else {
                    loadAppInfo(infoData, call, configApp)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadAppInfo(infoData, call, configApp)
            }
        }
    }

    private fun loadCover(bean: AppletSetupInfo, call: (cover: Pair<String, String>) -> Unit) {
        activity.runOnUiThread {
            try {
                if (bean.startPageUrl.isNotEmpty()) {
                    val uri = Uri.parse(bean.startPageUrl)
                    val path1 = bean.startPageUrl.replace(uri.scheme + "://" + uri.authority, "")
                    val loadUrl = ZSpUtils.getString("appletHost") + path1
                    val substring = loadUrl.substring(loadUrl.lastIndexOf("/") + 1)
                    val file = File(activity.getExternalFilesDir("startPage"), substring)
                    // Downloads when the folder is missing or the cached file is empty. call and
                    // the "showStartPage" post happen only when a non-empty cached file already
                    // exists, so a freshly downloaded image is shown on a later launch.
                    if (!file.parentFile.exists() || file.exists() && file.length() == 0L || file.exists() && substring != file.name) {
                        if (file.exists()) file.delete()
                        // mkdirs returns false when the folder already exists, so an empty file
                        // there is deleted but not downloaded again this run; the next launch
                        // takes the !file.exists() branch.
                        if (file.parentFile.mkdirs()) {
                            downloadImg(loadUrl, file.absoluteFile)
                        }
                    } else if (!file.exists()) {
                        downloadImg(loadUrl, file.absoluteFile)
                    } else {
                        call(Pair(loadUrl, file.absolutePath))
                        LiveDataBus.get()
                            .with("showStartPage")
                            .postValue(CoverBean(loadUrl, file.absolutePath))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The completion callback does nothing and errors are only printed, so callers get no signal
     * when the download ends.
     */
    private fun downloadImg(url: String, file: File) {
        try {
            downloadImg(url, file.absolutePath, object : DownloadApkListener {
                override fun onFinish(path: String) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when info is null, failed or unparseable; neither call nor configApp runs then.
     */
    fun loadAppInfo(
        info: ApiModel<String>?, call: (cover: Pair<String, String>) -> Unit, configApp: (AppletSetupInfo) -> Unit
    ) {
        if (info != null && info.isSuccess()) {
            GsonUtil.jsonToBean(info.data, AppletSetupInfo::class.java)?.let {
                try {
                    // Ad credentials are initialised and stored only when adStatus is true. Any
                    // throwable, or adStatus false, stores adStatus false.
                    if (it.adStatus) {
                        BaseApplication.getInstance().initAd(it.adCode, it.clientCode, it.grantCode, it.secretKey)
                        ZSpUtils.put("adCode", it.adCode)
                        ZSpUtils.put("clientCode", it.clientCode)
                        ZSpUtils.put("grantCode", it.grantCode)
                        ZSpUtils.put("adStatus", it.adStatus)
                        ZSpUtils.put("secretKey", it.secretKey)
                    } else {
                        ZSpUtils.put("adStatus", false)
                    }
                } catch (e: Throwable) {
                    ZSpUtils.put("adStatus", false)
                    e.printStackTrace()
                }

                // configApp runs before API_BIZ_HOST, the app info and the firebase config are
                // saved, so it cannot read those from storage.
                // The start page is fetched from the applet's host, which loadCover reads as "appletHost".
                it.hostUrl?.let { host -> ZSpUtils.put("appletHost", host) }
                loadCover(it, call)
                configApp(it)
                Logger.e("api_url", this.toString())
                // The API domain JSON is parsed as AppletHostInfo, and its api_url is stored as
                // "API_BIZ_HOST".
                it.apiDomainJson?.let { data ->
                    val jsonToBean = GsonUtil.jsonToBean(data, AppletHostInfo::class.java)
                    jsonToBean?.let { ip ->
                        ip.api_url?.let { url ->
                            SharedPreferencesUtil.saveConfigString(
                                activity, "API_BIZ_HOST", url
                            )
                        }
                    }
                }
                // The whole parsed AppletSetupInfo is stored after configApp has already run.
                SharedPreferencesUtil.saveAppInfo(activity, it)
                it.firebaseConfig?.let { data ->
                    SharedPreferencesUtil.saveConfigString(
                        activity, "firebase_config", data
                    )
                }
            }
        }
        Logger.e("await", "sss $info")
    }

     /**
      * Wake-up handler; like getInviteInfo, it stores an invitation code only while none is saved,
      * so whichever of the two writes first is kept.
      */
     var wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        /**
         * 唤端回调：本地还没有邀请码时，保存回调数据里的邀请码
         *
         * @param appData 向 App 传递的数据
         */
        override fun onWakeUp(appData: AppData) {
            val channel_code = appData.channel
            // A null bean or an empty invitationCode leaves storage unchanged.
            val bean =
                GsonUtil.jsonToObject(appData.data, InvitationCodeData::class.java)
            if (SharedPreferencesUtil.getInvitationCode(activity.applicationContext) == "" && bean != null && !TextUtils.isEmpty(
                    bean.invitationCode
                )
            ) {
                SharedPreferencesUtil.saveInvitationCode(activity.applicationContext, bean.invitationCode)
            }
            Logger.d("getWakeUp : wakeupData = $appData")
        }
    }

    /**
     * Uses the activity passed in, not the field, to detach the shared progress dialog's lifecycle
     * observer; any error is only printed.
     */
    fun ondestroy(activity: LaunchActivity) {
        try {
            // 移除进度弹窗对页面生命周期的观察
            getProgressDialog()?.let { activity.lifecycle.removeObserver(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
