/*
 * Robolectric tests that drive the web-app host through AppHarness. Each test gets a fresh harness
 * in start and closes it in stop. Most tests call a bridge method by module and method name with a
 * JSON argument array and check the JavaScript reply. Others send key events to the activity, idle
 * the main looper and read the last script the host evaluated. The first test waits for the
 * bundled page to be unpacked before loading it, and the image-pool test relies on garbage
 * collection clearing a weak reference.
 */
package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The README's start: the app boots, unpacks the bundled page and answers it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Created anew before each test by start and closed after it by stop.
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
    public void bootsUnpacksTheBundledPageAndShowsIt() throws Exception {
        // The page is unpacked asynchronously, so this polls up to 50 times at 100 ms, about 5 s,
        // and stops as soon as app/index.html is a file; if it never appears, the assert below
        // fails.
        for (int i = 0; i < 50 && !new File(app.fragment.requireContext().getFilesDir(), "app/index.html").isFile(); i++) Thread.sleep(100);
        File index = new File(app.fragment.requireContext().getFilesDir(), "app/index.html");
        assertTrue(index.isFile());
        app.fragment.loadApp();
        assertEquals("file://" + index.getAbsolutePath(), shadowOf(app.fragment.getWebView()).getLastLoadedUrl());
        // Diagnostic output only: the loaded URL and the visible view tree of the activity's
        // window; nothing here is asserted.
        System.out.println("On screen: " + shadowOf(app.fragment.getWebView()).getLastLoadedUrl());
        print(app.controller.get().getWindow().getDecorView(), "  ");
        // The reply wraps the answer in WebAppBridge.onCallback together with the call's id, here
        // "1".
        assertEquals("WebAppBridge.onCallback(\"1\",\"0.0.7\")", app.call("platformUnity", "appVersion", "[]"));
    }

    @Test
    public void anImageViewLeftBehindIsNotKeptByTheImagePool() throws Exception {
        // Only a WeakReference holds the new view, so it can be cleared once nothing else keeps
        // it; gc is called up to 50 times, 20 ms apart, because a single call is not guaranteed to
        // collect.
        java.lang.ref.WeakReference<View> view = new java.lang.ref.WeakReference<>(new com.cj.webapp_Start.video.view.CustomImageView(app.controller.get()));
        for (int i = 0; i < 50 && view.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertEquals(null, view.get());
    }

    /**
     * Prints depth-first, indenting two more spaces per level and adding a TextView's text in
     * quotes; a view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void toastAnswersMessageAndCodeAndARepeatWithin800MsStaysSilent() {
        // Message and code are joined by a newline in both the callback answer and the toast; the
        // doubled backslash in the Java literal is the escape inside the JS string.
        assertEquals("WebAppBridge.onCallback(\"1\",\"Failed\\n500\")", app.call("ToastUnity", "showToast", "[{\"msg\":\"Failed\",\"code\":\"500\"}]"));
        assertEquals("Failed\n500", ShadowToast.getTextOfLatestToast());
        // The reset clears the toast record, so the count below sees only the second call, which
        // follows at once, well within 800 ms, and shows nothing even with a different message.
        ShadowToast.reset();
        app.call("ToastUnity", "showToast", "[{\"msg\":\"Again\"}]");
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backKeyReachesThePageAsAppDoBack() {
        // The page first registers for back through h5CallBack with true; the key press is then
        // delivered as an appDoBack event after the main looper is idled.
        app.call("backUnity", "h5CallBack", "[true]");
        app.controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals("WebAppBridge.onEvent(\"backUnity\",\"appDoBack\",true)", app.lastScript());
    }

    @Test
    public void volumeKeyReachesThePageOnceOpened() {
        app.controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        ShadowLooper.idleMainLooper();
        // Before openVolume a volume-up press must not produce a volumeUp event; lastScript may
        // still be null here.
        assertTrue(app.lastScript() == null || !app.lastScript().contains("volumeUp"));
        app.call("volumeUnity", "openVolume", "[]");
        app.controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        ShadowLooper.idleMainLooper();
        assertEquals("WebAppBridge.onEvent(\"volumeUnity\",\"volumeUp\",null)", app.lastScript());
    }
}
