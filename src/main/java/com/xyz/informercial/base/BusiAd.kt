package com.xyz.informercial.base

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.xyz.informercial.R
import com.xyz.informercial.ZjConfig
import com.xyz.informercial.enums.AdPosEnum
import com.xyz.informercial.enums.DeviceTypeEnum
import com.xyz.informercial.enums.ScreenTypeEnum
import com.xyz.informercial.ktx.decodePic
import com.xyz.informercial.ktx.loadUrl
import com.xyz.informercial.listener.OnBackListener
import com.xyz.informercial.ui.InsertAdDialog
import com.xyz.informercial.utils.CheckUtils
import com.xyz.informercial.utils.EmptyUtils
import com.xyz.informercial.utils.INetworkUtils
import com.xyz.informercial.utils.provider.AdProviderUtils
import com.xyz.informercial.utils.toast.BkjToast
import com.xyz.informercial.utils.toast.ZToastUtils
import com.xyz.informercial.view.ad.BannerView
import com.xyz.informercial.view.ad.IncentiveVIew
import com.xyz.informercial.view.ad.InfoStreamView
import com.xyz.informercial.view.ad.OpenScreenView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

object BusiAd {
    private const val TAG = "BusiAdSdk"
    /**
     * Must be non-empty for any ad call guarded by checkNull to proceed; it is set only through
     * init.
     */
    var appId = ""     //应用id（不可以为空）
    /**
     * One shared logo resource is passed as both advertiser logo and dislike logo to every ad
     * view.
     */
    private val advertiserLogo = R.mipmap.ic_ad    //广告图片
    internal var netIp = ""

    /**
     * 获取当前SDK版本信息
     */
    fun getSdkVersion(): String {
        // Fixed string logged during init; change it together with the release.
        return "1.3.4"
    }

    /**
     * 初始化
     *
     */
    fun init(
        application: Application,
        appIdSrc: String
    ) {
        // 获取公网IP，失败时退回到本机IP
        GlobalScope.launch {
            // This runs on GlobalScope without being awaited, so init returns before netIp is set;
            // code reading netIp right after init may still see the empty string.
            netIp =INetworkUtils.getPublicNetIp()
            if(netIp =="127.0.0.1") netIp = CheckUtils.instance.getIpAddress(application.applicationContext) ?: "127.0.0.1"
        }
        ZToastUtils.init(BkjToast())
        // The player setup is wrapped in a catch of Throwable so that init still completes when
        // the video player classes are absent at runtime; only a debug log marks that case.
        try {
            val cfg = VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build()
            VideoViewManager.setConfig(cfg)
        }catch (e:Throwable){
            Log.d(TAG, "init no xyz.doikki.videoplayer.player")
        }
        //初始化参数
        this.appId = appIdSrc
        AdProviderUtils.instance.setContext(application.applicationContext)
        Log.d(TAG, "BusiAd is init success")
        Log.d(TAG, "BusiAd appId: $appId")
        Log.d(TAG, "BusiAd sdkVersion: ${getSdkVersion()}")
        // isInit is set last, after appId and the provider context are in place, so checkNull
        // never passes while those are still unset.
        isInit = true
    }
    /**
     * clientCode   ;//客户id
     * grantCode    ;//grant
     * encodeHeaderKey//秘钥
     * env          ;//TEST 测试环境 RELEASE 正式环境
     * 初始化参数
     */
    fun initParams(clientCode: String, grantCode: String, encodeHeaderKey: String, env: Env) {
        ZjConfig.clientCode = clientCode
        ZjConfig.grantCode = grantCode
        ZjConfig.encodeHeaderKey = encodeHeaderKey
        // base_url is chosen here, so initParams must run before any request that reads it; env
        // TEST passes true, RELEASE passes false.
        ZjConfig.base_url = ZjConfig.getUrl(env == Env.TEST)
    }
    enum class Env {
        TEST,
        RELEASE,
    }
    /**
     * Replaces the whole list rather than appending; calling with no arguments leaves it empty.
     */
    fun setOtherAppNames(vararg packageNames:String){
        ZjConfig.otherAppNames.clear()
        packageNames.forEach {
            ZjConfig.otherAppNames.add(it)
        }
    }

