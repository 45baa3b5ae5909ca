/*
 * A plain FrameLayout with the code and XML inflation constructors and no behaviour of its own.
 */
package com.jalvivo.mh.webapp_extensions.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame over a player that its panels are shown in. */
public class PlayerDialogFrameLayout extends FrameLayout {
    public PlayerDialogFrameLayout(Context context) {
        super(context);
    }

    public PlayerDialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
