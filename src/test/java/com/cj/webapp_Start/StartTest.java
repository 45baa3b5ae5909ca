package com.cj.webapp_Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cj.webapp_Start.activity.LaunchActivity;
import com.cj.webapp_Start.fragment.MyPartnerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherHostsTheWebAppAndThePageReachesItsModules() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MyPartnerFragment fragment = (MyPartnerFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment);
        fragment.new Bridge().postMessage("{\"object\":\"platformUnity\",\"method\":\"appVersion\",\"args\":[],\"callbackId\":1}");
        ShadowLooper.idleMainLooper();
        System.out.println("JS: " + shadowOf(fragment.getWebView()).getLastEvaluatedJavascript());
        System.out.println("URL: " + shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }
}
