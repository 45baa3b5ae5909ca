/*
 * Builds ad-pull request bodies from placement arguments plus device and network details, and
 * separately probes a URL with an HTTP HEAD request to decide whether it serves video.
 * makePullAdBody fills the placement first, then the device part (IMEI, its MD5 and a device id),
 * then the network part (carrier code, network-type code and an IPv4 string). Each network helper
 * maps platform values to small integer codes or a dotted address, and falls back to a default
 * value. checkIsVideo runs on an IO coroutine, follows 301/302 redirects by calling itself, and
 * reports its boolean on the main thread. The shared scope field lets cancel() stop the most
 * recently started probe.
 */
package com.xyz.informercial.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.xyz.informercial.entity.AdPullDeviceDTO
import com.xyz.informercial.entity.AdPullNetworkDTO
import com.xyz.informercial.entity.AdPullPlacementDTO
import com.xyz.informercial.entity.PullAdBody
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckUtils private constructor() {
    companion object {
        /**
         * The SYNCHRONIZED lazy delegate creates one instance even when several threads read it at
         * once, so every caller shares the same scope field.
         */
        val instance: CheckUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CheckUtils()
        }
    }

    /**
     * This field is replaced on every checkIsVideo call, including redirect calls, so it only
     * refers to the latest probe's MainScope.
     */
    private var scope: CoroutineScope? = null

    /**
     * Reports true only for a 200 or 206 response whose Content-Type starts with "video". Image
     * types, other types, a missing type, other status codes and any thrown error all report
     * false.
     */
    fun checkIsVideo(urlPath: String, callback: (Boolean) -> Unit) {

        scope = MainScope()
        // The blocking network I/O runs on Dispatchers.IO. Each callback is switched back to
        // Dispatchers.Main through withContext.
        scope?.launch(Dispatchers.IO) {

            try {
                val url = URL(urlPath)

                // 连接在内层 finally 中释放
                val conn = url.openConnection() as HttpURLConnection

                try {
                    // 采用HEAD请求，只返回头部信息
                    conn.requestMethod = "HEAD"
                    conn.connect()

                    val rspCode = conn.responseCode
                    // 请求成功：200或206
                    if (rspCode == HttpURLConnection.HTTP_OK || rspCode == HttpURLConnection.HTTP_PARTIAL) {
                        val type = conn.contentType
                        if (type != null && type.startsWith("image")) {
                            withContext(Dispatchers.Main) {
                                callback(false)
                            }
                            // 图片
                        } else if (type != null && type.startsWith("video")) {
                            withContext(Dispatchers.Main) {
                                callback(true)
                            }
                            // 视频
                        } else {
                            // 其他
                            withContext(Dispatchers.Main) {
                                callback(false)
                            }
                        }
                    } else if (rspCode == HttpURLConnection.HTTP_MOVED_PERM || rspCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        // 301 302 表示链接重定向了，新链接从 Location 字段获取
                        val location = conn.getHeaderField("Location")
                        // If the Location header is absent, URL(null) throws, and the outer catch
                        // reports false.
                        val newUrl = URL(location)
                        conn.disconnect()
                        // The redirected call starts its own coroutine and delivers the result.
                        // This call reports nothing for the 301/302 path.
                        checkIsVideo(newUrl.toString(), callback)
                    } else {
                        // 其他响应码按非视频处理
                        withContext(Dispatchers.Main) {
                            callback(false)
                        }
                    }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Throwable) {
                // Any Throwable from URL parsing, connecting or reading headers is caught here, so
                // the caller still receives false.
                e.printStackTrace()

                withContext(Dispatchers.Main) {
                    callback(false)
                }
            } finally {
                // 取消当前协程
                this.cancel()
            }
        }
    }

    /**
     * This only cancels the scope stored by the most recent checkIsVideo call. Earlier probes
     * whose scope was overwritten are not reached.
     */
    fun cancel() {
        scope?.cancel()
    }

    fun makePullAdBody(
        context: Context,
        adPlacementId: String,
        adSceneId: String,
        adPlacementWidth: Int,
        adPlacementHeight: Int,
        materialNum: Int,
        deviceType: Int
    ): PullAdBody {
        val pullAdBody = PullAdBody(
            AdPullPlacementDTO(
                adPlacementId = adPlacementId,
                adSceneId = adSceneId,
                adPlacementWidth = adPlacementWidth,
                adPlacementHeight = adPlacementHeight,
                materialNum = materialNum
            )
        )
        // The device part is filled before the network part. Both are set after construction, so
        // the body only holds the placement until these lines run.
        pullAdBody.adPullDeviceDTO = makeAdPullDeviceDTO(context, deviceType)
        pullAdBody.adPullNetworkDTO = makeAdPullNetworkDTO(context)
        return pullAdBody
    }

    /**
     * This annotation only silences the lint permission check. Nothing in this method checks
     * permissions at runtime.
     */
    @SuppressLint("MissingPermission")
    private fun makeAdPullDeviceDTO(context: Context, deviceType: Int): AdPullDeviceDTO {
        val adPullDeviceDTO = AdPullDeviceDTO().apply {
            this.deviceType = deviceType
            imei = getIMEI(context)
            // The hash is computed from the imei set on the previous line, so these two
            // assignments must stay in this order.
            imeiMd5 = MD5.md5(imei)
            deviceCode = DeviceIdUtil.getDeviceId(context)

        }
        return adPullDeviceDTO
    }

    private fun makeAdPullNetworkDTO(context: Context): AdPullNetworkDTO {
        val adPullNetworkDTO = AdPullNetworkDTO(
            getCarrier(context),
            getNetworkType(),
            getIpAddress(context.applicationContext),
            ""
        )

        return adPullNetworkDTO
    }

    private fun getNetworkType(): Int {
        // The codes do not follow network generation. For example, 4G maps to 2 and 2G maps to 4,
        // and any type not listed, including none, maps to 6.
        val res = when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> {
                1 //WIFI
            }
            NetworkUtils.NetworkType.NETWORK_4G -> {
                2//4G
            }
            NetworkUtils.NetworkType.NETWORK_3G -> {
                3//3G
            }
            NetworkUtils.NetworkType.NETWORK_2G -> {
                4//2G
            }
            NetworkUtils.NetworkType.NETWORK_5G -> {
                5//5G
            }
            else -> {
                6//其他
            }
        }
        return res
    }

    private fun getCarrier(context: Context): Int {
        //获取电话服务
        val telephonyManager: TelephonyManager? =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        val code = telephonyManager?.networkOperator

        // networkOperator is the MCC+MNC string. Two codes share result 1, and a null manager or
        // operator string falls to 4.
        val res = when (code) {
            "46000" -> {
                1 //“中国移动”
            }
            "46002" -> {
                1//中国移动
            }
            "46001" -> {
                2//中国联通
            }
            "46003" -> {
                3//中国电信
            }
            else -> {
                4//其他
            }
        }
        return res
    }


    //获取ip地址
    @Suppress("DEPRECATION")
    fun getIpAddress(context: Context?): String? {
        if (context == null)
            return null
        val info =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

        if (info != null) {
            // 0, 1 and 9 are ConnectivityManager's TYPE_MOBILE, TYPE_WIFI and TYPE_ETHERNET. Each
            // type is routed to a different lookup.
            when (info.type) {
                0 -> {
                    // 当前使用2G/3G/4G网络(移动网络)
                    return getEtherNetIP()
                }
                1 -> {
                    // 当前使用无线网络(wifi)
                    return getLocalIpAddress(context)
                }
                9 -> {
                    // 当前使用有线网络
                    return getIpAddressForInterfaces()
                }
            }
        }
        // This is reached when there is no active network or the network type is not one of the
        // three handled above.
        return "0.0.0.0"
    }

    //wifi网络获取ip
    @Suppress("DEPRECATION")
    private fun getLocalIpAddress(context: Context): String {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val i = wifiInfo.ipAddress
        return ((i and 0xFF).toString() + "." +
                (i shr 8 and 0xFF) + "." +
                (i shr 16 and 0xFF) + "." +
                (i shr 24 and 0xFF))
    }

    //有线网络(eth0)获取ipv4
    private fun getIpAddressForInterfaces(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                // Only an interface that is up and whose display name is exactly "eth0" is
                // searched. Its first IPv4 address is returned.
                if (intf.isUp && "eth0" == intf.displayName) {
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (inetAddress is Inet4Address) {
                            //ipv4
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return "0.0.0.0"
    }

    //移动网络获取ipv4
    private fun getEtherNetIP(): String {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    // The first non-loopback IPv4 address in interface enumeration order is
                    // returned, whichever interface it belongs to.
                    if (!inetAddress.isLoopbackAddress) {
                        if (inetAddress is Inet4Address) {
                            return inetAddress.hostAddress.toString()
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            Log.e("IpAddress", ex.toString())
        }
        return "0.0.0.0"
    }

    private fun getIMEI(context: Context): String {

        // The result feeds both imei and, through MD5.md5, imeiMd5 in makeAdPullDeviceDTO.
        return TelephoneUtil.getIMEI(context)

    }


}
