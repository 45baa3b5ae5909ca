/* Stand-in for the LiquidLink attribution SDK (not served): the members the app calls. It attributes nothing, so no wake-up with install data arrives. */
package com.pm.liquidlink.listener;

import com.pm.liquidlink.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
