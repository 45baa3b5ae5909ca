/* Stand-in for the LiquidLink attribution SDK (not served): the members the app calls. It attributes nothing, so no wake-up with install data arrives. */
package com.pm.liquidlink;

import android.app.Application;

public final class LiquidLink {
    public static void init(Application application) {
    }
}