    /**
     * 显示开屏广告
     *
     * @param openScreenView    广告view
     * @param adPlacementId     广告位id
     * @param adSceneId         广告id
     * @param customVideoView   自己的VideoView
     * @param adPlacementWidth  广告界面的宽度
     * @param adPlacementHeight 广告界面的高度
     * @param materialNum       广告素材类型,1只能是单图 2只能是视频 3支持单图和视频
     * @param customView        自定义view（加到底部）
     * @param customViewWidth   view 的宽度
     * @param customViewHeight  view 的高度
     * @param jumpPos           跳过按钮位置
     * @param vertPos           小图标显示位置
     * @param back              点击返回 广告图片地址
     */
    fun openScreenAd(
        openScreenView: OpenScreenView,      // 广告view
        adPlacementId: String,  // 广告位id
        adSceneId: String,      // 广告id
        customVideoView: View? = null,  // 自定义videoView
        adPlacementWidth: Int = 150,    // 广告宽度
        adPlacementHeight: Int = 200,   // 广告高度
        materialNum: Int = 3,   // 广告素材类型，传递值 1 表示只投放图片，2表示只投放视频广告，3表示都可投放
        screenTypeEnum: ScreenTypeEnum = ScreenTypeEnum.SelfScreen, // 广告播放的时候是不是全屏
        customView: View? = null,   // 用户自定义显示的内容（view显示到 底部/四角）
        customViewWidth: Int? = null,   // 用户自定义显示的内容的宽度
        customViewHeight: Int? = null,  // 用户自定义显示的内容的高度
        cutTime: Long? = null,  //自定义倒计时
        isOpenShake: Boolean = false,   // 是否启动摇一摇功能
        jumpPos: AdPosEnum.JumpEnum = AdPosEnum.JumpEnum.RIGHT_TOP,   // 设置右上角跳过位置，不设置默认右上角
        vertPos: AdPosEnum.VertEnum = AdPosEnum.VertEnum.RIGHT_BOTTOM,    // 设置水平小图标显示位置，不设置默认右下角
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,   // 设备类型（平板/手机）
        back: OnBackListener,
    ) {
        //需要检查
        if (!checkNull()) return
        // The listener is attached before showAd so that results produced during showAd reach it.
        openScreenView.setOnBackListener(back)
        openScreenView.showAd(
            adPlacementId = adPlacementId,
            adSceneId = adSceneId,
            customVideoView = customVideoView,
            adPlacementWidth = adPlacementWidth,
            adPlacementHeight = adPlacementHeight,
            materialNum = materialNum,
            customViewWidth = customViewWidth,
            customViewHeight = customViewHeight,
            customView = customView,
            cutTime = cutTime,
            isOpenShake = isOpenShake,
            screenTypeEnum = screenTypeEnum,
            jumpPos = jumpPos,
            vertPos = vertPos,
            advertiserName = openScreenView.context.getString(R.string.advertiserName),
            advertiserLogo = advertiserLogo,
            deviceTypeEnum = deviceTypeEnum
        )
    }

