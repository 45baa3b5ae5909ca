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
}
