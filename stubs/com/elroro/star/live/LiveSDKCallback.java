/* Stand-in for the live SDK's callback to its host app (a host program that can't be had here). */
package com.elroro.star.live;

import android.content.Context;
import android.content.Intent;

public abstract class LiveSDKCallback {
    public abstract void onNeedLogin(Context context);

    public abstract void onCustomAdClick(Context context, String adType, int index, int subIndex, String name, String content);

    public abstract void onUserOffline(Context context);

    public abstract Intent getRechargePageIntent(Context context);
}