    /**
     * 显示插屏广告
     *
     * @param context           上下文
     * @param adPlacementId     广告位id
     * @param adSceneId         广告id
     * @param customVideoView   自己的VideoView
     * @param adPlacementWidth  广告界面的宽度
     * @param adPlacementHeight 广告界面的高度
     * @param materialNum       广告素材类型,1只能是单图 2只能是视频 3支持单图和视频
     * @param screenTypeEnum    广告播放的时候是不是全屏
     * @param isMute            投放广告里面的声音 可以不传
     * @param viewWidth         view 的宽度 可以不传
     * @param viewHeight        view 的高度 可以不传
     * @param vertPos           小图标显示位置
     * @param back              点击返回 广告图片地址
     */
    fun insertScreenAd(
        context: Context,
        adPlacementId: String,  // 广告位id
        adSceneId: String,      // 广告id
        customVideoView: View? = null,  // 自己的VideoView
        adPlacementWidth: Int = 150,    // 广告界面的宽度 可以不传
        adPlacementHeight: Int = 200,   // 广告界面的高度 可以不传
        materialNum: Int = 3,   // 广告素材类型,1只能是单图，2只能是视频，3支持单图和视频
        screenTypeEnum: ScreenTypeEnum = ScreenTypeEnum.HalfScreen, // 广告播放的时候是不是全屏 可以不传
        isMute: Boolean? = null,      // 播放广告时，能否听到广告声音（可以不传）
        viewWidth: Int? = null,     // view 的宽度（可以不传）
        viewHeight: Int? = null,    // view 的高度（可以不传）
        vertPos: AdPosEnum.VertEnum = AdPosEnum.VertEnum.RIGHT_BOTTOM, // 设置水平小图标显示位置，不设置默认右下角
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,   // 设备类型（平板/手机）
        back: OnBackListener,   // 返回广告图片地址
    ): InsertAdDialog? {
        // Returns null instead of a dialog when the SDK is not ready, so callers must handle a
        // null result.
        if (!checkNull()) return  null
        val insertAdDialog = InsertAdDialog(
            context = context,
            adPlacementId = adPlacementId,
            adSceneId = adSceneId,
            customVideoView = customVideoView,
            adPlacementWidth = adPlacementWidth,
            adPlacementHeight = adPlacementHeight,
            materialNum = materialNum,
            viewWidth = viewWidth,
            viewHeight = viewHeight,
            isMute = isMute,
            advertiserName = context.getString(R.string.advertiserName),
            advertiserLogo = advertiserLogo,
            screenTypeEnum = screenTypeEnum,
            vertPos = vertPos,
            deviceTypeEnum = deviceTypeEnum
        )
        // The listener is attached before show so that results delivered while showing reach it.
        insertAdDialog.setOnBackListener(back)
        // A newly constructed dialog is normally not showing yet, so this guard only matters if
        // the constructor itself shows it.
        if(!insertAdDialog.isShowing){
            insertAdDialog.show()
        }
        // The dialog is returned so the caller can dismiss or inspect it later.
        return insertAdDialog
    }

    /**
     * 显示横幅广告
     * showBannerAd
     *
     * @param bannerView        bannerView  广告父布局
     * @param adPlacementId     广告位id
     * @param adSceneId         广告id
     * @param adPlacementWidth  广告界面的宽度
     * @param adPlacementHeight 广告界面的高度
     * @param materialNum       广告素材类型,1只能是单图 2只能是视频 3支持单图和视频
     * @param isLoop            是否循环
     * @param isMute            是否静音
     * @param isShowCloseBtn    是否显示关闭按钮
     * @param isShowCloseTips   是否显示 点击关闭后提示内容
     * @param reportList        上报集合
     * @param vertPos           设置水平小图标显示位置，不设置默认右下角
     * @param back              点击返回 广告图片地址
     */
    fun bannerAd(
        bannerView: BannerView,      // 广告view
        adPlacementId: String,  // 广告位id
        adSceneId: String,      // 广告id
        adPlacementWidth: Int = 150,    // 广告界面的宽度 可以不传
        adPlacementHeight: Int = 200,   // 广告界面的高度 可以不传
        materialNum: Int = 3,   // 广告素材类型,1只能是单图，2只能是视频，3支持单图和视频
        isLoop: Boolean? = null,  // 视频是否循环播放（可以不传）
        isMute: Boolean = true,   // 播放广告时，能否听到广告声音（可以不传）
        isShowCloseBtn: Boolean = false,  // 设置当关闭按钮显示 （可以不传）
        isShowCloseTips: Boolean = false,  // 设置是否显示点击关闭上的提示（可以不传）
        reportList: List<String> = ZjConfig.reportList, // 用户把各类广告的点击和展示上报（可以不传）
        vertPos: AdPosEnum.VertEnum = AdPosEnum.VertEnum.RIGHT_BOTTOM, // 设置水平小图标显示位置，不设置默认右下角
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,   // 设备类型（平板/手机）
        back: OnBackListener, // 点击返回 广告图片地址
    ) {
        //需要检查
        if (!checkNull()) return
        // The listener is attached before showAd so that results produced during showAd reach it.
        bannerView.setOnBackListener(back)
        bannerView.showAd(
            adPlacementId = adPlacementId,
            adSceneId = adSceneId,
            adPlacementWidth = adPlacementWidth,
            adPlacementHeight = adPlacementHeight,
            materialNum = materialNum,
            isLoop = isLoop,
            isMute = isMute,
            isShowCloseBtn = isShowCloseBtn,
            isShowCloseTips = isShowCloseTips,
            vertPos = vertPos,
            advertiserName = bannerView.context.getString(R.string.advertiserName),
            advertiserLogo = advertiserLogo,
            reportList = reportList,
            deviceTypeEnum = deviceTypeEnum
        )
    }

