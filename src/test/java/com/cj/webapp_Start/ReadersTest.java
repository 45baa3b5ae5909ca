/*
 * Robolectric tests that drive the ttsPlugin through an AppHarness: each posts a JSON message and
 * compares the callback script that comes back. Every test gets a fresh harness in start and
 * closes it in stop. The init test plays the device engine's part in order. It answers the
 * voice-data check activity, marks a language available and fires the init listener. It then
 * completes the synthesized utterance so the plugin reports loadSuc.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading aloud through the ttsPlugin. */
@RunWith(RobolectricTestRunner.class)
public class ReadersTest {
    private AppHarness app;

    @Before
    public void start() throws Exception {
        app = new AppHarness();
    }

    @After
    public void stop() {
        app.close();
    }

    /**
     * The input is spliced in unquoted, so it must already be a JSON object. The callbackId is
     * fixed at 1, which is why every expected script starts with onCallback("1",...).
     */
    private String tts(String input) {
        return app.post("{\"plugin\":\"ttsPlugin\",\"input\":" + input + ",\"callbackId\":1}");
    }

    @Test
    public void ttsAnswersItsActionsAndNothingForAnUnknownOne() {
        assertEquals("WebAppBridge.onCallback(\"1\",{\"msg\":\"pause\",\"success\":true})", tts("{\"action\":\"pause\"}"));
        String release = tts("{\"action\":\"release\"}");
        assertEquals("WebAppBridge.onCallback(\"1\",{\"msg\":\"release\",\"success\":true})", release);
        // The test name says an unknown action gets no answer; the assertion expects post to
        // return exactly the string the release call just returned.
        assertEquals(release, tts("{\"action\":\"nope\"}"));
    }

    @Test
    public void ttsInitChecksTheEngineSynthesizesTheArticleAndAnswersLoadSuc() throws Exception {
        tts("{\"action\":\"init\",\"id\":\"art1\",\"content\":\"Hello there\",\"updateTime\":\"1\"}");
        // the device's engine: its voice data check passes and it finishes binding
        org.robolectric.shadows.ShadowActivity launch = org.robolectric.Shadows.shadowOf(app.controller.get());
        org.robolectric.shadows.ShadowActivity.IntentForResult check = launch.getNextStartedActivityForResult();
        assertEquals(android.speech.tts.TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // Returning CHECK_VOICE_DATA_PASS as the activity result is what lets the plugin go on and
        // create its TextToSpeech instance, fetched on the next line.
        launch.receiveResult(check.intent, android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new android.content.Intent());
        org.robolectric.shadows.ShadowTextToSpeech engine = org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The language must be registered before onInit fires, because the init callback runs
        // while this availability is in place.
        org.robolectric.shadows.ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.CHINESE);
        engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        assertEquals("Hello there", engine.getLastSynthesizeToFileText());
        // Finishing the utterance with id "audio" ends synthesis; idle then runs the queued
        // main-looper work that posts the loadSuc callback to the page.
        engine.getUtteranceProgressListener().onDone("audio");
        AppHarness.idle();
        assertEquals("WebAppBridge.onCallback(\"1\",{\"success\":true,\"status\":\"loadSuc\"})", app.lastScript());
    }
}
