/*
 * Drives the video, novel, audio-novel and comic download managers through the bridge as the page
 * does, with every file served by LocalHttpServer, and checks files on disk, database rows,
 * answers and events, and the player and reader views. start grants storage permissions, mounts
 * external storage with space stats and hands FileDownloader its service binder before the app is
 * built. Answers are read as "WebAppBridge.onCallback(\"1\",...)" scripts; a download answers an
 * item whose "__unity" name is then used as the object of later calls. stop removes every video
 * task so none reaches the next test.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.cj.module_base.base.WebCons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.xutils.common.util.MD5;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Downloads the page starts through the download managers, from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each registration gives 4,000,000 blocks with 2,000,000 free and available, so space
        // checks on both external and data storage find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000);
        // Robolectric binds no service: hand FileDownloader its download service's binder, as Android would
        android.app.Application application = RuntimeEnvironment.getApplication();
        Class<?> serviceClass = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent bind = new android.content.Intent(application, serviceClass);
        // Ties the bind intent to its component and to the binder of a created service, so
        // FileDownloader's bindService succeeds.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, new android.content.ComponentName(application, serviceClass),
                org.robolectric.Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create().get().onBind(bind));
        app = new AppHarness();
    }

    @After
    public void stop() {
        // the download engine outlives a test, as it outlives a page: leave it no video task
        app.call("@VideoDownloadManager", "removeAll", "[]");
        // Runs main-thread tasks due within the next second, so work posted by removeAll runs
        // before the activity is torn down.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        app.close();
    }

    /** Starts a chapter download through a novel manager with the page's metadata, as the page does. */
    private void downloadChapter(String manager, String path, String meta) {
        // The page's metadata gets the fixed fields appended; with meta "\"id\":\"c1\"" the args
        // become [url,{"id":"c1","size":1,...,"cornId":0}]. resume is then called on the item the
        // download answered.
        String item = unityName(app.call(manager, "download", "[\"" + app.server.url(path) + "\",{" + meta
                + ",\"size\":1,\"downloadTime\":0,\"imgADdr\":\"\",\"chapterOrder\":1,\"cornId\":0}]"));
        app.call(item, "resume", "[]");
    }

    private static String unityName(String answer) {
        // Takes the first "__unity" name in the answer; with none the assertion fails, showing the
        // whole answer.
        Matcher matcher = Pattern.compile("\"__unity\":\"([^\"]+)\"").matcher(answer);
        assertTrue(answer, matcher.find());
        return matcher.group(1);
    }

    @Test
    public void aVideoDownloadFetchesEverySegmentReportsProgressOneIsReusedForItsUrlAndRemoveDeletesIt() throws Exception {
        // An empty url answers an empty object rather than an item.
        assertEquals("WebAppBridge.onCallback(\"1\",{})", app.call("@VideoDownloadManager", "download", "[\"\"]"));
        app.server.put("/vod/a.mp4/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        app.server.put("/vod/a.mp4/seg0.ts", new byte[20_000]);
        app.server.put("/vod/a.mp4/seg1.ts", new byte[30_000]);
        // a name other than 127.0.0.1, which the player's cache manager takes as its own proxy's
        String m3u8 = app.server.url("/vod/a.mp4/index.m3u8").replace("127.0.0.1", "localhost");
        app.call("@VideoDownloadManager", "download", "[\"" + m3u8 + "\",{\"episodeId\":\"e1\"}]");
        // list with 1 answers the video items; the first item's name is taken.
        String item = unityName(app.call("@VideoDownloadManager", "list", "[1]"));
        // Progress runs from 0 to 1.0; 1.0 means both segments are in.
        assertTrue(AppHarness.await(() -> app.call(item, "getProgress", "[]").equals("WebAppBridge.onCallback(\"1\",1.0)")));
        assertTrue(app.server.hits("/vod/a.mp4/seg1.ts") > 0);
        File cache = new File(WebCons.VIDEO_CACHE_FILE_PATH);
        assertTrue(files(cache) > 0);
        // the same url answers the task it already has
        String again = unityName(app.call("@VideoDownloadManager", "download", "[\"" + m3u8 + "\",{\"episodeId\":\"e1\"}]"));
        assertEquals(app.call(item, "getUrl", "[]"), app.call(again, "getUrl", "[]"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
        // of "__unity" names; one means the repeated download added no task.
        assertEquals(1, Pattern.compile("__unity").split(app.call("@VideoDownloadManager", "list", "[1]"), -1).length - 1);
        // once cached (page state 4), the player plays the downloaded copy, not the network
        assertTrue(AppHarness.await(() -> app.call(item, "getState", "[]").equals("WebAppBridge.onCallback(\"1\",4)")));
        // Every source the player opens reports 8000 ms of media and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(8_000, 0));
        app.post("{\"view\":\"p1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{}],\"callbackId\":9}");
        app.post("{\"view\":\"p1\",\"method\":\"setResolutions\",\"args\":[{\"resolution\":\"720P\",\"720P\":{\"addr\":\"" + m3u8 + "\",\"canPlay\":true},\"currentSecond\":0}],\"callbackId\":2}");
        AppHarness.idle();
        String played = PlayerTest.source();
        assertTrue(played, played.startsWith("file://" + WebCons.VIDEO_CACHE_FILE_PATH) && new File(played.substring(7)).isFile());
        // remove drops the task and deletes its files
        app.call(item, "remove", "[]");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Removal deletes files off the main thread, so the count is polled until it reaches 0.
        assertTrue(AppHarness.await(() -> files(cache) == 0));
        assertEquals("WebAppBridge.onCallback(\"1\",[])", app.call("@VideoDownloadManager", "list", "[1]"));
    }

    @Test
    public void aPausedVideoDownloadStopsResumesToTheEndAndIsBackAfterARestart() throws Exception {
        app.server.put("/vod/b.mp4/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        app.server.put("/vod/b.mp4/seg0.ts", new byte[20_000]);
        app.server.put("/vod/b.mp4/seg1.ts", new byte[30_000]);
        // Holding the second segment keeps the download in progress when pause is called.
        app.server.hold("/vod/b.mp4/seg1.ts");
        String item = unityName(app.call("@VideoDownloadManager", "download", "[\"" + app.server.url("/vod/b.mp4/index.m3u8") + "\",{\"episodeId\":\"e2\"}]"));
        assertTrue(AppHarness.await(() -> app.server.hits("/vod/b.mp4/seg1.ts") > 0));
        app.call(item, "pause", "[]");
        app.server.release("/vod/b.mp4/seg1.ts");
        // Once released, the held request completes; the sleep gives worker threads time to act on
        // it, and the item must still be paused.
        Thread.sleep(500);
        // paused (page state 0) with the first segment of two
        assertEquals("WebAppBridge.onCallback(\"1\",0)", app.call(item, "getState", "[]"));
        // One of two segments fetched gives progress 0.5.
        assertEquals("WebAppBridge.onCallback(\"1\",0.5)", app.call(item, "getProgress", "[]"));
        app.call(item, "resume", "[]");
        // the item's state and progress reach the page as its events
        java.util.List<String> events = app.collect(scripts -> scripts.contains("WebAppBridge.onEvent(\"" + item + "\",\"progress\",1.0)"));
        for (String name : new String[]{"state", "progress"}) {
            assertTrue(name + " " + events, events.stream().anyMatch(e -> e.startsWith("WebAppBridge.onEvent(\"" + item + "\",\"" + name + "\",")));
        }
        assertTrue(AppHarness.await(() -> app.call(item, "getProgress", "[]").equals("WebAppBridge.onCallback(\"1\",1.0)")));
        // after a restart the manager has the task back from the download engine
        String url = app.call(item, "getUrl", "[]");
        app.close();
        // A fresh harness is a restart of the app, with a new server and a new activity, while the
        // download engine keeps its tasks.
        app = new AppHarness();
        String again = unityName(app.call("@VideoDownloadManager", "list", "[1]"));
        assertEquals(url, app.call(again, "getUrl", "[]"));
        // The task brought back still reports the full progress it reached before the restart.
        assertEquals("WebAppBridge.onCallback(\"1\",1.0)", app.call(again, "getProgress", "[]"));
    }

    @Test
    public void aDownloadedShortVideoPlaysFromItsFilesByEpisodeAndReportsTheWatchTime() throws Exception {
        app.server.put("/vod/s.mp4/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        app.server.put("/vod/s.mp4/seg0.ts", new byte[20_000]);
        String m3u8 = app.server.url("/vod/s.mp4/index.m3u8").replace("127.0.0.1", "localhost");
        // sourceType 3 and the episode id tie this download to the player created later with the
        // same values.
        String item = unityName(app.call("@VideoDownloadManager", "download", "[\"" + m3u8 + "\",{\"episodeId\":\"s9\",\"duration\":400,\"addr\":\"" + m3u8 + "\",\"sourceType\":3}]"));
        assertTrue(AppHarness.await(() -> app.call(item, "getState", "[]").equals("WebAppBridge.onCallback(\"1\",4)")));
        // 400,000 ms of media, matching the duration of 400 in the metadata.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(400_000, 0));
        app.post("{\"view\":\"v1\",\"method\":\"create\",\"type\":\"cj-player\",\"args\":[{\"sourceType\":3,\"videoName\":\"Short\",\"episodeId\":\"s9\"}],\"callbackId\":9}");
        app.post("{\"view\":\"v1\",\"method\":\"setResolutions\",\"args\":[{}],\"callbackId\":2}");
        AppHarness.idle();
        String played = PlayerTest.source();
        assertTrue(played, played.startsWith("file://" + WebCons.VIDEO_CACHE_FILE_PATH) && new File(played.substring(7)).isFile());
        // five minutes watched are reported to the page
        java.util.List<String> events = app.collect(scripts -> scripts.stream().anyMatch(e -> e.contains("sendWatchTime")), 1000);
        assertTrue(events.stream().anyMatch(e -> e.startsWith("WebAppBridge.onEvent(\"v1\",\"event\",{\"type\":\"sendWatchTime\"")));
    }

    private static int files(File dir) {
        File[] children = dir.listFiles();
        int count = 0;
        // listFiles answers null for a missing folder, which counts as 0; folders are counted by
        // their files, recursively.
        if (children != null) for (File child : children) count += child.isDirectory() ? files(child) : 1;
        return count;
    }

    @Test
    public void novelChaptersAreSavedUnderTheirBookListedAsOneCachedBookAndRemovedWithIt() throws Exception {
        // A url that is not http answers an empty object rather than an item.
        assertEquals("WebAppBridge.onCallback(\"1\",{})", app.call("@StoryDownloadManager", "download", "[\"ftp://x\"]"));
        byte[] chapter = "Chapter one text".getBytes(StandardCharsets.UTF_8);
        app.server.put("/book/1.txt", chapter);
        app.server.put("/book/2.txt", new byte[10]);
        String book = "\"infoId\":\"b1\",\"title\":\"Book\",\"author\":\"Ann\",\"fullFlag\":1,\"format\":\".txt\"";
        downloadChapter("@StoryDownloadManager", "/book/1.txt", "\"id\":\"c1\",\"chapterName\":\"One\"," + book);
        downloadChapter("@StoryDownloadManager", "/book/2.txt", "\"id\":\"c2\",\"chapterName\":\"Two\"," + book);
        // A book's chapters go in a folder named by the MD5 of its infoId, each file named by
        // chapterName plus format, such as One.txt.
        File folder = new File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5("b1"));
        File file = new File(folder, "One.txt");
        // The download runs off the main thread, so the file lengths are polled until both files
        // are complete.
        assertTrue(AppHarness.await(() -> file.length() == chapter.length && new File(folder, "Two.txt").length() == 10));
        assertArrayEquals(chapter, Files.readAllBytes(file.toPath()));
        String listed = app.call("@StoryDownloadManager", "list", "[\"b1\"]");
        assertEquals(2, Pattern.compile("__unity").split(listed, -1).length - 1);
        String cached = app.call("@StoryDownloadManager", "cacheList", "[]");
        assertTrue(cached, cached.contains("\"infoId\":\"b1\"") && cached.contains("\"title\":\"Book\""));
        String two = unityName(app.call("@StoryDownloadManager", "itemDetail", "[{\"infoId\":\"b1\",\"id\":\"c2\"}]"));
        assertTrue(app.call(two, "getContent", "[]").contains("Two"));
        // One database row per chapter of the book.
        assertEquals(2, com.cj.mudule_file_download.db.DbHelper.getDbManager().selector(com.cj.mudule_file_download.model.StoryFileDao.class).where("infoId", "=", "b1").count());
        // after a restart the manager has its chapters back from the database
        app.close();
        app = new AppHarness();
        // The chapters come back from the database after startup, so the list is polled until both
        // names are there.
        assertTrue(AppHarness.await(() -> Pattern.compile("__unity").split(app.call("@StoryDownloadManager", "list", "[\"b1\"]"), -1).length - 1 == 2));

        // removeAll takes an array of infoIds and removes the book's rows, items and folder
        // together.
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")", app.call("@StoryDownloadManager", "removeAll", "[[\"b1\"]]"));
        assertEquals("WebAppBridge.onCallback(\"1\",[])", app.call("@StoryDownloadManager", "list", "[\"b1\"]"));
        assertEquals(0, com.cj.mudule_file_download.db.DbHelper.getDbManager().selector(com.cj.mudule_file_download.model.StoryFileDao.class).where("infoId", "=", "b1").count());
        assertTrue(!folder.exists());
    }

    @Test
    public void chaptersDownloadOneAtATimeUntilMaxDownloadingCountRaisesTheCap() throws Exception {
        app.server.put("/book/3.txt", new byte[10]);
        app.server.put("/book/4.txt", new byte[10]);
        app.server.put("/book/5.txt", new byte[10]);
        // Holding the first chapter keeps it downloading; the second chapter not being requested
        // within 500 ms shows a cap of one.
        app.server.hold("/book/3.txt");
        downloadChapter("@StoryDownloadManager", "/book/3.txt", "\"id\":\"c3\",\"infoId\":\"b3\",\"format\":\".txt\",\"chapterName\":\"Three\"");
        downloadChapter("@StoryDownloadManager", "/book/4.txt", "\"id\":\"c4\",\"infoId\":\"b3\",\"format\":\".txt\",\"chapterName\":\"Four\"");
        assertTrue(AppHarness.await(() -> app.server.hits("/book/3.txt") > 0));
        Thread.sleep(500);
        assertEquals(0, app.server.hits("/book/4.txt"));
        // Raising the cap to 3 with one chapter still held lets both waiting chapters start.
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")", app.call("@StoryDownloadManager", "maxDownloadingCount", "[3]"));
        downloadChapter("@StoryDownloadManager", "/book/5.txt", "\"id\":\"c5\",\"infoId\":\"b3\",\"format\":\".txt\",\"chapterName\":\"Five\"");
        assertTrue(AppHarness.await(() -> app.server.hits("/book/4.txt") > 0 && app.server.hits("/book/5.txt") > 0));
        // Released at the end so the held handler thread does not wait out its 30 s.
        app.server.release("/book/3.txt");
    }

    @Test
    public void aComicChapterSavesEachPictureAndItsRowAnswersItsHorizontalCoverAndShowsInTheReader() throws Exception {
        // PNG bytes of 20x20 and 30x30 bitmaps, so the two pictures differ in length.
        byte[] one = png(20), two = png(30);
        app.server.put("/comic/00001.png", one);
        app.server.put("/comic/00002.png", two);
        app.server.put("/comic/cover.jpg", new byte[300]);
        app.server.put("/comic/wide.jpg", new byte[400]);
        String item = unityName(app.call("@CartoonDownloadManager", "download", "[[\"" + app.server.url("/comic/00001.png") + "\",\"" + app.server.url("/comic/00002.png")
                + "\"],{\"id\":\"p1\",\"infoId\":\"k1\",\"format\":\".png\",\"chapterName\":\"First\",\"size\":1,\"downloadTime\":0,\"imgADdr\":\""
                + app.server.url("/comic/cover.jpg") + "\",\"horizontal\":\"" + app.server.url("/comic/wide.jpg") + "\",\"chapterOrder\":1,\"cornId\":0}]"));
        app.call(item, "resume", "[]");
        // A comic chapter is a folder named by chapterName inside a folder named by the MD5 of its
        // infoId, holding each picture under its url's file name.
        File chapter = new File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5("k1"), "First");
        assertTrue(AppHarness.await(() -> new File(chapter, "00001.png").length() == one.length && new File(chapter, "00002.png").length() == two.length));
        assertEquals(1, com.cj.mudule_file_download.db.DbHelper.getDbManager().selector(com.cj.mudule_file_download.model.CartoonFileDao.class).where("infoId", "=", "k1").count());
        // The horizontal cover is saved beside the chapter folders as infoId plus
        // "_horizontal.jpg"; its 400 bytes are polled for.
        File wide = new File(chapter.getParentFile(), "k1_horizontal.jpg");
        assertTrue(AppHarness.await(() -> wide.length() == 400));
        String cover = app.call(item, "getHorizontalImgADdr", "[0]");
        assertTrue(cover, cover.contains("k1_horizontal.jpg"));

        app.post("{\"view\":\"r1\",\"method\":\"create\",\"type\":\"story-reader\",\"args\":[{\"infoId\":\"k1\",\"id\":\"p1\",\"type\":\"cartoon\",\"isExpire\":false}],\"callbackId\":2}");
        android.view.ViewGroup images = app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.llAddImage);
        // The reader adds one view per saved picture, so two children show the chapter opened from
        // its files.
        assertTrue(AppHarness.await(() -> images.getChildCount() == 2));
    }

    private static byte[] png(int size) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void anAudioNovelChapterDownloadsPlaysInItsReaderIsFollowedByTheNextChosenAfterItsEndAndIsRemovedWithoutTheNovelOfItsId() throws Exception {
        byte[] sound = new byte[5_000];
        app.server.put("/sound/1.mp3", sound);
        app.server.put("/sound/2.mp3", new byte[4_000]);
        app.server.put("/book/a1.txt", new byte[10]);
        String book = "\"infoId\":\"a1\",\"title\":\"Voices\",\"format\":\".mp3\",\"chapterName\":";
        downloadChapter("@StorySoundDownloadManager", "/sound/1.mp3", "\"id\":\"s1\"," + book + "\"Voice\"");
        downloadChapter("@StorySoundDownloadManager", "/sound/2.mp3", "\"id\":\"s2\"," + book + "\"Echo\"");
        downloadChapter("@StoryDownloadManager", "/book/a1.txt", "\"id\":\"c1\",\"infoId\":\"a1\",\"format\":\".txt\",\"chapterName\":\"Text\"");
        File folder = new File(WebCons.STORY_SOUND_CACHE_FILE_PATH + File.separator + MD5.md5("a1"));
        File novel = new File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5("a1"), "Text.txt");
        assertTrue(AppHarness.await(() -> new File(folder, "Voice.mp3").length() == sound.length && new File(folder, "Echo.mp3").length() == 4_000 && novel.length() == 10));

        // the chapter plays in the audio-novel reader; played to its end, the next one chosen plays
        java.util.List<org.robolectric.shadows.util.DataSource> played = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Every source opened is recorded, so the last one shows which chapter played; each
        // reports 30 s of media.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0);
        });
        app.post("{\"view\":\"s1\",\"method\":\"create\",\"type\":\"story-sound-reader\",\"args\":[{\"infoId\":\"a1\",\"id\":\"s1\",\"isExpire\":false}],\"callbackId\":2}");
        assertTrue(AppHarness.await(com.cj.webapp_Start.utils.MediaManager::isPlaying));
        // Moving the clock 31 s takes the 30 s chapter past its end, so playing has stopped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!com.cj.webapp_Start.utils.MediaManager.isPlaying());
        app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.llNext).performClick();
        assertTrue(AppHarness.await(com.cj.webapp_Start.utils.MediaManager::isPlaying));
        // After the end, llNext plays the next chapter chosen, Echo.mp3, from the audio-novel
        // folder.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(new File(folder, "Echo.mp3").getPath()), played.get(played.size() - 1));
        // played to its end, play plays it again, and -15 s / +15 s move it
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.ivPlay).performClick();
        assertTrue(com.cj.webapp_Start.utils.MediaManager.isPlaying());
        // MediaManager keeps its player in a private static field named player, read here by
        // reflection to check positions.
        java.lang.reflect.Field field = com.cj.webapp_Start.utils.MediaManager.class.getDeclaredField("player");
        field.setAccessible(true);
        android.media.MediaPlayer player = (android.media.MediaPlayer) field.get(null);
        // 20 s into the replayed chapter, back 15 s lands on 5000 ms and forward 15 s from there
        // on 20,000 ms.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.ivBack15).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(5_000, player.getCurrentPosition());
        app.fragment.getNativeLayer().findViewById(io.saas.usyk7v.R.id.ivFort15).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(20_000, player.getCurrentPosition());

        // removing the audio novel leaves the novel of the same id
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")", app.call("@StorySoundDownloadManager", "removeAll", "[[\"a1\"]]"));
        assertEquals("WebAppBridge.onCallback(\"1\",[])", app.call("@StorySoundDownloadManager", "list", "[\"a1\"]"));
        assertEquals(0, com.cj.mudule_file_download.db.DbHelper.getDbManager().selector(com.cj.mudule_file_download.model.StorySoundFileDao.class).where("infoId", "=", "a1").count());
        // The audio folder is gone while the novel chapter of the same infoId keeps its 10 bytes
        // and its row.
        assertTrue(!folder.exists() && novel.length() == 10);
        assertEquals(1, com.cj.mudule_file_download.db.DbHelper.getDbManager().selector(com.cj.mudule_file_download.model.StoryFileDao.class).where("infoId", "=", "a1").count());
    }

    /** The text of the page the reader shows, once laid out. */
    private static android.widget.TextView page(androidx.viewpager2.widget.ViewPager2 pager) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // ViewPager2's first child is its RecyclerView; the holder at the current item carries the
        // page text.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        // findViewHolderForAdapterPosition answers null for a page not laid out, which is why the
        // looper runs a second first.
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(io.saas.usyk7v.R.id.tvContent);
    }

    @Test
    public void aDownloadedNovelChapterOpensInTheReaderWithItsTitleInPagesThatTurnItsPanelTellsThePageAndAChapterWithoutARowOpensWithNoPages() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 400; i++) text.append("Line ").append(i).append(" of the first chapter.\n");
        // chapter files come as the reader decodes them: a key byte, the text xor the key, one more byte
        byte[] plain = text.toString().getBytes(StandardCharsets.UTF_8);
        // Two bytes longer than the text: the key byte in front, one byte left 0 at the end.
        byte[] chapter = new byte[plain.length + 2];
        chapter[0] = 0x5a;
        for (int i = 0; i < plain.length; i++) chapter[i + 1] = (byte) (plain[i] ^ 0x5a);
        app.server.put("/book/2.txt", chapter);
        downloadChapter("@StoryDownloadManager", "/book/2.txt", "\"id\":\"c2\",\"infoId\":\"b2\",\"format\":\".txt\",\"chapterName\":\"Two\"");
        File file = new File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5("b2"), "Two.txt");
        assertTrue(AppHarness.await(() -> file.length() == chapter.length));

        // Posted without running the looper, so collect sees each script the reader sends from its
        // start.
        app.fragment.new Bridge().postMessage("{\"view\":\"r1\",\"method\":\"create\",\"type\":\"story-reader\",\"args\":[{\"infoId\":\"b2\",\"id\":\"c2\",\"type\":\"novel\",\"isExpire\":false,\"fontSize\":16,\"selectMode\":\"2\",\"width\":360,\"height\":640}],\"callbackId\":2}");
        String title = "{\"type\":\"title\",\"value\":{\"title\":\"Two\",\"infoId\":\"b2\"";
        // The title event names the chapter and its book, Two of b2.
        assertTrue(app.collect(seen -> seen.stream().anyMatch(e -> e.contains(title))).stream().anyMatch(e -> e.contains(title)));
        android.view.ViewGroup nativeView = (android.view.ViewGroup) app.fragment.getNativeLayer().getChildAt(0);
        com.cj.webapp_Start.video.storyview.CustomStoryReadView reader = (com.cj.webapp_Start.video.storyview.CustomStoryReadView) nativeView.getChildAt(0);
        assertTrue(AppHarness.await(() -> reader.getStoryAdapter().getPages().size() > 1));
        // the panel shows the font size and page-turn mode the page handed in
        assertEquals("16", ((android.widget.TextView) reader.findViewById(io.saas.usyk7v.R.id.tvFontSize)).getText().toString());
        assertEquals(android.graphics.Color.WHITE, ((android.widget.TextView) reader.findViewById(io.saas.usyk7v.R.id.item2)).getCurrentTextColor());
        // A volume-down key release turns from page 0 to page 1.
        nativeView.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        androidx.viewpager2.widget.ViewPager2 pager = reader.findViewById(io.saas.usyk7v.R.id.pageView);
        assertEquals(1, pager.getCurrentItem());
        reader.findViewById(io.saas.usyk7v.R.id.tvFontAdd).performClick();
        AppHarness.idle();
        // One press of font add takes the size from 16 to 18 and tells the page.
        assertEquals("WebAppBridge.onEvent(\"r1\",\"event\",{\"type\":\"fontSize\",\"value\":{\"fontSize\":18}})", app.lastScript());
        reader.findViewById(io.saas.usyk7v.R.id.item1).performClick();
        AppHarness.idle();
        // selectMode came in as "2"; item1 switches it to "1" and tells the page.
        assertEquals("WebAppBridge.onEvent(\"r1\",\"event\",{\"type\":\"updateSelectMode\",\"value\":{\"selectMode\":\"1\"}})", app.lastScript());
        // pages read dark on light; the night switch turns them light on dark and back
        assertEquals(0xFF222222, page(pager).getCurrentTextColor());
        reader.findViewById(io.saas.usyk7v.R.id.tvLight).performClick();
        AppHarness.idle();
        assertEquals("WebAppBridge.onEvent(\"r1\",\"event\",{\"type\":\"changeLight\",\"value\":{\"isLight\":\"false\"}})", app.lastScript());
        // Night mode shows light grey text on a black page; a second press of tvLight turns it
        // back.
        assertEquals(0xFFCCCCCC, page(pager).getCurrentTextColor());
        assertEquals(android.graphics.Color.BLACK, ((android.graphics.drawable.ColorDrawable) page(pager).getBackground()).getColor());
        reader.findViewById(io.saas.usyk7v.R.id.tvLight).performClick();
        AppHarness.idle();
        assertEquals(0xFF222222, page(pager).getCurrentTextColor());
        app.post("{\"view\":\"r1\",\"method\":\"back\",\"args\":[],\"callbackId\":4}");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // back hides the reader rather than removing it from the native layer.
        assertEquals(android.view.View.GONE, reader.getVisibility());

        app.post("{\"view\":\"r2\",\"method\":\"create\",\"type\":\"story-reader\",\"args\":[{\"infoId\":\"none\",\"id\":\"none\",\"type\":\"novel\",\"isExpire\":false,\"fontSize\":16}],\"callbackId\":3}");
        // The hidden first reader stays in the native layer, so the new reader is its second
        // child.
        assertEquals(1, app.fragment.getNativeLayer().getChildCount() - 1);
        android.view.ViewGroup empty = (android.view.ViewGroup) app.fragment.getNativeLayer().getChildAt(1);
        androidx.viewpager2.widget.ViewPager2 noPages = empty.findViewById(io.saas.usyk7v.R.id.pageView);
        // A chapter with no database row opens with no pages.
        assertEquals(0, noPages.getAdapter().getItemCount());
    }
}
