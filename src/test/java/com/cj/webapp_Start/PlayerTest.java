/*
 * Drives the native "cj-player" and "ad-player" views through the page bridge and checks what they
 * send back. Each test posts a JSON "create" message for view p1 (or a1), then method messages
 * such as "setResolutions", and compares the returned or last-run WebAppBridge.onCallback and
 * onEvent scripts. The tests read what the engine was really handed by reflection, from
 * GSYVideoManager's MediaPlayer through Robolectric's shadow. Robolectric's ShadowMediaPlayer is
 * given a media info provider before each test, so durations, seeks and completions do not depend
 * on the bytes served. Timing mixes Robolectric's main-looper clock (idleMainLooper, runOneTask)
 * with real wall-clock sleeps where the player compares wall time between screen changes.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;


/** The native player "cj-player" laid over the page. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * A new harness per test: built in start after the media provider and ad flag are set, closed
     * in stop.
     */
    private AppHarness app;

    /**
     * Runs before each test, so every test starts from a 60 s media length and ads off, whatever
     * an earlier test changed.
     */
    @Before
    public void start() throws Exception {
        // Every source reports 60 000 ms duration and 0 ms preparation delay; that is why the
        // first progress event says "totalTime":60.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // no ads from the ad SDK unless a test turns them on (ZSpUtils keeps its store for the whole JVM)
        com.cj.module_base.util.ZSpUtils.INSTANCE.put("adStatus", false);
        // Built last, so the player it creates already sees the media provider and the ad flag set
        // above.
        app = new AppHarness();
    }

    /**
     * Runs after every test, passed or failed, so a harness never outlives its test.
     */
    @After
    public void stop() {
        app.close();
    }

    /** The location a player was handed (Robolectric keeps it private in its DataSource). */
    private static String uriOf(org.robolectric.shadows.util.DataSource source) {
        try {
            // Reads the private field by its exact name; if Robolectric renamed it, the
            // AssertionError below fails the test instead of comparing against null.
            java.lang.reflect.Field uri = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
            uri.setAccessible(true);
            return (String) uri.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the player engine was handed to play. */
    static String source() throws Exception {
        // GSYVideoManager.instance() is a process-wide singleton; its private mediaPlayer is cast
        // to android.media.MediaPlayer so Robolectric's shadow can report the data source last set
        // on it.
        java.lang.reflect.Field field = com.shuyu.gsyvideoplayer.GSYVideoManager.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return uriOf(org.robolectric.Shadows.shadowOf((android.media.MediaPlayer) field.get(com.shuyu.gsyvideoplayer.GSYVideoManager.instance())).getDataSource());
    }

    /**
     * Builds a method call to view p1 with callbackId 1, which is why callback answers in these
     * tests read onCallback("1",...); args is raw JSON array text inserted as is.
     */
    private String view(String method, String args) {
        return app.post("{\"view\":\"p1\",\"method\":\"" + method + "\",\"args\":" + args + ",\"callbackId\":1}");
    }

    /**
     * Checks the play, seek and pause answers, then that the stream really goes through the local
     * cache proxy and returns the served bytes unchanged.
     */
    @Test
    public void playsAServedResolutionThroughTheCacheProxySeeksAndPauses() throws Exception {
        // Last byte set to 7 so the byte-for-byte comparison through the proxy can tell a full
        // read from one padded with zeros.
        byte[] video = new byte[1000];
        video[999] = 7;
        app.server.put("/v720.mp4", video);
        // The create answer carries the create message's own callbackId 9 and the view id.
        assertEquals("WebAppBridge.onCallback(\"9\",\"p1\")", app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}"));
        // a name other than 127.0.0.1, which the cache manager takes as its own proxy's
        String online = app.server.url("/v720.mp4").replace("127.0.0.1", "localhost");
        String progress = view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + online + "\",\"canPlay\":true},\"currentSecond\":0}]");
        // Progress is reported with totalTime in whole seconds (60 000 ms from the provider gives
        // 60) and progress as the string "0".
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"playUpdateProgress\",\"value\":{\"totalTime\":60,\"progress\":\"0\",\"second\":0}})", progress);
        // A seek answers with a progress event whose second is the seek target.
        assertTrue(view("seek", "[30]").contains("\"second\":30"));
        // getCurrentTime answers in seconds: the seek to 30 gives 30.
        assertEquals("WebAppBridge.onCallback(\"1\",30)", view("getCurrentTime", "[]"));
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"pause\"})", view("pause", "[]"));
        assertEquals("WebAppBridge.onCallback(\"1\",false)", view("isPlaying", "[]"));
        // the engine plays it through the local cache proxy, which fetches it from the server
        String proxied = source();
        assertTrue(proxied, proxied.startsWith("http://127.0.0.1:") && !proxied.contains(online));
        // Reading from the proxy must yield exactly the 1000 bytes put on the server, including
        // the trailing 7.
        try (java.io.InputStream in = new java.net.URL(proxied).openStream()) {
            org.junit.Assert.assertArrayEquals(video, in.readAllBytes());
        }
        // a resolution the page marks as not playable plays nothing and answers null
        assertEquals("WebAppBridge.onCallback(\"1\",null)", view("setResolutions", "[{\"resolution\":\"1080P\",\"1080P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":false},\"currentSecond\":0}]"));
        // The unplayable resolution does not start playback; the player stays paused from before.
        assertEquals("WebAppBridge.onCallback(\"1\",false)", view("isPlaying", "[]"));
    }

    /** The back key, pressed 750 ms (wall clock) after the last screen change. */
    private void back() throws InterruptedException {
        // Wall-clock sleep, not looper time: 750 ms leaves 50 ms over the player's 700 ms guard
        // between screen changes.
        Thread.sleep(750);
        // The key goes straight to the activity held by the harness controller, as a hardware back
        // press would.
        app.controller.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // Gives posted work one second of looper time to run before the caller checks the result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * The first back press closes the resolution panel, the second leaves full screen, and only a
     * third reaches the page; after that the share call is checked separately.
     */
    @Test
    public void theBackKeyClosesAnOpenPanelThenLeavesFullScreenBeforeThePageHearsItAndShareOpensTheShareSheet() throws Exception {
        app.server.put("/v720.mp4", new byte[1000]);
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        // Paused so playback does not move on while the screen changes below.
        view("pause", "[]");
        // The page's backUnity h5CallBack call with true comes before the presses; the appDoBack
        // event checked later is addressed to that same backUnity name.
        app.call("backUnity", "h5CallBack", "[true]");
        android.view.ViewGroup layer = app.fragment.getNativeLayer();
        // The player view is the native layer's first child; its IVideoPlayer gives access to the
        // full-screen state.
        com.cj.webapp_Start.video.listener.IVideoPlayer player = ((com.cj.webapp_Start.video.nativeview.CustomVideoPlayerNativeView) layer.getChildAt(0)).getPlayer();
        // (the player takes no screen change within 700 ms of the last, by the wall clock)
        Thread.sleep(750);
        layer.findViewById(io.saas.usyk7v.R.id.fullscreen).performClick();
        AppHarness.idle();
        assertTrue(player.provideView().isIfCurrentIsFullscreen());
        // The codes button opens the resolution list while in full screen.
        layer.findViewById(io.saas.usyk7v.R.id.codes).performClick();
        AppHarness.idle();
        assertTrue(layer.findViewById(io.saas.usyk7v.R.id.rv_recycler_resolution).isShown());
        // Snapshot of the last script sent, so the check after two presses proves the page heard
        // neither.
        String heard = app.lastScript();
        // First press: the panel closes and full screen stays on.
        back();
        android.view.View panel = layer.findViewById(io.saas.usyk7v.R.id.rv_recycler_resolution);
        // The panel may be removed (null) or only hidden; either passes.
        assertTrue(panel == null || !panel.isShown());
        assertTrue(player.provideView().isIfCurrentIsFullscreen());
        // Second press, again after the wall-clock wait: full screen ends.
        back();
        assertTrue(!player.provideView().isIfCurrentIsFullscreen());
        assertEquals(heard, app.lastScript());
        // Third press, with no screen change left to undo; app.collect below gathers scripts until
        // the appDoBack event shows up.
        app.controller.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        String appDoBack = "WebAppBridge.onEvent(\"backUnity\",\"appDoBack\",true)";
        assertTrue(app.collect(seen -> seen.contains(appDoBack)).contains(appDoBack));

        // Share of type 1 with a title text and a link.
        view("shareVideo", "[{\"type\":1,\"url\":\"https://share.example/e1\",\"text\":\"Episode\",\"description\":\"\",\"imageBase64Str\":\"\"}]");
        AppHarness.idle();
        // The next started activity is the system chooser; the share intent sits inside it as
        // EXTRA_INTENT.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(app.controller.get()).getNextStartedActivity();
        // The shared text is the given text, a newline, then the link.
        assertEquals("Episode\nhttps://share.example/e1", chooser.<android.content.Intent>getParcelableExtra(android.content.Intent.EXTRA_INTENT).getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /**
     * Switching resolution from the player's own list moves to the new source and keeps both the
     * position and the title.
     */
    @Test
    public void anotherResolutionPickedInThePlayerGoesOnFromTheSameSecond() throws Exception {
        app.server.put("/v360.mp4", new byte[1000]);
        app.server.put("/v480.mp4", new byte[1000]);
        // Both addresses use localhost so they are not mistaken for the cache proxy's own
        // 127.0.0.1.
        String low = app.server.url("/v360.mp4").replace("127.0.0.1", "localhost"), high = app.server.url("/v480.mp4").replace("127.0.0.1", "localhost");
        // showType 2 with a video name and an episode list whose entry matches episodeId r12; the
        // title asserted below combines the name and that entry's episode number.
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"showType\":2,\"videoName\":\"River Town\",\"episodeId\":\"r12\","
                + "\"episodes\":[{\"episodeId\":\"r12\",\"episode\":\"12\",\"coverImg\":{}}]}],\"callbackId\":9}");
        android.widget.TextView title = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.title);
        // 480P is the current choice; 360P is offered as an alternative in the same object.
        view("setResolutions", "[{\"resolution\":\"480P\",\"480P\":{\"addr\":\"" + high + "\",\"canPlay\":true},\"360P\":{\"addr\":\"" + low + "\",\"canPlay\":true},\"currentSecond\":0}]");
        view("seek", "[30]");
        assertEquals("River Town Episode 12", title.getText().toString());
        android.widget.ImageView back = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.back);
        // With these create arguments the back arrow is tinted white.
        assertEquals(android.graphics.Color.WHITE, back.getImageTintList().getDefaultColor());
        app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.codes).performClick();
        AppHarness.idle();
        androidx.recyclerview.widget.RecyclerView list = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.rv_recycler_resolution);
        // A raw 800 is a measure spec of mode UNSPECIFIED (mode bits 0) with size 800; measuring
        // and laying out makes the RecyclerView bind its rows, without which it has no children to
        // search.
        list.measure(800, 800);
        list.layout(0, 0, 800, 800);
        android.view.View item = null;
        // Keeps the last row whose text contains "360"; if none matches, item stays null and
        // performClick fails the test with a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, "360", android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) item = list.getChildAt(i);
        }
        item.performClick();
        AppHarness.idle();
        // After the click the engine's source is the 360P file.
        assertTrue(source(), source().contains("v360.mp4"));
        // The new source picks up at second 30, where the seek left the old one.
        assertEquals("WebAppBridge.onCallback(\"1\",30)", view("getCurrentTime", "[]"));
        assertEquals("River Town Episode 12", title.getText().toString());
    }

    /**
     * Leaving a playing video after a positive answer opens the floating player at the same
     * position, and its full-screen button sends the page to the video's detail.
     */
    @Test
    public void leavingAPlayingVideoOpensTheFloatingWindowAtTheSameSecondWhoseFullScreenTapOpensTheDetail() throws Exception {
        app.server.put("/v720.mp4", new byte[1000]);
        String online = app.server.url("/v720.mp4").replace("127.0.0.1", "localhost");
        // infoId i1 and type 1 are what the goVideoDetail event must later carry.
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"infoId\":\"i1\",\"type\":1}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + online + "\",\"canPlay\":true},\"currentSecond\":0}]");
        view("seek", "[30]");
        // Two seconds of looper time so the video is playing when the page leaves.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // destroy with false, on a playing video, is what brings up the floating-window question.
        view("destroy", "[false]");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // asked once whether to keep watching in the floating window
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button accepts the floating window.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        android.view.ViewGroup content = app.fragment.getContentView();
        // The floating player is the last child added to the fragment's content view.
        com.cj.webapp_Start.view.FloatPlayerView floating = (com.cj.webapp_Start.view.FloatPlayerView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(android.view.View.VISIBLE, floating.getVisibility());
        assertTrue(source(), source().contains("v720.mp4"));
        // Position in milliseconds: the float must be at or past 30 000, the second the main
        // player was at.
        assertTrue(String.valueOf(com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getCurrentPosition()), com.shuyu.gsyvideoplayer.GSYVideoManager.instance().getCurrentPosition() >= 30_000);
        // a tap shows the float's buttons, a tap on full screen goes back to the video's page
        android.view.View full = floating.findViewById(io.saas.usyk7v.R.id.fullscreen);
        // Up to three tap pairs: a first tap may only reveal the float's buttons; the loop stops
        // as soon as goVideoDetail has been sent.
        for (int i = 0; i < 3 && !app.lastScript().contains("goVideoDetail"); i++) {
            // The centre of the full-screen button, from its left and top within its parent plus
            // half its size.
            float x = full.getLeft() + full.getWidth() / 2f, y = full.getTop() + full.getHeight() / 2f;
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; both
            // events use time 0.
            floating.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            floating.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
            AppHarness.idle();
        }
        // The event goes to soundUnity, not to view p1, and carries the infoId given at create.
        assertTrue(app.lastScript(), app.lastScript().startsWith("WebAppBridge.onEvent(\"soundUnity\",\"goVideoDetail\",{") && app.lastScript().contains("\"infoId\":\"i1\""));
    }

    /**
     * Checks the sound path: download to the sound cache, play from the file, move to the floating
     * sound view, pause, resume and the end event.
     */
    @Test
    public void anAudioNovelIsDownloadedPlaysOnInTheFloatingSoundViewPausesAndTellsThePageWhenItIsOver() throws Exception {
        // Overrides start's 60 s with 5 s so the sound can be played to its end within the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5_000, 0));
        byte[] sound = new byte[3000];
        app.server.put("/audio/ch1.mp3", sound);
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}");
        // setSoundResources takes one object with the address, vid, articleId and novelType.
        view("setSoundResources", "[{\"addr\":\"" + app.server.url("/audio/ch1.mp3") + "\",\"vid\":\"v1\",\"articleId\":\"a1\",\"novelType\":1}]");
        // The expected cache file keeps the last path segment of the address, ch1.mp3.
        java.io.File file = new java.io.File(com.cj.module_base.base.WebCons.SOUND_CACHE_FILE_PATH, "ch1.mp3");
        // Waits until the file holds all 3000 bytes and the engine is playing.
        assertTrue(AppHarness.await(() -> file.length() == sound.length && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying()));
        // The engine is handed the local file path, not the server address.
        assertEquals(file.getPath(), source());
        // leaving the page keeps it playing in the floating sound view
        view("destroy", "[false]");
        AppHarness.idle();
        android.view.ViewGroup content = app.fragment.getContentView();
        // The floating sound view is the last child of the content view, as for the floating
        // video.
        com.cj.webapp_Start.view.FloatSoundView floating = (com.cj.webapp_Start.view.FloatSoundView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(floating.getVisibility() == android.view.View.VISIBLE && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying());
        // The page pauses the sound through the soundUnity onPauseSound call, with the float still
        // showing.
        app.call("soundUnity", "onPauseSound", "[]");
        AppHarness.idle();
        assertTrue(!com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying());
        // played on from the float to its end, the page hears playOver and the float goes
        floating.getIvPlay().performClick();
        // Clicking the float's play button resumes; collect gathers scripts until one mentions
        // playOver.
        java.util.List<String> events = app.collect(scripts -> scripts.stream().anyMatch(e -> e.contains("\"playOver\"")));
        // playOver is sent to soundUnity with an empty string value.
        assertTrue(events.toString(), events.contains("WebAppBridge.onEvent(\"soundUnity\",\"playOver\",\"\")"));
        assertEquals(android.view.View.GONE, floating.getVisibility());
    }

    /**
     * Checks that bullet comments from shielded users are left out, and the tap, like-status
     * question and like event for a shown comment.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void bulletCommentsFromThePageRunOverThePlayerWithoutShieldedUsersAndATapAsksWhetherTheUserLikedIt() throws Exception {
        app.server.put("/v720.mp4", new byte[1000]);
        // userId 1 is the viewer's own id; neither comment below is from that user.
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"userId\":1}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        // Two comments with the same sendTime, one by user 6 (id 12) and one by user 5 (id 11).
        view("barrageList", "[[{\"episodeId\":\"e1\",\"sendTime\":1,\"color\":\"#ffffff\",\"userId\":6,\"id\":12,\"comments\":\"spam spam spam\"},"
                + "{\"episodeId\":\"e1\",\"sendTime\":1,\"color\":\"#ffffff\",\"userId\":5,\"id\":11,\"comments\":\"what a scene\"}]]");
        // Shields user 6, so only the comment with id 11 should be drawn.
        view("queryShieldUser", "[[{\"id\":1,\"shieldUserId\":6,\"shieldUserName\":\"six\"}]]");
        // Advances the main looper 1.5 s before the view is drawn.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        master.flame.danmaku.ui.widget.DanmakuView danmaku = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.danmaku_view);
        // Drawing into a bitmap of the view's own size makes the view run its draw pass and fill
        // the map read below.
        danmaku.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(danmaku.getWidth(), danmaku.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // what the view drew at 1.5 s: the comment of user 5 only
        java.lang.reflect.Field drawnField = danmaku.getClass().getDeclaredField("drawn");
        drawnField.setAccessible(true);
        java.util.Map<master.flame.danmaku.danmaku.model.BaseDanmaku, ?> drawn = (java.util.Map<master.flame.danmaku.danmaku.model.BaseDanmaku, ?>) drawnField.get(danmaku);
        assertEquals(1, drawn.size());
        // The one drawn comment, reused below as the tapped one.
        master.flame.danmaku.danmaku.model.BaseDanmaku shown = drawn.keySet().iterator().next();
        assertEquals("what a scene", String.valueOf(shown.text));
        // tapped, the page is asked whether the user liked it; its answer shows the card, whose like is sent
        master.flame.danmaku.danmaku.model.android.Danmakus hit = new master.flame.danmaku.danmaku.model.android.Danmakus();
        hit.addItem(shown);
        danmaku.getOnDanmakuClickListener().onDanmakuClick(hit);
        AppHarness.idle();
        // The tap asks the page about the comment's id, 11.
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"isLikeDanMu\",\"value\":11})", app.lastScript());
        // The page's answer isLike true shows the card with its like button selected.
        view("isLikeBarrage", "[{\"isLike\":true}]");
        android.view.View like = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.iv_danmu_tips_like);
        assertTrue(like.isShown() && like.isSelected());
        like.performClick();
        AppHarness.idle();
        // The like is sent with the same comment id.
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"likeDanMu\",\"value\":11})", app.lastScript());
        // an empty list leaves nothing to show
        view("barrageList", "[[]]");
        // Half a second of looper time for the empty list to take effect before drawing again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        danmaku.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(danmaku.getWidth(), danmaku.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // Checks the map fetched earlier, so this relies on the view keeping that same map
        // instance between draws.
        assertEquals(0, drawn.size());
    }

    /**
     * Checks that a pause ad given at create shows on pause, loads its picture, reports a tap to
     * the page and goes when play resumes.
     */
    @Test
    public void aPauseAdFromThePageShowsWhenThePlayerPausesAndItsTapGoesToThePage() throws Exception {
        app.server.put("/v720.mp4", new byte[1000]);
        app.server.put("/ad/pause.png", new byte[200]);
        // resourceType 1 with coverSixteen pointing at a picture on the harness server.
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"pauseAd\":{\"resourceType\":1,\"coverSixteen\":\"" + app.server.url("/ad/pause.png") + "\"}}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        view("pause", "[]");
        AppHarness.idle();
        android.widget.ImageView ad = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.iv_ad_pause);
        assertTrue(ad.isShown());
        // Waits until the picture was requested from the server and set on the image view.
        assertTrue(AppHarness.await(() -> app.server.hits("/ad/pause.png") > 0 && ad.getDrawable() != null));
        android.view.ViewGroup parent = (android.view.ViewGroup) ad.getParent();
        // The touch target is the sibling placed right after the ad image in the same parent.
        android.view.View touch = parent.getChildAt(parent.indexOfChild(ad) + 1);
        // Down and up at the same point, 10 ms apart: a short tap.
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        String tap = "WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"tapAd\",\"value\":\"pause\"})";
        assertTrue(app.collect(scripts -> scripts.contains(tap)).contains(tap));
        // playing again takes the ad away
        view("play", "[]");
        // Checked right after the play call returns.
        assertTrue(!ad.isShown());
    }

    /** Every source the engine is handed from now on, in order (each plays 3 s). */
    private static java.util.List<String> recordSources() {
        // A thread-safe list, since appends from the provider and reads by the test's awaits can
        // interleave.
        java.util.List<String> played = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Replaces start's provider: each source is recorded in the order handed over and lasts
        // 3000 ms, so any ad ends after 3 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(uriOf(source));
            return new ShadowMediaPlayer.MediaInfo(3_000, 0);
        });
        // The list is live; callers read it as sources arrive.
        return played;
    }

    /** With ads on, the ad SDK (against a stand-in ad server holding one ad of this type) pulls the pre-roll ad. */
    private local.ad.LocalAdServer adsOn(int type, byte[] creative) throws Exception {
        // An ad server with one ad named pre of the given type and creative, linking to the jump
        // address.
        local.ad.LocalAdServer ads = new local.ad.LocalAdServer();
        ads.addAd("pre", type, creative, "https://jump.example/pre", 3, "1");
        System.setProperty("informercial.base_url", ads.baseUrl());
        com.xyz.informercial.base.BusiAd.INSTANCE.init(org.robolectric.RuntimeEnvironment.getApplication(), "app1");
        com.xyz.informercial.base.BusiAd.INSTANCE.initParams("client", "grant", android.util.Base64.encodeToString(new byte[16], android.util.Base64.NO_WRAP), com.xyz.informercial.base.BusiAd.Env.RELEASE);
        // Turns ads on again after start turned them off.
        com.cj.module_base.util.ZSpUtils.INSTANCE.put("adStatus", true);
        // The harness server becomes the API host, so the poster request below is answered by it.
        com.cj.module_base.util.SharedPreferencesUtil.saveLoadAppSuccessAPIHost(org.robolectric.RuntimeEnvironment.getApplication(), app.server.url(""));
        // A poster answer with code "0000" and one placement p1 with scene s1.
        app.server.put("/api/app/applet/getPosterByAdsSdk", "{\"code\":\"0000\",\"msg\":\"\",\"data\":[{\"adPlacementId\":\"p1\",\"adSceneId\":\"s1\",\"scales\":1.0}]}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        app.server.put("/v720.mp4", new byte[1000]);
        // The same create and setResolutions as the ad-free tests; the ad is pulled for this
        // episode.
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        // Returned open; callers close it with try-with-resources.
        return ads;
    }

    /**
     * With an ad of type 2, the ad's creative is the first source the engine gets and the episode
     * the second.
     */
    @Test
    public void withAdsOnThePulledPreRollAdPlaysBeforeTheEpisode() throws Exception {
        java.util.List<String> played = recordSources();
        try (local.ad.LocalAdServer ads = adsOn(2, new byte[2000])) {
            // the pulled ad plays first, the episode after it
            assertTrue(AppHarness.await(() -> !played.isEmpty()));
            // Four seconds of looper time, past the 3 s each recorded source lasts, so the ad
            // completes.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(played.toString(), AppHarness.await(() -> played.size() >= 2));
            // The creative is fetched from the ad server's creative path for ad pre.
            assertEquals(ads.baseUrl() + "creative/pre", played.get(0));
            assertEquals(app.server.url("/v720.mp4"), played.get(1));
        }
    }

    /** Runs the main thread task by task (moving the clock on to each) until done holds, for 30 s at most. */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Uses the main looper's shadow to run its queued tasks one at a time.
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        // Ends when done holds or after 30 s of wall time; it does not fail by itself, so callers
        // assert afterwards.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            // While the queue is empty, a 50 ms wall-clock sleep lets background threads post more
            // work.
            if (looper.isIdle()) Thread.sleep(50);
            else looper.runOneTask();
        }
    }

    /**
     * With an ad of type 1, a picture shows with a countdown and a link, and the episode plays
     * only once the countdown is over.
     */
    @Test
    public void withAdsOnAPulledPictureAdShowsItsCountdownAndLinkBeforeTheEpisode() throws Exception {
        java.util.List<String> played = recordSources();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 32 by 18 PNG, a 16:9 picture, served as the creative.
        android.graphics.Bitmap.createBitmap(32, 18, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // the posters are held until the player is set up, so that its clock runs only as the test moves it
        app.server.hold("/api/app/applet/getPosterByAdsSdk");
        try (local.ad.LocalAdServer ads = adsOn(1, png.toByteArray())) {
            // Released only after adsOn has created the player and set its resolution.
            app.server.release("/api/app/applet/getPosterByAdsSdk");
            // the picture shows; the episode waits behind it
            android.view.ViewGroup layer = app.fragment.getNativeLayer();
            // True only while the picture view exists and is shown.
            java.util.function.BooleanSupplier picture = () -> layer.findViewById(io.saas.usyk7v.R.id.ad_pic_bg) != null && layer.findViewById(io.saas.usyk7v.R.id.ad_pic_bg).isShown();
            runUntil(picture);
            // The picture is up and the engine has been handed no source yet.
            assertTrue(picture.getAsBoolean() && played.isEmpty());
            // its countdown and skip show a second later
            android.widget.TextView countdown = layer.findViewById(io.saas.usyk7v.R.id.tv_ad_count_down);
            // Runs tasks until the countdown shows some text.
            runUntil(() -> countdown.isShown() && !countdown.getText().toString().isEmpty());
            // The countdown shows a single digit from 1 to 5 while the picture is still up.
            assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("[1-5]") && picture.getAsBoolean());
            // a tap on the picture opens the ad's link
            ((android.view.View) layer.findViewById(io.saas.usyk7v.R.id.ad_pic_bg).getParent()).performClick();
            // The click on the picture's parent starts an activity whose data is the ad's link.
            assertEquals("https://jump.example/pre", org.robolectric.Shadows.shadowOf(app.controller.get()).getNextStartedActivity().getDataString());
            // its countdown over, the episode plays
            org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
            // Six seconds of looper time outlast the countdown; the episode's source follows.
            assertTrue(AppHarness.await(() -> !played.isEmpty()));
            assertEquals(app.server.url("/v720.mp4"), played.get(0));
            // The picture is gone and the ad server served the creative at least once.
            assertTrue(!picture.getAsBoolean() && ads.hits("/creative/pre") > 0);
        }
    }

    /**
     * Ads are on but no ad server is set up and no poster route is put on the harness server, so
     * the first source must be the episode itself.
     */
    @Test
    public void withAdsOnButNoAdToBeHadTheEpisodePlaysAtOnce() throws Exception {
        java.util.List<String> played = recordSources();
        com.cj.module_base.util.ZSpUtils.INSTANCE.put("adStatus", true);
        com.cj.module_base.util.SharedPreferencesUtil.saveLoadAppSuccessAPIHost(org.robolectric.RuntimeEnvironment.getApplication(), app.server.url(""));
        app.server.put("/v720.mp4", new byte[1000]);
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        assertTrue(AppHarness.await(() -> !played.isEmpty()));
        assertEquals(app.server.url("/v720.mp4"), played.get(0));
    }

    @Test
    public void anOfflineVideoPlaysItsLocalFile() throws Exception {
        // 1000 zero bytes in the app's files directory stand as the downloaded episode.
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "episode.mp4");
        java.nio.file.Files.write(file.toPath(), new byte[1000]);
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"isOffline\":true}],\"callbackId\":9}");
        // The address is a plain file path, with isOffline true given at create.
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + file.getPath() + "\",\"canPlay\":true},\"currentSecond\":0}]");
        AppHarness.idle();
        // The engine is handed the path unchanged, with no proxy in front.
        assertEquals(file.getPath(), source());
        // Playing starts without any play call.
        assertEquals("WebAppBridge.onCallback(\"1\",true)", view("isPlaying", "[]"));
        // played to its end, the page hears end
        String end = "WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"end\",";
        // The first check waits in collect until an end event arrives; the returned list is then
        // searched again for the assertion.
        assertTrue(app.collect(scripts -> scripts.stream().anyMatch(e -> e.startsWith(end)), 1000).stream().anyMatch(e -> e.startsWith(end)));
    }

    /**
     * A start ad given at create plays first with its own controls, reports its see-more tap, and
     * updates the stored played-ad records once the episode starts.
     */
    @Test
    public void aStartAdFromThePagePlaysBeforeTheEpisodeUnderItsControlsAndItsSeeMoreGoesToThePage() throws Exception {
        java.util.List<String> played = recordSources();
        // the played-ad records of an earlier day, this episode's among them
        com.cj.module_base.bean.VideoEpisodePlayedAdInfo stale = new com.cj.module_base.bean.VideoEpisodePlayedAdInfo();
        // A record dated far in the past, written below for this episode e1 and another episode
        // e0.
        stale.playDates = "2000/01/01";
        // Records are cached by episode id under the EPISODE_PLAYED_AD type.
        for (String episode : new String[]{"e1", "e0"}) com.cj.module_base.util.MMKVUtil.putCache(com.cj.module_base.util.MMKVUtil.CacheType.EPISODE_PLAYED_AD, episode, stale);
        app.server.put("/ad/start.m3u8", new byte[100]);
        app.server.put("/v720.mp4", new byte[1000]);
        // resourceType 2 with an m3u8 address, played as a video before the episode.
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"episodeId\":\"e1\",\"playAd\":{\"resourceType\":2,\"coverSixteen\":\"" + app.server.url("/ad/start.m3u8") + "\"}}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        assertTrue(AppHarness.await(() -> !played.isEmpty()));
        // The ad's address is the first source handed to the engine.
        assertEquals(app.server.url("/ad/start.m3u8"), played.get(0));
        android.view.View seeMore = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.ll_ad_see_more);
        assertTrue(seeMore.isShown());
        seeMore.performClick();
        AppHarness.idle();
        // The see-more tap is reported as tapAd with value start.
        assertEquals("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"tapAd\",\"value\":\"start\"})", app.lastScript());
        // the ad over, its controls go and the episode plays
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // Four seconds of looper time, past the ad's 3 s, then a wait for the second source.
        assertTrue(played.toString(), AppHarness.await(() -> played.size() >= 2));
        assertEquals(app.server.url("/v720.mp4"), played.get(1));
        assertTrue(!seeMore.isShown());
        // the stale records are cleared and this episode's is written anew
        assertEquals(null, com.cj.module_base.util.MMKVUtil.getCacheToBean(com.cj.module_base.util.MMKVUtil.CacheType.EPISODE_PLAYED_AD, "e0", com.cj.module_base.bean.VideoEpisodePlayedAdInfo.class));
        // e0's old record is gone and e1's is written again with isPlayedAd true.
        assertTrue(com.cj.module_base.util.MMKVUtil.getCacheToBean(com.cj.module_base.util.MMKVUtil.CacheType.EPISODE_PLAYED_AD, "e1", com.cj.module_base.bean.VideoEpisodePlayedAdInfo.class).isPlayedAd);
    }

    /**
     * A video created with portrait true stays out of full screen when the page asks for it.
     */
    @Test
    public void aPortraitVideoAskedForFullScreenStaysInItsPlace() throws Exception {
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"portrait\":true}],\"callbackId\":9}");
        // The same wall-clock wait as in back(), past the player's 700 ms guard between screen
        // changes.
        Thread.sleep(750);
        view("setFullscreen", "[true]");
        AppHarness.idle();
        assertEquals("WebAppBridge.onCallback(\"1\",false)", view("isFullscreen", "[]"));
    }

    /**
     * Stopping everything for one played address leaves groups that hold a finished task alone and
     * stops the rest, except the played address itself.
     */
    @Test
    public void playingStopsTheStoredP2pDownloadsOfEveryGroupWithoutAFinishedTask() {
        // Group 0 holds a finished and done task a1 and a started a2; group 1 holds a started b1
        // and the played address, stopped.
        com.cj.module_base.util.ZSpUtils.INSTANCE.put("KEY_Play_Download_List", "[{\"itemVideos\":[{\"url\":\"xg://a1\",\"running\":\"finished\",\"done\":true},{\"url\":\"xg://a2\",\"running\":\"started\"}]},"
                + "{\"itemVideos\":[{\"url\":\"xg://b1\",\"running\":\"started\"},{\"url\":\"xg://play\",\"running\":\"stopped\"}]}]");
        // Called with the address being played and true.
        com.cj.webapp_Start.video_ftp.utils.XGUtil.stopAll("xg://play", true);
        java.util.List<com.cj.webapp_Start.video_ftp.bean.PlayDownLoadInfo> groups = com.cj.webapp_Start.video_ftp.utils.XGUtil.loadPlaydownList();
        // Group 0 holds a finished task, so a2 stays started.
        assertEquals("started", groups.get(0).getItemVideos().get(1).getRunning());
        // Group 1 has no finished task, so b1 is stopped.
        assertEquals("stopped", groups.get(1).getItemVideos().get(0).getRunning());
        // The played address in group 1 goes from stopped to started.
        assertEquals("started", groups.get(1).getItemVideos().get(1).getRunning());
    }

    /**
     * The ad player shows a countdown that ends within six seconds, reports its skip, and stops
     * playing when destroyed.
     */
    @Test
    public void theAdPlayerPlaysItsAdCountsDownFiveSecondsAndItsSkipTellsThePage() {
        app.server.put("/ad.mp4", new byte[1000]);
        app.post("{\"view\":\"a1\",\"method\":\"create\",\"type\":\"ad-player\",\"args\":[{}],\"callbackId\":9}");
        // The ad player takes a single src address instead of a resolution map.
        app.post("{\"view\":\"a1\",\"method\":\"setResolutions\",\"args\":[{\"src\":\"" + app.server.url("/ad.mp4") + "\"}],\"callbackId\":2}");
        // The ad player is the native layer's first child.
        android.view.View adPlayer = app.fragment.getNativeLayer().getChildAt(0);
        android.widget.TextView countDown = adPlayer.findViewById(io.saas.usyk7v.R.id.tv_jump_count_down);
        assertEquals(android.view.View.VISIBLE, countDown.getVisibility());
        // Six seconds of looper time, past the five-second countdown, which then hides.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, countDown.getVisibility());
        adPlayer.findViewById(io.saas.usyk7v.R.id.ll_jump).performClick();
        AppHarness.idle();
        // The skip event type is checked exactly as the player sends it.
        assertEquals("WebAppBridge.onEvent(\"a1\",\"event\",{\"type\":\"junmp\"})", app.lastScript());
        app.post("{\"view\":\"a1\",\"method\":\"destroy\",\"args\":[],\"callbackId\":3}");
        // After destroy the ad view is hidden and the shared engine is not playing.
        assertEquals(android.view.View.GONE, adPlayer.getVisibility());
        assertTrue(!com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying());
    }

    /**
     * Writing text in the bullet-comment editor and pressing send reports the text to the page.
     */
    @Test
    public void aBulletCommentWrittenInTheEditorIsSentToThePage() {
        app.server.put("/v720.mp4", new byte[1000]);
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}");
        view("setResolutions", "[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + app.server.url("/v720.mp4") + "\",\"canPlay\":true},\"currentSecond\":0}]");
        // The send button under the player opens the editor as a dialog.
        app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.tv_send_danmaku).performClick();
        AppHarness.idle();
        android.app.Dialog editor = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(editor instanceof com.cj.webapp_Start.video.view.EditDanmakuLayoutDialog && editor.isShowing());
        ((android.widget.EditText) editor.findViewById(io.saas.usyk7v.R.id.edit_send_danmaku)).setText("nice scene");
        // The text typed into the editor field is sent by its send icon.
        editor.findViewById(io.saas.usyk7v.R.id.iv_send_danmaku).performClick();
        AppHarness.idle();
        // The page receives a sendDanMu event that carries the typed text.
        assertTrue(app.lastScript(), app.lastScript().startsWith("WebAppBridge.onEvent(\"p1\",\"event\",{\"type\":\"sendDanMu\"") && app.lastScript().contains("nice scene"));
    }
}
