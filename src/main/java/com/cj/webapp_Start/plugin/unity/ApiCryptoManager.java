/*
 * Bridge plugin that exposes encrypt and decrypt to the web page through the Unity method
 * registry. Encrypt turns a payload string into JSON, encrypts it with an AES key, RSA-encrypts
 * that key with the public key from KeyMap, and returns both. The AES key is cached per keyId in
 * keymaps, so decrypt only works for a keyId that an earlier encrypt call has already created.
 * Results go back through the MethodCallback rather than as return values.
 */
package com.cj.webapp_Start.plugin.unity;

import com.cj.module_base.util.GsonUtil;
import com.cj.module_base.util.encryption.AESUtils;
import com.cj.module_base.util.encryption.RSAUtil;
import com.cj.webapp_Start.sp_network.KeyMap;
import com.jalvivo.mh.webapps.unity.Unity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ApiCryptoManager extends Unity
{
    /**
     * Holds the AES key used by the latest encrypt call; it is overwritten on every call, so
     * decrypt reads keymaps instead.
     */
    private String aesBase64Key;

    /**
     * Maps each keyId to its AES key; entries are never removed here, so a key lives as long as
     * this plugin instance.
     */
    private Hashtable<String, String> keymaps = null;

    public ApiCryptoManager()
    {
        registerMethod("encrypt", encrypt);
        registerMethod("decrypt", decrypt);

        keymaps = new Hashtable<>();
    }

    Method encrypt = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            setEncrypt(c, arr);
        }
    };

    Method decrypt = new Method()
    {
        public void call(MethodCallback c, Object[] arr)
        {
            setDecrypt(c, arr);
        }
    };

    private void setEncrypt(MethodCallback callback, Object[] objects)
    {
        try
        {
            // objects[0] must be a list of [payload string, keyId]; a wrong shape throws, the
            // exception is only printed, and the callback does not run.
            ArrayList<Object> o = (ArrayList<Object>) objects[0];
            String map = (String) o.get(0);
            Object data = map;

            // Null or empty gives "", a JSON array is reduced to its first element parsed as a
            // Map, a JSON object becomes a Map, and any other text is kept as the raw string; e.g.
            // "[{\"a\":1},{\"b\":2}]" encrypts only {a:1}.
            if (data == null || "".equals(data))
                data = "";
            else if (map.startsWith("["))
                data = GsonUtil.jsonToBeanList(map, Map.class).get(0);
            else if (map.startsWith("{"))
                data = GsonUtil.jsonToMap(map);

            /**
             * 请求数据加密
             */
            String keyId = (String) ((List<Object>) objects[0]).get(1);
            String strInfo = GsonUtil.objectToJson(data);
            Map<String, String> param = new HashMap<String, String>();

            // The first call for a keyId generates a key and stores it; later calls reuse it, so
            // responses for that keyId can be decrypted with the same key.
            if (keymaps.get(keyId) != null)
            {
                /**
                 * 懒加载，避免重复设置
                 */
                aesBase64Key = keymaps.get(keyId);
            }
            else
            {
                aesBase64Key = AESUtils.getBase64Key();
                keymaps.put(keyId, aesBase64Key);
            }
            String data1 = AESUtils.encrypt(strInfo, aesBase64Key);
            // Only the RSA-encrypted form of the AES key goes into the result map, next to the AES
            // ciphertext under "data".
            String key = RSAUtil.publicEncrypt(aesBase64Key, KeyMap.Companion.getInstance().getRsaPublicKey());
            param.put("data", data1);
            param.put("key", key);
            callback.run(param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 响应数据解密
     */
    private void setDecrypt(MethodCallback callback, Object[] objects)
    {
        ArrayList<Object> o = (ArrayList<Object>) objects[0];
        String data = (String) o.get(0);
        String keyId = (String) o.get(1);

        // An empty string short-circuits to "" without touching the key table.
        if (data.length() == 0)
        {
            callback.run("");
            return;
        }

        // keymaps is set in the constructor, so the key comes from the table; an unknown keyId
        // yields null here.
        String aesBase64Key = keymaps != null ? keymaps.get(keyId) : "";
        try
        {
            data = AESUtils.decrypt(data, aesBase64Key);
            // The decrypted text is shaped like the encrypt input: empty becomes null, "[" a list
            // of Maps, "{" a Map, and anything else the plain string.
            if (data == null || "".equals(data))
                callback.run(null);
            else if (data.startsWith("["))
                callback.run(GsonUtil.jsonToBeanList(data, Map.class));
            else if (data.startsWith("{"))
                callback.run(GsonUtil.jsonToMap(data));
            else
                callback.run(data);
        }
        catch (Exception e)
        {
            // Any decryption or parsing failure reports "" to the page, the same value as empty
            // input.
            callback.run("");
            e.printStackTrace();
        }
    }
}
