/*
 * Exercises the SDK's floating window through its static utility: initFloatWindow, then
 * insertFloating adds the view's root to the WindowManager only when overlays may be drawn.
 * updateLocation moves it and destroyFloatWindow removes it. ShadowSettings sets the overlay
 * permission for each test.
 */
package com.jalvivo.mh.webapp_extensions.views.floating_in_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The SDK's floating window: shows a view, moves it and hides it. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    @Test
    public void theWindowShowsAnInsertedViewMovesItAndHidesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        // initFloatWindow is called before insertFloating, with null and a callback that does
        // nothing.
        FloatWindowUtils_in_sdk.initFloatWindow(null, v -> { });
        View player = new View(RuntimeEnvironment.getApplication());
        assertTrue(FloatWindowUtils_in_sdk.insertFloating(player));
        assertTrue(FloatWindowUtils_in_sdk.isShowing());
        ShadowLooper.idleMainLooper();
        // The inserted view's root is the window added to the WindowManager, so it carries that
        // window's layout params.
        View window = player.getRootView();
        assertTrue(window.isAttachedToWindow());
        // updateLocation writes x and y into the window's params.
        FloatWindowUtils_in_sdk.updateLocation(40, 60);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(60, params.y);
        FloatWindowUtils_in_sdk.destroyFloatWindow();
        ShadowLooper.idleMainLooper();
        assertFalse(window.isAttachedToWindow());
        assertFalse(FloatWindowUtils_in_sdk.isShowing());
    }

    @Test
    public void withoutTheOverlayPermissionNothingShows() {
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays denied, the insert leaves the view unattached and isShowing false.
        FloatWindowUtils_in_sdk.initFloatWindow(null, v -> { });
        View player = new View(RuntimeEnvironment.getApplication());
        FloatWindowUtils_in_sdk.insertFloating(player);
        assertFalse(FloatWindowUtils_in_sdk.isShowing());
        assertFalse(player.isAttachedToWindow());
    }
}