    /**
     * 显示信息流广告
     * @param infoStreamView    InfoStreamView 广告父布局
     * @param adPlacementId     广告位id
     * @param adSceneId         广告id
     * @param customVideoView   自己的VideoView
     * @param adPlacementWidth  广告界面的宽度
     * @param adPlacementHeight 广告界面的高度
     * @param materialNum       广告素材类型,1只能是单图 2只能是视频 3支持单图和视频
     * @param contentTextSize   标题字体大小
     * @param lookDetailSrc     查看详情文字
     * @param reportList        上报集合
     * @param back              点击返回 广告图片地址(数据集合（1条）)
     */
    fun infoStreamAd(
        infoStreamView: InfoStreamView,      // 广告view
        adPlacementId: String,  // 广告位id
        adSceneId: String,      // 广告id
        customVideoView: View? = null,  // 自定义videoView
        adPlacementWidth: Int = 150,    // 广告界面的宽度 可以不传
        adPlacementHeight: Int = 200,   // 广告界面的高度 可以不传
        materialNum: Int = 3,   // 广告素材类型,1只能是单图，2只能是视频，3支持单图和视频
        contentTextSize: Float = 14f,  // 所需要的字体大小（可以不传）
        lookDetailSrc: String = "查看详情",   // 自定义“查看详情”文案
        reportList: List<String> = ZjConfig.reportList, // 用户把各类广告的点击和展示上报（可以不传）
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,   // 设备类型（平板/手机）
        back: OnBackListener,   // 返回广告
    ) {
        //需要检查
        if (!checkNull()) return
        // The listener is attached before showAd so that results produced during showAd reach it.
        infoStreamView.setOnBackListener(back)
        infoStreamView.showAd(
            adPlacementId = adPlacementId,
            adSceneId = adSceneId,
            customVideoView = customVideoView,
            adPlacementWidth = adPlacementWidth,
            adPlacementHeight = adPlacementHeight,
            materialNum = materialNum,
            contentTextSize = contentTextSize,
            advertiserName = infoStreamView.context.getString(R.string.advertiserName),
            advertiserLogo = advertiserLogo,
            lookDetailSrc = lookDetailSrc,
            adName = infoStreamView.context.getString(R.string.advertiserName),
            adIcon = advertiserLogo,
            reportList = reportList.toMutableList(),
            deviceTypeEnum = deviceTypeEnum
        )
    }

    /**
     * 显示激励视频广告
     *
     * @param incentiveVIew      广告view
     * @param adPlacementId      广告位id
     * @param adSceneId          广告id
     * @param customVideoView    自己的VideoView
     * @param adPlacementWidth   广告界面的宽度
     * @param adPlacementHeight  广告界面的高度
     * @param materialNum        广告素材类型,1只能是单图 2只能是视频 3支持单图和视频
     * @param screenTypeEnum     广告播放的时候是不是全屏
     * @param isMute             投放广告里面的声音 可以不传
     * @param isNeedClickContent 是否需要点击内容 可以不传
     * @param lookDetailSrc      查看详情文字
     * @param back               点击返回 广告图片地址
     */
    fun incentiveAd(
        incentiveVIew: IncentiveVIew,      // 广告view
        adPlacementId: String,  // 广告位id
        adSceneId: String,      // 广告id
        customVideoView: View? = null,  // 自定义videoView
        adPlacementWidth: Int = 150,    // 广告界面的宽度 可以不传
        adPlacementHeight: Int = 200,   // 广告界面的高度 可以不传
        materialNum: Int = 3,   // 广告素材类型,1只能是单图，2只能是视频，3支持单图和视频
        screenTypeEnum: ScreenTypeEnum = ScreenTypeEnum.SelfScreen, // 广告播放的时候是不是全屏
        isMute: Boolean? = null,  // 播放广告时，能否听到广告声音（可以不传）
        isNeedClickContent: Boolean = false,    // 是否需要点击内容（可以不传）
        lookDetailSrc: String = "查看详情",   // 自定义“查看详情”文案
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,   // 设备类型（平板/手机）
        back: OnBackListener,   // 返回广告
    ) {
        //需要检查
        if (!checkNull()) return
        // The listener is attached before showAd so that results produced during showAd reach it.
        incentiveVIew.setOnBackListener(back)
        incentiveVIew.showAd(
            adPlacementId = adPlacementId,
            adSceneId = adSceneId,
            customVideoView = customVideoView,
            adPlacementWidth = adPlacementWidth,
            adPlacementHeight = adPlacementHeight,
            materialNum = materialNum,
            screenTypeEnum = screenTypeEnum,
            isMute = isMute,
            isNeedClickContent = isNeedClickContent,
            advertiserName = incentiveVIew.context.getString(R.string.advertiserName),
            advertiserLogo = advertiserLogo,
            lookDetailSrc = lookDetailSrc,
            adName = incentiveVIew.context.getString(R.string.advertiserName),
            adIcon = advertiserLogo,
            deviceTypeEnum = deviceTypeEnum
        )

    }

