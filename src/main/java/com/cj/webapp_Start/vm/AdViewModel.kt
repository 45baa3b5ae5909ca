/*
 * Loads a play ad and a pause ad for the video screen and publishes each through its own LiveData.
 * Each load posts a request to the saved API host, picks one returned poster and passes its
 * placement and scene ids to BusiAd. The OnBackListener callback then turns the loaded ad's media
 * into PlayAdData or PauseAdData. Every failure path, from a bad response to an exception or a
 * load error, publishes null instead. The PullAdBean from the latest load is kept so that a later
 * click report refers to that ad.
 */
package com.cj.webapp_Start.vm

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cj.module_base.bean.PauseAdData
import com.cj.module_base.bean.PlayAdData
import com.cj.module_base.util.SharedPreferencesUtil
import com.cj.webapp_Start.base.WebApplication
import com.cj.webapp_Start.sp_network.RetrofitClient
import com.cj.webapp_Start.utils.createBodyNoEncrypt
import com.cj.webapp_Start.video.util.DecUtils
import com.xyz.informercial.base.BusiAd
import com.xyz.informercial.base.BusiAdNet
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.listener.OnBackListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdViewModel : ViewModel() {

    //播放广告数据
    private var playBean: PullAdBean? = null

    //暂停广告数据
    private var pauseBean: PullAdBean? = null


    /**
     * Observers get a PlayAdData when a play ad loaded, or null when any step failed.
     */
    val playAdData = MutableLiveData<PlayAdData>()

    /**
     * Uses setValue, which Android only allows on the main thread, so the coroutine's fallback
     * branches switch to Dispatchers.Main before calling this.
     */
    private fun changePlayData(data: PlayAdData?) {
        playAdData.value = data
    }

    /**
     * Observers get a PauseAdData built from an image resource, or null when none could be loaded.
     */
    val pauseAdData = MutableLiveData<PauseAdData>()

    private fun changePauseData(data: PauseAdData?) {
        pauseAdData.value = data
    }


    /**
     * 获取播放广告数据
     */
    fun getPlayAdsData(placementType: Int) {
        Log.i("getPosterByAdsSdk", "getPosterByAdsSdk----获取播放广告")
        // Builds the body {"data": {"adPlacementType": placementType}, "appInfo": {"appId":
        // "244"}}; appId is sent as a string and the placement type as an Int.
        val naoMap = HashMap<String, HashMap<String, Any>>()
        val params = HashMap<String, Any>()

        params["adPlacementType"] = placementType
        naoMap["data"] = params

        val appinfo = HashMap<String, Any>()
        appinfo["appId"] = "244"
        naoMap["appInfo"] = appinfo
        // Each call makes its own MainScope rather than using viewModelScope, so clearing the
        // ViewModel does not cancel the request; the finally block cancels it instead.
        val naoCo = MainScope()
        // The host is read from SharedPreferences at call time, so each request goes to whatever
        // host was last saved there.
        val naoUrl = SharedPreferencesUtil.getLoadAppSuccessAPIHost(WebApplication.getInstance())
        naoCo.launch(Dispatchers.IO) {
            try {
                val builder = RetrofitClient.getInstance().createService(naoUrl)
                    .getPosterByAdsSdk(createBodyNoEncrypt(naoMap))
                // Suspends on the IO dispatcher until the response arrives; network or parse
                // failures throw and are caught below, which publishes null.
                val naoResult = builder.await()
                if (naoResult.isSuccess() && naoResult.data != null) {
                    // Only this response is used, so the random pick draws from the posters
                    // returned for this play ad request alone.
                    val listData = naoResult.data!!.toList()
                    // Only posters whose scales is at least 1.0 are candidates; if none qualify,
                    // the first returned poster is used so a non-empty list always yields one pick.
                    var randomList = listData.filter { it.scales >= 1.0 }
                    if (randomList.isEmpty() && listData.isNotEmpty()) {
                        randomList = arrayListOf(listData[0])
                    }
                    if (randomList.isNotEmpty()) {
                        // Picks uniformly among the candidates; with three posters at scales 1.0
                        // or more, each has a one-in-three chance.
                        val item = randomList.random()
                        if (item != null) {
                            // The ad comes back through the OnBackListener callbacks rather than
                            // as a return value, so the coroutine ends before the ad is published.
                            BusiAd.customAdOnlyBackData(
                                WebApplication.getInstance(),
                                item.adPlacementId,//瀑布流id
                                item.adSceneId,//场景广告id
                                200,
                                150,
                                back = object : OnBackListener {
                                    override fun onLoadSuccess(pullAdBean: PullAdBean?) {
                                        super.onLoadSuccess(pullAdBean)
                                        // Stored even when null or empty, so reportClickPlayAd
                                        // always reports the most recent load result.
                                        this@AdViewModel.playBean = pullAdBean
                                        if (pullAdBean?.mediaResourceList != null && (pullAdBean.mediaResourceList?.size
                                                ?: 0) > 0
                                        ) {
                                            val model = pullAdBean.mediaResourceList?.firstOrNull() ?: return
                                            val data = PlayAdData()
                                            // The same URL fills all three image fields;
                                            // resourceType is 2 for a video resource and 1
                                            // otherwise, matching the 1 image and 2 video codes
                                            // used for the pause ad.
                                            data.coverSixteen = model.url
                                            data.imgHorizontal = model.url
                                            data.imgVertical = model.url
                                            data.resourceType = if (model.isVideo) 2 else 1
                                            data.jumpUrl = pullAdBean.adResourceUrl
                                            changePlayData(data)
                                        } else {
                                            changePlayData(null)
                                        }
                                    }

                                    override fun onLoadError() {
                                        super.onLoadError()
                                        changePlayData(null)
                                    }
                                })
                        } else {
                            // Switches to the main thread because changePlayData uses setValue.
                            withContext(Dispatchers.Main) {
                                changePlayData(null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            changePlayData(null)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        changePlayData(null)
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable, including a failed Retrofit call, ends with observers receiving
                // null.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    changePlayData(null)
                }
            } finally {
                // Runs on success and on failure, ending this call's scope once the request is
                // handled; the BusiAd callback may still fire afterwards.
                naoCo.cancel()
            }
        }
    }


    /**
     * 获取暂停广告数据
     */
    fun getPauseAdsData(placementType: Int) {
        // Same request, candidate choice and error handling as getPlayAdsData, but the result
        // fills pauseAdData and pauseBean.
        Log.i("getPosterByAdsSdk", "getPauseAdsData----获取暂停广告")
        val naoMap = HashMap<String, HashMap<String, Any>>()
        val params = HashMap<String, Any>()

        params["adPlacementType"] = placementType
        naoMap["data"] = params

        val appinfo = HashMap<String, Any>()
        appinfo["appId"] = "244"
        naoMap["appInfo"] = appinfo
        val naoCo = MainScope()
        val naoUrl = SharedPreferencesUtil.getLoadAppSuccessAPIHost(WebApplication.getInstance())
        naoCo.launch(Dispatchers.IO) {
            try {
                val builder = RetrofitClient.getInstance().createService(naoUrl)
                    .getPosterByAdsSdk(createBodyNoEncrypt(naoMap))
                val naoResult = builder.await()
                if (naoResult.isSuccess() && naoResult.data != null) {
                    // Only this response is used, so the pause ad never picks from posters
                    // fetched for the play ad.
                    val listData = naoResult.data!!.toList()
                    // Same choice as the play ad: candidates with scales of at least 1.0, falling
                    // back to the first returned poster when none qualify.
                    var randomList = listData.filter { it.scales >= 1.0 }
                    if (randomList.isEmpty() && listData.isNotEmpty()) {
                        randomList = arrayListOf(listData[0])
                    }
                    if (randomList.isNotEmpty()) {
                        val item = randomList.random()
                        if (item != null) {
                            BusiAd.customAdOnlyBackData(
                                WebApplication.getInstance(),
                                item.adPlacementId,//瀑布流id
                                item.adSceneId,//场景广告id
                                200,
                                150,
                                back = object : OnBackListener {
                                    override fun onLoadSuccess(pullAdBean: PullAdBean?) {
                                        super.onLoadSuccess(pullAdBean)
                                        // Kept for reportClickPauseAd even when the load carries
                                        // no usable image.
                                        pauseBean = pullAdBean
                                        if (pullAdBean?.mediaResourceList != null
                                            && (pullAdBean.mediaResourceList?.size ?: 0) > 0
                                        ) {
                                            // Only image resources qualify for the pause ad: for
                                            // [video, image] the image is used, and for a
                                            // video-only ad null is published.
                                            val list =
                                                pullAdBean.mediaResourceList?.filter { !it.isVideo }
                                            if (!list.isNullOrEmpty()) {
                                                val model = list[0]
                                                val data = PauseAdData()
                                                // Unlike the play ad, the URL is passed through
                                                // DecUtils.getPicUrl before use.
                                                data.coverSixteen = DecUtils.getPicUrl(model.url)
                                                data.resourceType = 1//类型 1图片，2视频
                                                data.jumpUrl = pullAdBean.adResourceUrl
                                                changePauseData(data)
                                            } else {
                                                changePauseData(null)
                                            }
                                        } else {
                                            changePauseData(null)
                                        }
                                    }


                                    override fun onLoadError() {
                                        super.onLoadError()
                                        changePauseData(null)
                                    }
                                })
                        } else {
                            withContext(Dispatchers.Main) {
                                changePauseData(null)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            changePauseData(null)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        changePauseData(null)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    changePauseData(null)
                }
            } finally {
                naoCo.cancel()
            }
        }
    }


    /**
     * Sends the bean from the latest play ad load; before any load, or after a load that returned
     * null, the bean sent is null.
     */
    fun reportClickPlayAd(context: Context) {
        BusiAdNet.getInstance().reportAdClick(context, playBean)
    }

    /**
     * Same as reportClickPlayAd but with the bean from the latest pause ad load.
     */
    fun reportClickPauseAd(context: Context) {
        BusiAdNet.getInstance().reportAdClick(context, pauseBean)
    }

}
