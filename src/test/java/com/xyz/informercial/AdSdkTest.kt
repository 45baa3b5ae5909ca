/*
 * Robolectric tests of the ad SDK as a host app uses it. Each test puts ads on a LocalAdServer,
 * points the SDK at it through the informercial.base_url system property, and initialises BusiAd.
 * It then requests an ad into a view or dialog and polls with await until the listener reports the
 * load and the server has counted the creative download. Clicks, exposures, countdown ends and
 * dislikes are then checked by the server's per-path hit counts and by the strings the listener
 * appends to heard.
 */
package com.xyz.informercial

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.xyz.informercial.base.BusiAd
import com.xyz.informercial.entity.PullAdBean
import com.xyz.informercial.ktx.loadUrl
import com.xyz.informercial.listener.OnBackListener
import com.xyz.informercial.view.ad.OpenScreenView
import local.ad.LocalAdServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/** The ad SDK as a host app calls it, against the stand-in ad server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AdSdkTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own server and heard list;
     * stop closes the server.
     */
    private val server = LocalAdServer()
    /**
     * A fixed 16-byte key, Base64 without line wraps; it goes to initParams and is reused in the
     * open-screen test as the SM4 key to read the ad preference the SDK sends.
     */
    private val headerKey = android.util.Base64.encodeToString(ByteArray(16) { it.toByte() }, android.util.Base64.NO_WRAP)
    /**
     * Each listener callback appends one string, so tests check events with contains, count and
     * last.
     */
    private val heard = mutableListOf<String>()
    private val listener = object : OnBackListener {
        override fun onLoadSuccess(bean: PullAdBean?) { heard.add("loaded ${bean?.adId}") }
        override fun onClickContent(url: String?) { heard.add("content $url") }
        override fun onTimeOver() { heard.add("time over") }
        override fun onClaimRewards() { heard.add("reward") }
        override fun onClickClose() { heard.add("closed") }
    }

    @After
    fun stop() = server.close()

    /** The server holds one picture (or video) ad with its countdown; the SDK is initialised against it. */
    private fun initWithAd(adId: String, jumpUrl: String, adStyle: String = "1", type: Int = 1, seconds: Int = 3) {
        val picture = ByteArrayOutputStream()
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture)
        server.addAd(adId, type, if (type == 1) picture.toByteArray() else ByteArray(2_000), jumpUrl, seconds, adStyle)
        System.setProperty("informercial.base_url", server.baseUrl())
        BusiAd.init(RuntimeEnvironment.getApplication(), "app1")
        BusiAd.initParams("client", "grant", headerKey, BusiAd.Env.RELEASE)
    }

    /**
     * Up to 300 rounds: check done, advance the main looper by 100 ms of looper time, then sleep
     * 20 ms so server threads can answer. Failure comes after about 6 s real time and 30 s looper
     * time; because every round advances the looper, countdowns also run while waiting.
     */
    private fun await(done: () -> Boolean): Boolean {
        repeat(300) {
            if (done()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun anOpenScreenAdShowsThePulledPictureCountsDownReportsItsExposureAndClickAndADislikeGoesWithTheNextPull() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = OpenScreenView(activity)
        activity.setContentView(view)
        BusiAd.openScreenAd(view, "p1", "s1", back = listener)
        ShadowLooper.idleMainLooper()
        // Called before initWithAd in this test, the request must not reach pullAds.
        assertEquals(0, server.hits("/adAlliance/ad/pullAds"))

        initWithAd("ad1", "https://jump.example/a")
        BusiAd.openScreenAd(view, "p1", "s1", back = listener)
        // Both conditions are needed: the load callback and the server having served the creative.
        assertTrue(await { heard.contains("loaded ad1") && server.hits("/creative/ad1") > 0 })
        val cover = view.findViewById<View>(R.id.ivCover)
        assertEquals(View.VISIBLE, cover.visibility)
        // Exposure must be reported exactly once after the cover shows.
        assertTrue(await { server.hits("/adAlliance/ad/reportAdExposure") == 1 })

        cover.performClick()
        assertTrue(await { server.hits("/adAlliance/ad/reportAdClick") == 1 })
        assertTrue(heard.contains("content https://jump.example/a"))

        BusiAd.openScreenAd(view, "p1", "s1", back = listener)
        // A second request pulls again, so the load is heard twice; the 4 s idle below runs past
        // the 3-second countdown, making onTimeOver the last callback.
        assertTrue(await { heard.count { it == "loaded ad1" } == 2 })
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals("time over", heard.last())

        // a dislike is kept in the ads store and sent with the next pull
        com.xyz.informercial.ui.ReportDialog(activity, "ad1", ZjConfig.reportList) {}.show()
        ShadowLooper.idleMainLooper()
        val reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // RecyclerView creates view holders only on layout, so the reason list is measured and
        // laid out by hand before its first row is clicked to record the dislike.
        reasons.measure(0, 0); reasons.layout(0, 0, 400, 800)
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        BusiAd.openScreenAd(view, "p1", "s1", back = listener)
        // Three pulls in all: the first request made none, then the two opens above and this one.
        assertTrue(await { server.hits("/adAlliance/ad/pullAds") == 3 })
        val cipher = javax.crypto.Cipher.getInstance("SM4/ECB/PKCS5Padding", org.bouncycastle.jce.provider.BouncyCastleProvider())
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(android.util.Base64.decode(headerKey, 0), "SM4"))
        // The preference arrives Base64-encoded and SM4-encrypted under headerKey; the decrypted
        // text is also the assert message, so a failure shows it.
        val preference = String(cipher.doFinal(android.util.Base64.decode(server.lastAdPreference, 0)))
        assertTrue(preference, preference.contains("\"adId\":\"ad1\""))
    }

    @Test
    fun anInsertAdOpensAsADialogShowingThePulledPictureAndItsTapIsReported() {
        initWithAd("ad2", "https://jump.example/b")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The double bang fails the test at once if no dialog is returned.
        val dialog = BusiAd.insertScreenAd(activity, "p2", "s2", back = listener)!!
        assertTrue(await { dialog.isShowing && server.hits("/creative/ad2") > 0 })
        dialog.findViewById<View>(R.id.ivCover).performClick()
        assertTrue(await { server.hits("/adAlliance/ad/reportAdClick") == 1 })
        assertTrue(heard.contains("content https://jump.example/b"))
    }

    @Test
    fun aBannerAdShowsThePulledPictureAndItsTapIsReported() {
        initWithAd("ad3", "https://jump.example/c")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = com.xyz.informercial.view.ad.BannerView(activity)
        activity.setContentView(banner)
        BusiAd.bannerAd(banner, "p3", "s3", back = listener)
        // A lambda, so every await round finds the banner's current first leaf, which becomes an
        // ImageView only after the load.
        val page = { (banner.findViewById<View>(R.id.bannerView) as? android.view.ViewGroup)?.let { firstLeaf(it) } }
        val shown = await { heard.contains("loaded ad3") && page() is android.widget.ImageView && server.hits("/creative/ad3") > 0 }
        // The message lists heard, the current leaf and the server hits to explain a timeout.
        assertTrue("$heard ${page()} ${server.hits}", shown)
        page()!!.performClick()
        assertTrue(await { server.hits("/adAlliance/ad/reportAdClick") == 1 })
        assertTrue(heard.contains("content https://jump.example/c"))
    }

    @Test
    fun anInfoStreamAdShowsThePulledAdInItsStyleAndItsLookMoreIsReported() {
        initWithAd("ad4", "https://jump.example/d", "2")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val stream = com.xyz.informercial.view.ad.InfoStreamView(activity)
        activity.setContentView(stream)
        BusiAd.infoStreamAd(stream, "p4", "s4", back = listener)
        // One child means the style's layout was added to the stream view.
        assertTrue(await { heard.contains("loaded ad4") && stream.childCount == 1 })
        assertEquals("Ad ad4", stream.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        stream.findViewById<View>(R.id.lookMore).performClick()
        assertTrue(await { server.hits("/adAlliance/ad/reportAdClick") == 1 })
        assertTrue(heard.contains("content https://jump.example/d"))
    }

    @Test
    fun anIncentiveAdPlaysItsVideoAsksBeforeAnEarlyCloseAndGivesTheRewardWhenItsCountdownEnds() {
        // Every media source is reported as 10,000 ms long with no preparation delay, so the video
        // creative can play.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0) }
        // A video ad (type 2) whose countdown is 6 s.
        initWithAd("ad5", "https://jump.example/e", type = 2, seconds = 6)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val incentive = com.xyz.informercial.view.ad.IncentiveVIew(activity)
        activity.setContentView(incentive)
        BusiAd.incentiveAd(incentive, "p5", "s5", back = listener)
        assertTrue(await { heard.contains("loaded ad5") && incentive.findViewById<View>(R.id.videoPlayer)?.isShown == true })
        val reward = incentive.findViewById<android.widget.TextView>(R.id.tvReward)
        // the close shows after 3 s; before the reward it asks first and keeps the ad
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        incentive.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.xyz.informercial.ui.VideoCloseDialog)
        assertTrue(!heard.contains("closed"))
        // Tapping the reward label before the countdown ends gives no reward.
        reward.performClick()
        assertTrue(!heard.contains("reward"))
        // Four more seconds carry the looper past the 6 s countdown, so the label reads
        // reward_obtain and the next tap makes reward the last callback.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.reward_obtain), reward.text.toString())
        reward.performClick()
        assertEquals("reward", heard.last())
    }

    @Test
    fun anIncentiveAdWithAPictureShowsThePulledPicture() {
        initWithAd("ad7", "https://jump.example/g")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val incentive = com.xyz.informercial.view.ad.IncentiveVIew(activity)
        activity.setContentView(incentive)
        BusiAd.incentiveAd(incentive, "p7", "s7", back = listener)
        // Re-found on every check; a non-null drawable means the PNG was decoded and set.
        val cover = { incentive.findViewById<android.widget.ImageView>(R.id.ivCover) }
        assertTrue(await { heard.contains("loaded ad7") && cover()?.isShown == true && cover().drawable != null && server.hits("/creative/ad7") > 0 })
    }

    @Test
    fun everyInfoStreamStyleShowsThePulledAdInItsOwnLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the picture's size by style: half as high as wide, square, or a 120 dp thumbnail at 0.7
        val sizes = mapOf("1" to "320x160", "3" to "320x160", "4" to "320x320", "5" to "120x84", "6" to "120x84")
        for ((style, size) in sizes) {
            // Each style gets its own server, closed by use, and the SDK is re-initialised against
            // it before the request.
            LocalAdServer().use { styled ->
                styled.addAd("s$style", 1, ByteArray(100), "https://jump.example/s", 3, style)
                System.setProperty("informercial.base_url", styled.baseUrl())
                BusiAd.init(RuntimeEnvironment.getApplication(), "app1")
                BusiAd.initParams("client", "grant", headerKey, BusiAd.Env.RELEASE)
                val stream = com.xyz.informercial.view.ad.InfoStreamView(activity)
                activity.setContentView(stream)
                BusiAd.infoStreamAd(stream, "p6", "s6", back = listener)
                assertTrue(style, await { heard.contains("loaded s$style") && stream.childCount == 1 })
                assertEquals("Ad s$style", stream.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
                val cover = stream.findViewById<View>(R.id.ivCover).layoutParams
                // The cover's layout size in pixels, with the style as the message; for the
                // thumbnail styles 120 times 0.7 gives 84.
                assertEquals(style, size, "${cover.width}x${cover.height}")
            }
        }
    }

    @Test
    fun aFileDownloadAnswersItsBytesAndOneIntoAMissingFolderReportsItsError() {
        initWithAd("ad9", "https://jump.example/f")
        // runBlocking waits for the download; a decoded width of 30 matches the PNG put on the
        // server by initWithAd.
        val picture = kotlinx.coroutines.runBlocking { com.xyz.informercial.net.http.api(server.baseUrl()).download(server.baseUrl() + "creative/ad9").bytes() }
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.size).width == 30)
        // A thread-safe list, as listener callbacks may arrive on another thread while await reads
        // it.
        val ends = java.util.concurrent.CopyOnWriteArrayList<String>()
        // The cache dir has no folder named none, so writing there fails; the listener must hear
        // error then end, exactly those two in that order.
        val missing = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "none/ad9.png").path
        com.xyz.informercial.ktx.downloadFile(server.baseUrl() + "creative/ad9", missing, object : com.xyz.informercial.listener.DownloadFileListener {
            override fun error(error: String) { ends.add("error") }
            override fun end() { ends.add("end") }
        })
        assertTrue("$ends", await { ends == listOf("error", "end") })
    }

    @Test
    fun anEncryptedPictureStillDrawsAfterItsViewLeavesTheWindowAndComesBack() {
        // a "-ssl" picture is served with a first byte that the rest is xored with
        val picture = ByteArrayOutputStream()
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture)
        // The key byte 0x5a is prepended and every PNG byte is xored with it.
        server.addAd("ad10-ssl", 1, byteArrayOf(0x5a) + picture.toByteArray().map { (it.toInt() xor 0x5a).toByte() }, "https://jump.example/g", 3, "1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = android.widget.ImageView(activity)
        val frame = android.widget.FrameLayout(activity)
        activity.setContentView(frame)
        frame.addView(view, 30, 20)
        view.loadUrl(server.baseUrl() + "creative/ad10-ssl")
        assertTrue(await { view.drawable is android.graphics.drawable.BitmapDrawable })
        // Removing and re-adding detaches and reattaches the view; its bitmap must not have been
        // recycled by the detach.
        frame.removeView(view)
        frame.addView(view, 30, 20)
        assertTrue(!(view.drawable as android.graphics.drawable.BitmapDrawable).bitmap.isRecycled)
    }

    /**
     * Depth-first in child order: returns the first descendant that is not a ViewGroup, or null if
     * every branch ends in an empty group.
     */
    private fun firstLeaf(group: android.view.ViewGroup): View? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child !is android.view.ViewGroup) return child
            firstLeaf(child)?.let { return it }
        }
        return null
    }
}
