/*
 * Checks the web bridge's dispatch: a message names a registered object, a method, args and a
 * callbackId, and the answer comes back to the page as WebAppBridge.onCallback. Pushes that an
 * object makes on its own come back as WebAppBridge.onEvent. Host registers BackUnity, VolumeUnity
 * and ApiCryptoManager under the names that the messages use. setUp gives Host the test's own
 * instances, so a test can trigger them directly and then read the WebView's last evaluated
 * script.
 */
package com.jalvivo.mh.webapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.cj.webapp_Start.plugin.unity.ApiCryptoManager;
import com.cj.webapp_Start.plugin.unity.BackUnity;
import com.cj.webapp_Start.plugin.unity.VolumeUnity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private WebViewLaunchFragment fragment;
    private final BackUnity backUnity = new BackUnity();
    private final VolumeUnity volumeUnity = new VolumeUnity();

    /** A host fragment that registers what the app's fragment registers for these jobs. */
    public static class Host extends WebViewLaunchFragment {
        BackUnity back;
        VolumeUnity volume;

        @Override
        public void initializerUnitObject() {
            // back and volume are assigned in setUp before the fragment is committed, so these
            // registrations use the test's instances.
            registerObject(back, "backUnity");
            registerObject(volume, "volumeUnity");
            registerObject(new ApiCryptoManager(), "ApiCryptoManager");
        }
    }

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Host host = new Host();
        host.back = backUnity;
        host.volume = volumeUnity;
        // commitNow attaches the fragment at once, so its WebView exists before any test posts to
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        fragment = host;
    }

    /** Posts a message as the page does and answers what the page was sent last. */
    private String call(String message) {
        fragment.new Bridge().postMessage(message);
        // The answer is evaluated on the main looper, so it is idled before the last script is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(fragment.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void backKeyReachesThePageAndBackUnityAnswersAsWritten() {
        assertEquals("WebAppBridge.onCallback(\"1\",\"success\")",
                call("{\"object\":\"backUnity\",\"method\":\"h5CallBack\",\"args\":[true],\"callbackId\":1}"));
        // sendBack pushes the appDoBack event without any message from the page.
        backUnity.sendBack();
        assertEquals("WebAppBridge.onEvent(\"backUnity\",\"appDoBack\",true)", shadowOf(fragment.getWebView()).getLastEvaluatedJavascript());
        // destroyAppTime answers the number 0.
        assertEquals("WebAppBridge.onCallback(\"2\",0)",
                call("{\"object\":\"backUnity\",\"method\":\"destroyAppTime\",\"args\":[],\"callbackId\":2}"));
        // An unknown method is answered with null, not an error.
        assertEquals("WebAppBridge.onCallback(\"3\",null)",
                call("{\"object\":\"backUnity\",\"method\":\"noSuchMethod\",\"args\":[],\"callbackId\":3}"));
    }

    @Test
    public void volumeKeysReachThePageOnceTheyAreOpened() {
        // openVolume turns key forwarding on; only after that does volumeUp reach the page as an
        // event.
        call("{\"object\":\"volumeUnity\",\"method\":\"openVolume\",\"args\":[],\"callbackId\":1}");
        assertTrue(volumeUnity.isOpenVolume());
        volumeUnity.volumeUp();
        assertEquals("WebAppBridge.onEvent(\"volumeUnity\",\"volumeUp\",null)", shadowOf(fragment.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void apiCryptoManagerRoundTripsAPayloadAndRefusesUnknownKeys() {
        // The payload is passed as a JSON string together with the key name k1, and the answer is
        // an object.
        String encrypted = call("{\"object\":\"ApiCryptoManager\",\"method\":\"encrypt\",\"args\":[\"{\\\"user\\\":\\\"ana\\\"}\",\"k1\"],\"callbackId\":1}");
        assertTrue(encrypted, encrypted.startsWith("WebAppBridge.onCallback(\"1\",{"));
        // Strips the onCallback("1", prefix and the closing parenthesis, so that only the object
        // remains to parse.
        Map<String, Object> sealed = new Gson().fromJson(encrypted.substring("WebAppBridge.onCallback(\"1\",".length(), encrypted.length() - 1), Map.class);
        String data = (String) sealed.get("data");
        assertEquals("WebAppBridge.onCallback(\"2\",{\"user\":\"ana\"})",
                call("{\"object\":\"ApiCryptoManager\",\"method\":\"decrypt\",\"args\":[" + new Gson().toJson(data) + ",\"k1\"],\"callbackId\":2}"));
        // Empty data, or data sealed under k1 but opened with another key name, is answered with
        // an empty string.
        assertEquals("WebAppBridge.onCallback(\"3\",\"\")",
                call("{\"object\":\"ApiCryptoManager\",\"method\":\"decrypt\",\"args\":[\"\",\"k1\"],\"callbackId\":3}"));
        assertEquals("WebAppBridge.onCallback(\"4\",\"\")",
                call("{\"object\":\"ApiCryptoManager\",\"method\":\"decrypt\",\"args\":[" + new Gson().toJson(data) + ",\"other\"],\"callbackId\":4}"));
    }
}
