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

/** Downloads the page starts through the download managers, from a server on 127.0.0.1 (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000);
        RuntimeEnvironment.getApplication().getContentResolver().getType(android.net.Uri.parse("content://io.saas.usyk7v.com.liulishuo.okdownload"));
        // Robolectric binds no service: hand FileDownloader its download service's binder, as Android would
        android.app.Application application = RuntimeEnvironment.getApplication();
        Class<?> serviceClass = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent bind = new android.content.Intent(application, serviceClass);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, new android.content.ComponentName(application, serviceClass),
                org.robolectric.Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create().get().onBind(bind));
        app = new AppHarness();
    }

    @After
    public void stop() {
        app.close();
    }

    private static String unityName(String answer) {
        Matcher matcher = Pattern.compile("\"__unity\":\"([^\"]+)\"").matcher(answer);
        assertTrue(answer, matcher.find());
        return matcher.group(1);
    }

    @Test
    public void aVideoDownloadFetchesEverySegmentAndReportsProgressOne() throws Exception {
        assertEquals("WebAppBridge.onCallback(\"1\",{})", app.call("@VideoDownloadManager", "download", "[\"\"]"));
        app.server.put("/vod/a.mp4/index.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        app.server.put("/vod/a.mp4/seg0.ts", new byte[20_000]);
        app.server.put("/vod/a.mp4/seg1.ts", new byte[30_000]);
        app.call("@VideoDownloadManager", "download", "[\"" + app.server.url("/vod/a.mp4/index.m3u8") + "\",{\"episodeId\":\"e1\"}]");
        String list = app.call("@VideoDownloadManager", "list", "[1]");
        // an item's state event may come in after the answer; ask again until the answer is last
        for (int i = 0; i < 20 && !list.contains("__unity"); i++) list = app.call("@VideoDownloadManager", "list", "[1]");
        String item = unityName(list);
        assertTrue(AppHarness.await(() -> app.call(item, "getProgress", "[]").equals("WebAppBridge.onCallback(\"1\",1.0)")));
        assertTrue(app.server.hits("/vod/a.mp4/seg1.ts") > 0);
    }

    @Test
    public void aNovelChapterIsSavedUnderItsBook() throws Exception {
        assertEquals("WebAppBridge.onCallback(\"1\",{})", app.call("@StoryDownloadManager", "download", "[\"ftp://x\"]"));
        byte[] chapter = "Chapter one text".getBytes(StandardCharsets.UTF_8);
        app.server.put("/book/1.txt", chapter);
        String item = unityName(app.call("@StoryDownloadManager", "download", "[\"" + app.server.url("/book/1.txt") + "\",{\"id\":\"c1\",\"infoId\":\"b1\",\"format\":\".txt\","
                + "\"chapterName\":\"One\",\"size\":1,\"downloadTime\":0,\"imgADdr\":\"\",\"chapterOrder\":1,\"cornId\":0}]"));
        app.call(item, "resume", "[]");
        File file = new File(WebCons.STORY_CACHE_FILE_PATH + File.separator + MD5.md5("b1"), "One.txt");
        assertTrue(AppHarness.await(() -> file.length() == chapter.length));
        assertArrayEquals(chapter, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aComicChapterSavesEachPictureAndItsRowAndAnswersItsHorizontalCover() throws Exception {
        app.server.put("/comic/00001.png", new byte[1_000]);
        app.server.put("/comic/00002.png", new byte[2_000]);
        app.server.put("/comic/cover.jpg", new byte[300]);
        app.server.put("/comic/wide.jpg", new byte[400]);
        String item = unityName(app.call("@CartoonDownloadManager", "download", "[[\"" + app.server.url("/comic/00001.png") + "\",\"" + app.server.url("/comic/00002.png")
                + "\"],{\"id\":\"p1\",\"infoId\":\"k1\",\"format\":\".png\",\"chapterName\":\"First\",\"size\":1,\"downloadTime\":0,\"imgADdr\":\""
                + app.server.url("/comic/cover.jpg") + "\",\"horizontal\":\"" + app.server.url("/comic/wide.jpg") + "\",\"chapterOrder\":1,\"cornId\":0}]"));
        app.call(item, "resume", "[]");
        File chapter = new File(WebCons.CARTOON_CACHE_FILE_PATH + File.separator + MD5.md5("k1"), "First");
        assertTrue(AppHarness.await(() -> new File(chapter, "00001.png").length() == 1_000 && new File(chapter, "00002.png").length() == 2_000));
        assertEquals(1, com.cj.mudule_file_download.db.DbHelper.getDbManager().selector(com.cj.mudule_file_download.model.CartoonFileDao.class).where("infoId", "=", "k1").count());
        File wide = new File(chapter.getParentFile(), "k1_horizontal.jpg");
        assertTrue(AppHarness.await(() -> wide.length() == 400));
        String cover = app.call(item, "getHorizontalImgADdr", "[0]");
        assertTrue(cover, cover.contains("k1_horizontal.jpg"));
    }

    @Test
    public void anAudioNovelChapterDownloadsThroughItsManager() throws Exception {
        byte[] sound = new byte[5_000];
        app.server.put("/sound/1.mp3", sound);
        String item = unityName(app.call("@StorySoundDownloadManager", "download", "[\"" + app.server.url("/sound/1.mp3") + "\",{\"id\":\"s1\",\"infoId\":\"a1\",\"format\":\".mp3\","
                + "\"chapterName\":\"Voice\",\"size\":1,\"downloadTime\":0,\"imgADdr\":\"\",\"chapterOrder\":1,\"cornId\":0}]"));
        app.call(item, "resume", "[]");
        File file = new File(WebCons.STORY_SOUND_CACHE_FILE_PATH + File.separator + MD5.md5("a1"), "Voice.mp3");
        assertTrue(AppHarness.await(() -> file.length() == sound.length));
    }
}
