package io.saas.usyk7v;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeneratedResourcesTest {

    @Test
    public void everyRClassSharesTheAppsIdsAndResolvesUnderRobolectric() {
        assertEquals(R.string.app_name, com.cj.webappStart.R.string.app_name);
        assertEquals(R.string.app_name, com.xyz.informercial.R.string.app_name);
        assertEquals(R.style.AppTheme, com.cj.module_base.R.style.AppTheme);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("WebApp", context.getString(com.jalvivo.mh.webapp_extensions.R.string.app_name));
    }
}
