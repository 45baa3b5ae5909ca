/*
 * Bridge plugin that answers the page's getNetwork call with a numeric connection level; unload
 * and onHide only delegate to the base class.
 */
package com.cj.webapp_Start.plugin.unity;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.jalvivo.mh.webapps.unity.Unity;

public class CJNetworkUnity extends Unity
{
    Method getNetwork;

    public CJNetworkUnity(Context context)
    {
        registerMethod("getNetwork", getNetwork = new Method()
        {
            public void call(final MethodCallback c, Object[] arr)
            {
                // Wi-Fi is checked first: 2 for Wi-Fi, 1 for any other connection, 0 for none.
                c.run(NetworkUtils.isWifiConnected() ? 2 : (NetworkUtils.isConnected() ? 1 : 0));
            }
        });
    }

    public void unload()
    {
        super.unload();
    }

    public void onHide()
    {
        super.onHide();
    }
}
