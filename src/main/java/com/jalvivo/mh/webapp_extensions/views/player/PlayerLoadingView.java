/*
 * A plain ProgressBar with the code and XML inflation constructors, adding no behaviour of its
 * own.
 */
package com.jalvivo.mh.webapp_extensions.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner a player shows while it loads or buffers. */
public class PlayerLoadingView extends ProgressBar {
    public PlayerLoadingView(Context context) {
        super(context);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
