/*
 * The ad server's client as a single shared instance. requestData builds a pull body through
 * CheckUtils and runs the call on an IO scope. It delivers the result on the main thread, then
 * reports every pulled ad as exposed. Exposure and click reports are sent without waiting for
 * their outcome, and a null ad is ignored.
 */
package com.xyz.informercial.base

import android.content.Context
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.entity.ReportAdClickBody
import com.xyz.informercial.entity.ReportAdExposureBody
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.listener.OnBackListener
import com.xyz.informercial.net.RequestResult
import com.xyz.informercial.net.http.api
import com.xyz.informercial.net.request
import com.xyz.informercial.utils.CheckUtils
import com.xyz.informercial.utils.DeviceIdUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The ad server's client: pulls ads for a placement (reporting their exposure) and reports clicks.
 */
class BusiAdNet private constructor() {
    /**
     * SupervisorJob keeps one failed request from cancelling the others. The scope lives as long
     * as the singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Pulls ads; the listener hears the first one (or the error) and onSuccess the whole list, on
     * the main thread.
     */
    fun requestData(
        context: Context,
        adPlacementId: String,
        adSceneId: String,
        adPlacementWidth: Int,
        adPlacementHeight: Int,
        materialNum: Int,
        deviceTypeEnum: DeviceTypeEnum,
        onBackListener: OnBackListener?,
        onSuccess: ((List<PullAdBean>) -> Unit)? = null,
    ) {
        // deviceTypeEnum is sent as its value, and the placement size and material count go into
        // the body as they are given.
        val body = CheckUtils.instance.makePullAdBody(
            context, adPlacementId, adSceneId, adPlacementWidth, adPlacementHeight, materialNum, deviceTypeEnum.value
        )
        request(scope, { api().pullAds(body) }) { _, result ->
            withContext(Dispatchers.Main) {
                // A success with a null or empty list is treated like an error. For example, an
                // empty list calls onLoadError, and onSuccess is not called.
                if (result is RequestResult.Success && !result.data.isNullOrEmpty()) {
                    // Not null here, because of the check above.
                    val ads = result.data!!
                    onBackListener?.onLoadSuccess(ads[0])
                    onSuccess?.invoke(ads)
                    // Exposure is reported for every pulled ad as soon as it arrives, not when it
                    // is shown; 3 ads send 3 requests.
                    ads.forEach { reportAdExposure(context, it) }
                } else {
                    onBackListener?.onLoadError()
                }
            }
        }
    }

    fun reportAdExposure(context: Context, bean: PullAdBean?) {
        bean ?: return
        // Built from the ad's ids and the pull id, with the current time in ms, the device id and
        // the SDK version.
        val body = ReportAdExposureBody(bean.adId, bean.adPlacementId, bean.adSceneId, bean.pullId, null,
            System.currentTimeMillis(), DeviceIdUtil.getDeviceId(context), BusiAd.getSdkVersion())
        // Fire-and-forget: the result is ignored.
        request(scope, { api().reportAdExposure(body) }) { _, _ -> }
    }

    fun reportAdClick(context: Context, bean: PullAdBean?) {
        bean ?: return
        val body = ReportAdClickBody(bean.adId, bean.adPlacementId, bean.adSceneId, bean.pullId, null,
            System.currentTimeMillis(), DeviceIdUtil.getDeviceId(context), BusiAd.getSdkVersion())
        // Also fire-and-forget, like the exposure report.
        request(scope, { api().reportAdClick(body) }) { _, _ -> }
    }

    companion object {
        @JvmField
        val instance = BusiAdNet()

        @JvmStatic
        fun getInstance(): BusiAdNet = instance
    }
}
