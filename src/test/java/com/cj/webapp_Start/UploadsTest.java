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

/** Picking media for an upload through videoPlugin (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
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
        File picture = new File(app.fragment.requireContext().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.post("{\"plugin\":\"videoPlugin\",\"input\":{\"action\":\"chooseMedia\",\"maxSelect\":3},\"callbackId\":1}");
        ShadowActivity activity = shadowOf(app.controller.get());
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        activity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        for (int i = 0; i < 100 && !app.lastScript().contains("success"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        String answer = app.lastScript();
        assertTrue(answer, answer.contains("\\\"resourceType\\\":1") && answer.contains("\\\"width\\\":40,\\\"height\\\":30"));
        String temp = answer.replaceAll(".*tmp:///([^\\\\]+).*", "$1");
        assertTrue(temp, new File(app.fragment.realPath("tmp:///" + temp)).isFile());
    }
}