    /**
     * 自定义广告
     * @param context           上下文
     * @param adPlacementId     广告位id
     * @param adSceneId         广告id
     * @param adPlacementWidth  广告界面的宽度
     * @param adPlacementHeight 广告界面的高度
     * @param materialNum       广告素材类型,1只能是单图 2只能是视频 3支持单图和视频
     * @param deviceTypeEnum    设备类型
     * @param back              点击返回 (数据集合（若干条）)
     */
    fun customAdOnlyBackData(
        context: Context,        // 上下文
        adPlacementId: String,  // 广告位id
        adSceneId: String,      // 广告id
        adPlacementWidth: Int = 150,    // 广告界面的宽度 可以不传
        adPlacementHeight: Int = 200,   // 广告界面的高度 可以不传
        materialNum: Int = 3,   // 广告素材类型,1只能是单图，2只能是视频，3支持单图和视频
        deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.MOBILE,   // 设备类型（平板/手机）
        back: OnBackListener, // 返回广告图片地址
    ) {
        // Unlike the other ad entry points this call skips checkNull, so it issues the request
        // even before init or with an empty appId.
        BusiAdNet.getInstance()
            .requestData(
                context = context,
                adPlacementId = adPlacementId,
                adSceneId = adSceneId,
                adPlacementWidth = adPlacementWidth,
                adPlacementHeight = adPlacementHeight,
                materialNum = materialNum,
                deviceTypeEnum = deviceTypeEnum,
                onBackListener = back
            )
    }


    /**
     * 把图片地址转换成图片 把图片地址转换成图片（图片越大 转化时间越长 要注意）
     * decodePicToImage
     *
     * @param picUrl    图片地址或者视频地址
     * @param imageView 显示图片的控件
     */
    fun decodePicToImage(
        picUrl: String,
        imageView: ImageView,
    ) {
        // Loading is delegated to the loadUrl extension; the loading time grows with the image
        // size.
        imageView.loadUrl(url = picUrl)
    }

    /**
     * 把图片地址转换成base64（图片越大 转化时间越长 要注意）
     * decodePicBackBase64
     *
     * @param picUrl      图片地址
     * @param callBack    返回 路径 以及base64
     */

    fun decodePicBackBase64(
        context: Context,
        picUrl: String,
        callBack: (Pair<String?, ByteArray?>) -> Unit,
    ) {
        // The callback receives a pair of the path and the bytes; the bytes part may be null.
        decodePic(
            context,
            url = picUrl,
            callBack = callBack
        )
    }

    /**
     * Gate for every display entry point: returns false, with a debug log, when init has not run
     * or appId is empty, and callers then return without touching the view or listener.
     */
    private fun checkNull():Boolean{
        if (!isInit) {
            Log.d(TAG, "BusiAd is not init")
            return false
        }
        // init does not validate appIdSrc, so an empty id passed there is only caught here, at the
        // first ad call.
        if (EmptyUtils.isEmpty(appId)) {
            Log.d(TAG, "appId is need not null")
            return false
        }
        return true
    }

    private var isInit = false
}
