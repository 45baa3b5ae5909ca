/*
 * Robolectric tests that run the app's download engines against a LocalHttpServer and check the
 * bytes that end up on disk or come back through the local proxy. Each test puts the content it
 * needs on the server, starts a proxy fetch, an M3U8 task, a preload or a story download, and then
 * polls until a callback or file shows the outcome. A fresh server and granted storage permissions
 * come from setUp, and tearDown closes the server. M3U8 tests share servePlaylist to build the
 * playlist and segments, Recorder to collect listener callbacks, and download to wait for a given
 * task state.
 */
package com.cj.module_video_download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.cj.module_video_download.download.M3U8DloaderTask;
import com.cj.module_video_download.download.M3U8ParallelDloader;
import com.cj.module_video_download.download.VideoCacheUtilsKt;
import com.cj.module_video_download.download.api.M3U8DloadListener;
import com.cj.module_video_download.download.api.M3U8DloadListenerBunch;
import com.cj.module_video_download.download.data.CustomDownloadData;
import com.cj.module_video_download.download.data.DloadTaskInfo;
import com.cj.module_base.util.FileUtil;
import com.danikula.videocache.proxy.ProxyCacheDefaultManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class EnginesTest {
    private LocalHttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        app = RuntimeEnvironment.getApplication();
        // The downloaders write to external storage, so both storage permissions are granted
        // before any engine runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Activity.class).setup();
        // a device with its storage mounted and 8 GB free
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Two million free and available blocks out of four million are registered for both the
        // external storage and the data directory. A free-space check then sees the same room
        // whichever of the two it asks about.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000);
        // Android creates the app's providers at start; Robolectric on first use
        app.getContentResolver().getType(android.net.Uri.parse("content://io.saas.usyk7v.com.liulishuo.okdownload"));
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so closing it here keeps a port or handler
        // from carrying over into the next test.
        server.close();
    }

    /**
     * A seeded Random gives the same bytes for the same seed. For example, bytes(40_000, 10) is
     * identical on every run, so expected data can be rebuilt rather than stored.
     */
    private static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    /**
     * Reads the whole response body into memory and returns it, closing the stream even when the
     * read fails.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void proxiedVideoArrivesWholeAndComesFromTheCacheTheSecondTime() throws Exception {
        byte[] movie = bytes(300_000, 1);
        server.put("/movie.mp4", movie);
        String proxyUrl = ProxyCacheDefaultManager.getInstance().getProxyUrl(app, server.url("/movie.mp4"));
        assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));
        assertArrayEquals(movie, fetch(proxyUrl));
        // The second fetch of the same proxy URL must return the same 300,000 bytes.
        assertArrayEquals(movie, fetch(proxyUrl));
        // One hit on the server after two full fetches shows that the second fetch was served from
        // the proxy's cache.
        assertEquals(1, server.hits("/movie.mp4"));
    }

    /** Serves a playlist of three segments under dir, AES-128 encrypted when key is given. */
    private byte[][] servePlaylist(String dir, byte[] key, boolean missingSegment) throws Exception {
        // The playlist text is built up as segments are added and is served only after
        // #EXT-X-ENDLIST is appended.
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n");
        if (key != null) {
            server.put(dir + "key.key", key);
            // The key URI is relative ("key.key"), so the downloader must resolve it against the
            // playlist's own directory.
            m3u8.append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.key\",IV=0x00000000000000000000000000000000\n");
        }
        byte[][] segments = new byte[3][];
        for (int i = 0; i < 3; i++) {
            // Lengths 40,000, 40,001 and 40,002 with seeds 10, 11 and 12 give each segment
            // distinct content. With AES/CBC/PKCS5Padding all three grow to 40,016 bytes, because
            // 40,000 gets a full 16-byte padding block.
            segments[i] = bytes(40_000 + i, 10 + i);
            byte[] body = segments[i];
            if (key != null) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = new byte[16];
                // Each segment gets its own IV, whose last byte is the segment index.
                iv[15] = (byte) i;
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                body = cipher.doFinal(body);
                // segments[i] is replaced by the encrypted body, so callers compare the files on
                // disk with the bytes as served, not with the plaintext.
                segments[i] = body;
            }
            // When missingSegment is set, seg1.ts is listed in the playlist but never put on the
            // server.
            if (!(missingSegment && i == 1)) server.put(dir + "seg" + i + ".ts", body);
            m3u8.append("#EXTINF:4.0,\nseg").append(i).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        server.put(dir + "index.m3u8", m3u8.toString().getBytes(StandardCharsets.UTF_8));
        return segments;
    }

    /**
     * The lists are CopyOnWriteArrayList because the test thread polls them while the download
     * engine may add to them from its own threads.
     */
    private static class Recorder implements M3U8DloadListener {
        final List<Integer> states = new CopyOnWriteArrayList<>();
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        final List<Long> sizes = new CopyOnWriteArrayList<>();

        @Override
        public void taskState(DloadTaskInfo info, int taskState) {
            states.add(taskState);
        }

        @Override
        public void progress(DloadTaskInfo info, int percent) {
            progress.add(percent);
        }

        @Override
        public void dloadFileSize(DloadTaskInfo info, long fileSize) {
            sizes.add(fileSize);
        }
    }

    /**
     * Holds the value addTask returned for the latest download. It is used only to enrich
     * assertion messages.
     */
    private int addState;

    private M3U8DloaderTask download(String url, Recorder recorder, int until) throws Exception {
        M3U8DloaderTask task = M3U8DloaderTask.toBuilder(url).setMovieInfo(new CustomDownloadData())
                .setM3U8DloadListener(new M3U8DloadListenerBunch.Builder().append(recorder).build()).builder();
        // The task is handed to the shared parallel downloader, which runs it from here on.
        addState = M3U8ParallelDloader.with().addTask(task);
        long end = System.currentTimeMillis() + 30_000;
        // Polls until the recorder has seen the until state or 30 seconds pass. Idling the main
        // looper lets callbacks posted to the main thread run. On timeout the task is still
        // returned, and the caller's assertion reports the states it did see.
        while (System.currentTimeMillis() < end && !recorder.states.contains(until)) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return task;
    }

    @Test
    public void m3u8PlaylistsDownloadEverySegmentPlainAndEncrypted() throws Exception {
        // Two passes over the same checks: first with no key, then with a 16-byte ASCII key, the
        // length AES-128 needs.
        for (byte[] key : new byte[][]{null, "0123456789abcdef".getBytes(StandardCharsets.US_ASCII)}) {
            String dir = key == null ? "/vod/plain.mp4/" : "/vod/aes.mp4/"; // the CDN layout the app names its folders by
            byte[][] segments = servePlaylist(dir, key, false);
            Recorder recorder = new Recorder();
            M3U8DloaderTask task = download(server.url(dir + "index.m3u8"), recorder, 7);
            // The message carries the add result and the free space, so a task that never reaches
            // state 7 shows why.
            assertTrue(dir + " add " + addState + " free " + com.common.use.util.SDCardUtils.getSDAvailableSize() + " states " + recorder.states, recorder.states.contains(7));
            assertTrue(dir + " progress " + recorder.progress + " sizes " + recorder.sizes, !recorder.progress.isEmpty() && !recorder.sizes.isEmpty());
            // The task's movie path is the folder the downloader chose for this playlist. Segments
            // and the key are looked up there by the names used in the playlist.
            File movieDir = new File(task.getmDloadTaskInfo().getMoviePath());
            for (int i = 0; i < 3; i++) {
                assertArrayEquals(segments[i], Files.readAllBytes(new File(movieDir, "seg" + i + ".ts").toPath()));
            }
            // In the encrypted pass, the key file must also be saved byte for byte beside the
            // segments.
            if (key != null) assertArrayEquals(key, Files.readAllBytes(new File(movieDir, "key.key").toPath()));
        }
        // the key is fetched by its URI alone, the attributes after it left out
        assertTrue(server.hits.keySet().toString(), server.hits.keySet().stream().noneMatch(path -> path.contains("IV=")));
        // playlists outside that layout have folders of their own too
        assertNotEquals(FileUtil.getVideoSecretFilePathByUrl(server.url("/hls/one/index.m3u8")), FileUtil.getVideoSecretFilePathByUrl(server.url("/hls/two/index.m3u8")));
    }

    @Test
    public void aPreloadCallsBackOnceTheKeyIsOnDiskAndTakesARotatedKeyOfTheSameSize() throws Exception {
        // Both passes use the same folder, so in the second pass key.key already holds the first
        // key until the preload overwrites it.
        File dir = new File(app.getCacheDir(), "preload");
        dir.mkdirs();
        File keyFile = new File(dir, "key.key");
        for (String key : new String[]{"0123456789abcdef", "fedcba9876543210"}) {
            // Serving the playlist again replaces the previous pass's playlist, segments and key
            // at the same paths.
            servePlaylist("/vod/rotated.mp4/", key.getBytes(StandardCharsets.US_ASCII), false);
            server.hold("/vod/rotated.mp4/key.key");
            // The hit count is taken after the hold, so the wait below ends only when this pass's
            // key request arrives.
            int keyHits = server.hits("/vod/rotated.mp4/key.key");
            java.util.concurrent.CompletableFuture<String> atCallBack = new java.util.concurrent.CompletableFuture<>();
            VideoCacheUtilsKt.preloadVideo(app, server.url("/vod/rotated.mp4/index.m3u8"), dir, () -> {
                // The callback records what key.key holds at the moment it runs, or an empty
                // string if the file does not exist yet.
                atCallBack.complete(keyFile.isFile() ? new String(kotlin.io.FilesKt.readBytes(keyFile), StandardCharsets.US_ASCII) : "");
                return kotlin.Unit.INSTANCE;
            });
            // Waits up to 500 × 20 ms, or 10 seconds, for the key request to reach the server.
            for (int i = 0; i < 500 && server.hits("/vod/rotated.mp4/key.key") == keyHits; i++) Thread.sleep(20);
            Thread.sleep(300);
            server.release("/vod/rotated.mp4/key.key");
            // Each pass must see its own key at callback time. In the second pass that proves the
            // same-size rotated key replaced the old file before the callback ran.
            assertEquals(key, atCallBack.get(20, java.util.concurrent.TimeUnit.SECONDS));
        }
    }

    @Test
    public void aMissingSegmentEndsInTheInterruptedState() throws Exception {
        // seg1.ts is missing, so the task cannot finish every segment.
        servePlaylist("/vod/broken.mp4/", null, true);
        Recorder recorder = new Recorder();
        download(server.url("/vod/broken.mp4/index.m3u8"), recorder, 12);
        assertTrue("states " + recorder.states, recorder.states.contains(12));
        // State 7, which the successful downloads end in, must not appear alongside state 12.
        assertTrue("states " + recorder.states, !recorder.states.contains(7));
    }

    @Test
    public void aSegmentThatFailsOnceIsFetchedOnTheRetryPass() throws Exception {
        // The playlist starts without seg1.ts, and the recorder below adds it later.
        byte[][] segments = servePlaylist("/vod/flaky.mp4/", null, true);
        Recorder recorder = new Recorder() {
            @Override
            public void taskState(DloadTaskInfo info, int taskState) {
                // the segment is served from the moment the retry pass begins
                if (taskState == 3 && states.contains(3)) server.put("/vod/flaky.mp4/seg1.ts", segments[1]);
                // The check runs before super records the state. The first 3 therefore finds no
                // earlier 3 and does nothing, and only the second 3 puts the segment on the
                // server.
                super.taskState(info, taskState);
            }
        };
        M3U8DloaderTask task = download(server.url("/vod/flaky.mp4/index.m3u8"), recorder, 7);
        assertTrue("states " + recorder.states, recorder.states.contains(7));
        // seg1.ts on disk must match the bytes served from the second pass on.
        assertArrayEquals(segments[1], Files.readAllBytes(new File(task.getmDloadTaskInfo().getMoviePath(), "seg1.ts").toPath()));
    }

    @Test
    public void aStoryChapterIsDownloadedAndItsRowIsInTheDatabase() throws Exception {
        byte[] chapter = "Chapter one. It was a quiet morning.".getBytes(StandardCharsets.UTF_8);
        server.put("/book/1.txt", chapter);
        com.cj.mudule_file_download.model.StoryFileDao dao = new com.cj.mudule_file_download.model.StoryFileDao();
        dao.setId("1");
        dao.setInfoId("book-7");
        dao.setUrl(server.url("/book/1.txt"));
        dao.setFileName("1.txt");
        org.xutils.DbManager db = com.cj.mudule_file_download.db.DbHelper.getDbManager();
        // The row is saved before the download so the task works from a stored StoryFileDao.
        db.saveOrUpdate(dao);

        List<com.liulishuo.okdownload.core.cause.EndCause> ends = new CopyOnWriteArrayList<>();
        com.cj.mudule_file_download.StoryFileDownloadTask task = new com.cj.mudule_file_download.StoryFileDownloadTask(dao);
        task.download(new com.cj.mudule_file_download.FileDownloadListener() {
            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask t, com.liulishuo.okdownload.core.cause.EndCause cause,
                                Exception realCause, com.liulishuo.okdownload.SpeedCalculator taskSpeed) {
                ends.add(cause);
            }
        });
        task.start();
        long end = System.currentTimeMillis() + 20_000;
        // Polls up to 20 seconds for the first end cause, idling the main looper so callbacks
        // posted there can run.
        while (ends.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Exactly one end cause, COMPLETED, is allowed, so a second end or an error cause fails
        // the test.
        assertEquals(List.of(com.liulishuo.okdownload.core.cause.EndCause.COMPLETED), ends);
        // The file is expected under the story cache path, in a folder named by the MD5 of the
        // infoId, with the dao's file name.
        File file = new File(com.cj.module_base.base.WebCons.STORY_CACHE_FILE_PATH + File.separator
                + org.xutils.common.util.MD5.md5("book-7"), "1.txt");
        assertArrayEquals(chapter, Files.readAllBytes(file.toPath()));
        List<com.cj.mudule_file_download.model.StoryFileDao> rows = db.selector(com.cj.mudule_file_download.model.StoryFileDao.class)
                .where("infoId", "=", "book-7").findAll();
        // One row for book-7 after the download shows the row was updated in place, not
        // duplicated.
        assertEquals(1, rows.size());
        assertEquals(server.url("/book/1.txt"), rows.get(0).getUrl());
    }
}
