/*
 * Checks the base module's helpers under Robolectric, one family per test: the ZSpUtils and
 * SharedPreferencesUtil stores, the AES and RSA helpers, GsonUtil parsing into maps and ApiModel
 * beans, and LiveDataBus delivery to lifecycle observers. Each test drives the real code on
 * Robolectric's Android runtime, so preferences, the main looper and the activity lifecycle behave
 * as on a device. The assertions pin behaviour that callers rely on, such as fallbacks for
 * mismatched types, null on a failed decryption and sticky redelivery.
 */
package com.cj.module_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.cj.module_base.bean.ApiModel;
import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.LiveDataBus;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.module_base.util.ZSpUtils;
import com.cj.module_base.util.encryption.AESUtils;
import com.cj.module_base.util.encryption.AESUtilsExt;
import com.cj.module_base.util.encryption.RSAUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void storesKeepAndReturnValues() {
        ZSpUtils.INSTANCE.put("count", 3);
        ZSpUtils.INSTANCE.put("ratio", 1.5);
        ZSpUtils.INSTANCE.put("name", "");
        assertEquals(3, ZSpUtils.INSTANCE.getInt("count"));
        assertEquals(1.5, ZSpUtils.INSTANCE.getDouble("ratio"), 0);
        assertEquals("", ZSpUtils.INSTANCE.getString("name", "fallback"));
        // The value stored under name is a string, so reading it as an int must give -1 rather
        // than throw.
        assertEquals(-1, ZSpUtils.INSTANCE.getInt("name"));
        ZSpUtils.INSTANCE.remove("count");
        assertFalse(ZSpUtils.INSTANCE.contains("count"));

        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveAppId(app, "default");
        // Saving the id "default" reads back as "", while any other id such as app-7 comes back
        // unchanged.
        assertEquals("", SharedPreferencesUtil.getAppId(app));
        SharedPreferencesUtil.saveAppId(app, "app-7");
        assertEquals("app-7", SharedPreferencesUtil.getAppId(app));
    }

    @Test
    public void aesAndRsaHelpersRoundTrip() throws Exception {
        String payload = "{\"user\":\"ana\",\"n\":42}";
        String key = AESUtils.getBase64Key();
        assertEquals(payload, AESUtils.decrypt(AESUtils.encrypt(payload, key), key));
        String extKey = "0123456789abcdef";
        assertEquals(payload, AESUtilsExt.decryptBase64(AESUtilsExt.encryptToBase64(payload, extKey), extKey));
        // Decrypting with a different key yields null instead of throwing.
        assertNull(AESUtilsExt.decryptBase64(AESUtilsExt.encryptToBase64(payload, extKey), "fedcba9876543210"));

        Map<String, String> keys = RSAUtil.genKeyPair();
        String secret = RSAUtil.publicEncrypt(payload, keys.get(RSAUtil.PUBLIC_KEY));
        assertEquals(payload, RSAUtil.privateDecrypt(secret, keys.get(RSAUtil.PRIVATE_KEY)));
        String sign = RSAUtil.sign(payload, keys.get(RSAUtil.PRIVATE_KEY));
        assertTrue(RSAUtil.verify(payload, keys.get(RSAUtil.PUBLIC_KEY), sign));
        // Changing the payload by one character must make the same signature fail.
        assertFalse(RSAUtil.verify(payload + "!", keys.get(RSAUtil.PUBLIC_KEY), sign));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gsonUtilGivesTheMapsAndBeansItsCallersRead() {
        Map<String, Object> map = GsonUtil.jsonToMap("{\"action\":\"init\",\"id\":7,\"list\":[{\"a\":1}]}");
        assertEquals("init", map.get("action"));
        // Gson reads every JSON number inside a Map<String, Object> as a Double, so 7 arrives as
        // 7.0 and 1 as 1.0.
        assertEquals(7, ((Double) map.get("id")).intValue());
        assertEquals(1.0, ((Map<String, Object>) ((List<Object>) map.get("list")).get(0)).get("a"));

        ApiModel<String> ok = GsonUtil.jsonToBean("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":\"x\"}", ApiModel.class);
        assertTrue(ok.isSuccess());
        assertEquals("x", ok.getData());
        assertFalse(GsonUtil.jsonToBean("{\"code\":\"0003\"}", ApiModel.class).isSuccess());
        // An empty object still becomes a bean, so both array elements give entries.
        assertEquals(2, GsonUtil.jsonToBeanList("[{\"code\":\"0000\"},{}]", ApiModel.class).size());
    }

    @Test
    public void liveDataBusDeliversPostedValuesToObservers() {
        // setup brings the activity to resumed; LiveData only delivers to owners that are at least
        // started.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity owner = controller.get();
        LiveDataBus.get().with("backOn").setValue("before");
        List<Object> plain = new ArrayList<>(), sticky = new ArrayList<>();
        // The plain observer must miss "before", which was set before it registered, while the
        // sticky one receives it first.
        LiveDataBus.get().with("backOn").observe(owner, plain::add);
        LiveDataBus.get().with("backOn").observeSticky(owner, false, sticky::add);
        LiveDataBus.get().with("backOn").postValue("after");
        // postValue hands delivery to the main looper, which Robolectric runs only when it is
        // idled here.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("after"), plain);
        assertEquals(List.of("before", "after"), sticky);
        controller.destroy();
    }
}
