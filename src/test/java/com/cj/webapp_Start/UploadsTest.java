/*
 * Drives the app's media and upload plugins end to end under Robolectric, through a fresh
 * AppHarness per test. Each test posts a bridge message, answers any activity the plugin starts
 * with a crafted result, and then reads the script the page was last sent. Test media is made for
 * real: a PNG from a Bitmap, short clips from the machine's ffmpeg, and seeded random bytes for
 * the large upload. Uploads go to a local S3 server that the test opens and closes around them.
 * Answers to videoPlugin arrive as JSON escaped inside a script string, so most checks match
 * backslash-escaped quotes.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Picking media for an upload through videoPlugin. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
    /**
     * Rebuilt before every test and closed after it, so each test starts with its own fragment,
     * activity and script history.
     */
    private AppHarness app;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void aPickedPictureReachesThePageAsATemporaryFileWithItsSize() throws Exception {
        // The picture is written to the app cache so the picker result can point at a real file
        // whose size, 40 by 30, the answer must repeat.
        File picture = new File(app.fragment.requireContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // chooseMedia does not answer straight away; it starts a picker activity for result, which
        // the test reads back from the shadow activity.
        app.post("{\"plugin\":\"videoPlugin\",\"input\":{\"action\":\"chooseMedia\",\"maxSelect\":3},\"callbackId\":1}");
        ShadowActivity activity = shadowOf(app.controller.get());
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Handing the picker a file URI runs the plugin's result path exactly as a real pick
        // would.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The answer is produced off the main thread, so each round sleeps 50 ms of real time and
        // then lets 100 ms of main-looper time pass. After at most 100 rounds the assertions run
        // on whatever was sent last.
        for (int i = 0; i < 100 && !app.lastScript().contains("success"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        String answer = app.lastScript();
        // resourceType 1 is what this pick must report, and width 40 with height 30 must match the
        // bitmap drawn above.
        assertTrue(answer, answer.contains("\\\"resourceType\\\":1") && answer.contains("\\\"width\\\":40,\\\"height\\\":30"));
        String temp = answer.replaceAll(".*tmp:///([^\\\\]+).*", "$1");
        assertTrue(temp, new File(app.fragment.realPath("tmp:///" + temp)).isFile());
    }

    /** A short test video made by the machine's ffmpeg. */
    private File video(String name) throws Exception {
        // Two seconds gives the two whole seconds that the cover test registers frames for.
        return video(name, 2);
    }

    private File video(String name, int seconds) throws Exception {
        File file = new File(app.fragment.requireContext().getCacheDir(), name);
        // lavfi's testsrc generates a 64x48 clip at 10 frames per second for the given length. The
        // output container follows the file's extension, and ffmpeg's output goes to a .log beside
        // the file.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=64x48:rate=10", file.getPath())
                .redirectErrorStream(true).redirectOutput(new File(file.getPath() + ".log")).start();
        // A non-zero exit fails the test at once, so these tests need ffmpeg on the PATH.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    private String plugin(String input) throws Exception {
        // Most calls go to videoPlugin; the two-argument form reaches other plugins such as
        // aws.sdk and cardIOPlugin.
        return plugin(input, "videoPlugin");
    }

    private String plugin(String input, String name) throws Exception {
        // Every call uses callbackId 7. Waiting for the script that starts with onCallback("7"
        // keeps an earlier answer from being read as this one.
        app.post("{\"plugin\":\"" + name + "\",\"input\":" + input + ",\"callbackId\":7}");
        // The await result is not checked here, so a timeout shows up as a failed assertion in the
        // caller on whatever script came last.
        AppHarness.await(() -> app.lastScript() != null && app.lastScript().startsWith("WebAppBridge.onCallback(\"7\""));
        return app.lastScript();
    }

    @Test
    public void anAviIsRemuxedToMp4BeforeItsMd5AndAnMp4IsHashedAsItIs() throws Exception {
        // An AVI is remuxed before hashing: the plugin writes _cut_ plus the base name with .mp4
        // next to the source, and the md5 in the answer is that file's.
        File avi = video("clip.avi");
        String answer = plugin("{\"action\":\"md5\",\"path\":\"" + avi.getPath() + "\"}");
        File mp4 = new File(avi.getParent(), "_cut_clip.mp4");
        assertTrue(mp4.length() > 0);
        assertTrue(answer, answer.contains("\"md5\":\"" + md5(mp4) + "\""));
        File plain = video("plain.mp4");
        answer = plugin("{\"action\":\"md5\",\"path\":\"" + plain.getPath() + "\"}");
        // An MP4 is hashed unchanged, so the answer carries the md5 of the source file itself.
        assertTrue(answer, answer.contains(md5(plain)));
        // A path that does not exist is answered with success false rather than an exception.
        assertTrue(answer, plugin("{\"action\":\"md5\",\"path\":\"/no/such.avi\"}").contains("\"success\":false"));
    }

    private static String md5(File file) throws Exception {
        // The digest is taken over the whole file read into memory, which is fine for these small
        // clips.
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
        // Signum 1 reads the digest as a positive number, and %032x pads to 32 hex digits, so a
        // digest starting with 0x0f keeps its leading 0.
        return String.format("%032x", new java.math.BigInteger(1, digest));
    }

    @Test
    public void coversAreFramesOfTheVideoWrittenAsImagesAndAPreviewWithoutUrlIsRefused() throws Exception {
        File clip = video("covers.mp4");
        // The shadow retriever decodes nothing, so a 64x48 bitmap is registered at 0 and 1,000,000
        // microseconds, one per whole second of the two-second clip.
        for (int second = 0; second < 2; second++) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), second * 1_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        String answer = plugin("{\"action\":\"getCovers\",\"path\":\"" + clip.getPath() + "\",\"count\":2,\"duration\":2}");
        java.util.regex.Matcher covers = java.util.regex.Pattern.compile("tmp:///cover/[^\\\\\"]+").matcher(answer);
        int found = 0;
        while (covers.find()) {
            // Every cover must resolve to a non-empty image file on disk.
            assertTrue(covers.group(), new File(app.fragment.realPath(covers.group())).length() > 0);
            found++;
        }
        // count 2 must yield exactly two covers.
        assertEquals(answer, 2, found);
        // A preview request without a url is refused with the text "the resource not found".
        assertTrue(plugin("{\"action\":\"preview\"}").contains("the resource not found"));
    }

    @Test
    public void aVideoOverTheLongestAllowedIsTrimmedOnTheCutScreenAndTheTrimmedFileIsAnsweredAfterATooShortRangeIsRefused() throws Exception {
        File clip = video("long.mp4", 8);
        // The shadow retriever reports only what is registered, so the 8000 ms duration and a
        // first frame are added for the clip's path.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // maxDuration 3 is shorter than the 8 s clip, so after the pick the plugin opens
        // VideoCutActivity for result instead of answering.
        app.post("{\"plugin\":\"videoPlugin\",\"input\":{\"action\":\"choose\",\"maxDuration\":3},\"callbackId\":7}");
        ShadowActivity activity = shadowOf(app.controller.get());
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        activity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // Idling lets the plugin handle the pick and start the cut screen.
        AppHarness.idle();
        ShadowActivity.IntentForResult cut = activity.getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<com.cj.webapp_Start.activity.VideoCutActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.cj.webapp_Start.activity.VideoCutActivity.class, cut.intent).setup();
        // A range ending at 50 is refused: the progress dialog shown by tvComplete closes and the
        // screen stays open. The assertion message names this a 4 s range.
        screen.get().onRangeChange(null, 0, 0, 50);
        screen.get().findViewById(io.saas.usyk7v.R.id.tvComplete).performClick();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("a 4 s range is refused and its progress dialog closes", AppHarness.await(() -> !progress.isShowing()));
        // A range ending at 75 is accepted, and the same button this time trims the clip and
        // finishes the screen.
        screen.get().onRangeChange(null, 0, 0, 75);
        screen.get().findViewById(io.saas.usyk7v.R.id.tvComplete).performClick();
        // The trimmed file is named _cut_ plus the source name and sits next to it.
        File trimmed = new File(clip.getParent(), "_cut_long.mp4");
        assertTrue(AppHarness.await(() -> screen.get().isFinishing()));
        assertEquals(trimmed.getPath(), shadowOf(screen.get()).getResultIntent().getStringExtra("url"));
        // A trimmed clip must be non-empty and smaller than the 8 s source.
        assertTrue(trimmed.length() > 0 && trimmed.length() < clip.length());
        // Robolectric does not carry results between activities, so the cut screen's result is
        // handed to the launcher by hand. The plugin then answers callback 7 with resourceType 2.
        activity.receiveResult(cut.intent, Activity.RESULT_OK, shadowOf(screen.get()).getResultIntent());
        AppHarness.await(() -> app.lastScript().startsWith("WebAppBridge.onCallback(\"7\""));
        assertTrue(app.lastScript(), app.lastScript().contains("\\\"resourceType\\\":2"));
    }

    @Test
    public void twoFilesUploadToTheS3EndpointWithProgressAndCompleteEventsAndAnUnknownActionIsRefused() throws Exception {
        try (local.s3.LocalS3Server s3 = new local.s3.LocalS3Server()) {
            // host sets the credentials and the endpoint and must succeed before any upload is
            // posted.
            assertTrue(plugin("{\"action\":\"host\",\"access\":\"a\",\"secret\":\"s\",\"token\":\"t\",\"endpoint\":\"" + s3.endpoint() + "\"}", "aws.sdk").contains("\"success\":true"));
            File one = video("one.mp4");
            File two = video("two.mp4");
            // Both uploads are posted back to back without waiting for answers, so their events
            // arrive mixed and are told apart only by id.
            for (String[] upload : new String[][]{{"u1", one.getPath(), "v/one.mp4"}, {"u2", two.getPath(), "v/two.mp4"}}) {
                app.fragment.new Bridge().postMessage("{\"plugin\":\"aws.sdk\",\"input\":{\"action\":\"upload\",\"id\":\"" + upload[0]
                        + "\",\"bucket\":\"media\",\"path\":\"" + upload[1] + "\",\"key\":\"" + upload[2] + "\"},\"callbackId\":8}");
            }
            // Collects the scripts sent to the page until two complete events have been seen.
            java.util.List<String> events = app.collect(seen -> seen.stream().filter(e -> e.contains("\"event\":\"complete\"")).count() == 2);
            // Progress is reported as an event on the @app object named aws.event, not as a
            // callback.
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("WebAppBridge.onEvent(\"@app\",\"aws.event\"") && e.contains("\"event\":\"progress\"")));
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"event\":\"complete\"") && e.contains("\"id\":\"u2\"")));
            // The server stores objects under bucket/key, so each uploaded file must match the
            // bytes under media/v/... exactly.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(one.toPath()), s3.objects.get("media/v/one.mp4")));
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(two.toPath()), s3.objects.get("media/v/two.mp4")));
        }
        // Cancelling an id that was never uploaded and an unknown action are both answered with
        // success false.
        assertTrue(plugin("{\"action\":\"cancel\",\"id\":\"none\"}", "aws.sdk").contains("\"success\":false"));
        assertTrue(plugin("{\"action\":\"rename\"}", "aws.sdk").contains("\"success\":false"));
    }

    @Test
    public void aTwelveMegabyteVideoIsStoredWholeFromItsPartsAndAnUploadTheServerRefusesEndsWithItsErrorText() throws Exception {
        // The chooser type is a top-level Kotlin property, set here to CHOSEVIDE before this
        // upload.
        com.cj.webapp_Start.plugin.VideoPluginKt.setChooseType(com.cj.webapp_Start.plugin.ChooseType.CHOSEVIDE);
        File big = new File(app.fragment.requireContext().getCacheDir(), "big.mp4");
        // Twelve MiB of bytes from Random(3) are the same on every run, and the stored object is
        // compared byte for byte against them.
        byte[] bytes = new byte[12 * 1024 * 1024];
        new java.util.Random(3).nextBytes(bytes);
        java.nio.file.Files.write(big.toPath(), bytes);
        // %s takes the upload id, so the same request serves both the stored upload and the
        // failing one.
        String upload = "{\"plugin\":\"aws.sdk\",\"input\":{\"action\":\"upload\",\"id\":\"%s\",\"bucket\":\"media\",\"path\":\"" + big.getPath() + "\",\"key\":\"v/big.mp4\"},\"callbackId\":8}";
        try (local.s3.LocalS3Server s3 = new local.s3.LocalS3Server()) {
            // The host answer is not checked here; the stored object below proves the endpoint was
            // set.
            plugin("{\"action\":\"host\",\"access\":\"a\",\"secret\":\"s\",\"token\":\"t\",\"endpoint\":\"" + s3.endpoint() + "\"}", "aws.sdk");
            app.fragment.new Bridge().postMessage(String.format(upload, "big"));
            java.util.List<String> events = app.collect(seen -> seen.stream().anyMatch(e -> e.contains("\"event\":\"complete\"")));
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"event\":\"progress\"")));
            assertTrue(java.util.Arrays.equals(bytes, s3.objects.get("media/v/big.mp4")));
        }
        // the endpoint gone, the next upload fails: the page hears complete with the error's text
        app.fragment.new Bridge().postMessage(String.format(upload, "gone"));
        // Waits for an event that carries the id gone together with an error.
        java.util.List<String> events = app.collect(seen -> seen.stream().anyMatch(e -> e.contains("\"id\":\"gone\"") && e.contains("\"error\"")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains("\"event\":\"complete\"") && e.contains("\"error\":\"")));
        assertTrue(plugin("{\"action\":\"cancel\",\"id\":\"none\"}", "aws.sdk").contains("\"success\":false"));
    }

    @Test
    public void aQrCodeInAPictureChosenOnTheScanScreenReachesThePageAsBackScanData() throws Exception {
        // The text is encoded as a 200x200 QR matrix and drawn pixel by pixel, black for set bits
        // and white otherwise, then saved as a PNG for the scan screen to decode.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode("https://scan.example/x", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
        File file = new File(app.fragment.requireContext().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Camera permission is granted so CaptureActivity sets up without asking for it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Calls the platformUnity object's openScan with no arguments, which starts the scan
        // screen for result.
        app.call("platformUnity", "openScan", "[]");
        ShadowActivity launch = shadowOf(app.controller.get());
        ShadowActivity.IntentForResult scan = launch.getNextStartedActivityForResult();
        org.robolectric.android.controller.ActivityController<com.yzq.zxinglibrary.android.CaptureActivity> capture =
                org.robolectric.Robolectric.buildActivity(com.yzq.zxinglibrary.android.CaptureActivity.class, scan.intent).setup();
        // The scan screen itself starts a picture picker; answering it with the QR file makes the
        // screen decode the picture and finish.
        ShadowActivity.IntentForResult pick = shadowOf(capture.get()).getNextStartedActivityForResult();
        shadowOf(capture.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(capture.get().isFinishing());
        // The scan screen's own result code and intent are passed on to the launcher, as Android
        // would between real activities.
        launch.receiveResult(scan.intent, shadowOf(capture.get()).getResultCode(), shadowOf(capture.get()).getResultIntent());
        AppHarness.idle();
        // The decoded text reaches the page as a backScanData event of platformUnity, not as a
        // callback.
        assertEquals("WebAppBridge.onEvent(\"platformUnity\",\"backScanData\",\"https://scan.example/x\")", app.lastScript());
    }

    @Test
    public void aBankCardScanAnswersItsNumberAndPictureACancelledOneAFailureAndAnotherTypeIsRefused() throws Exception {
        app.post("{\"plugin\":\"cardIOPlugin\",\"input\":{\"action\":\"cardCode\",\"type\":\"bank\"},\"callbackId\":7}");
        ShadowActivity launch = shadowOf(app.controller.get());
        ShadowActivity.IntentForResult scan = launch.getNextStartedActivityForResult();
        // type bank must open ScannerBankActivity.
        assertEquals(com.cj.webapp_Start.activity.ScannerBankActivity.class.getName(), scan.intent.getComponent().getClassName());
        File card = new File(app.fragment.requireContext().getCacheDir(), "card.jpg");
        // Three known bytes let the length of the copy show that it was copied from this file.
        java.nio.file.Files.write(card.toPath(), new byte[]{1, 2, 3});
        // what the scanner view reports when the camera reads a card
        launch.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("data", "6222020200112233").putExtra("path", card.getPath()));
        AppHarness.idle();
        String answer = app.lastScript();
        assertTrue(answer, answer.contains("\"number\":\"6222020200112233\""));
        String copy = answer.replaceAll(".*\"(tmp:///[^\"]+)\".*", "$1");
        // The copy must have the card file's 3 bytes.
        assertEquals(3, new File(app.fragment.realPath(copy)).length());
        app.post("{\"plugin\":\"cardIOPlugin\",\"input\":{\"action\":\"cardCode\",\"type\":\"bank\"},\"callbackId\":8}");
        // A cancelled scan returns no intent. The plugin must still answer callback 8 with "scan
        // canceled".
        launch.receiveResult(launch.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppHarness.idle();
        assertTrue(app.lastScript(), app.lastScript().startsWith("WebAppBridge.onCallback(\"8\"") && app.lastScript().contains("scan canceled"));
        // Any type other than bank is refused with its name in the message.
        assertTrue(plugin("{\"action\":\"cardCode\",\"type\":\"idcard\"}", "cardIOPlugin").contains("unknown param type idcard"));
    }

    @Test
    public void theBankCardScreenShowsItsWayBackAndALabelledFlashSwitchAndBackLeavesIt() {
        // Without camera permission the screen would not set up its preview.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        com.cj.webapp_Start.activity.ScannerBankActivity screen = org.robolectric.Robolectric.buildActivity(com.cj.webapp_Start.activity.ScannerBankActivity.class).setup().get();
        // Idling runs the layout passes, so the views have a size before it is checked.
        ShadowLooper.idleMainLooper();
        android.widget.ImageView back = screen.findViewById(io.saas.usyk7v.R.id.iv_back);
        android.widget.CheckBox flash = screen.findViewById(io.saas.usyk7v.R.id.cb_flash);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0 && back.getDrawable() != null);
        assertTrue(flash.isShown() && flash.getText().length() > 0);
        // over the preview, which is dark, the word is white
        assertEquals(android.graphics.Color.BLACK, ((android.graphics.drawable.ColorDrawable) screen.findViewById(io.saas.usyk7v.R.id.sv).getBackground()).getColor());
        assertEquals(android.graphics.Color.WHITE, flash.getCurrentTextColor());
        // The back button must finish the screen.
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
