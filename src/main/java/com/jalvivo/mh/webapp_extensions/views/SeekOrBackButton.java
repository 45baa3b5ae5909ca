/*
 * An AppCompatImageView with the two constructors needed for code and XML inflation, and no
 * behaviour of its own.
 */
package com.jalvivo.mh.webapp_extensions.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The player's jump forward / back button. */
public class SeekOrBackButton extends AppCompatImageView {
    public SeekOrBackButton(Context context) {
        super(context);
    }

    public SeekOrBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
