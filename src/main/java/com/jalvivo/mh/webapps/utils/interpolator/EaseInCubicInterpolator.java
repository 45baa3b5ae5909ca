/*
 * An ease-in curve: the output stays at 0 at the start and 1 at the end, while 0.5 gives 0.125.
 */
package com.jalvivo.mh.webapps.utils.interpolator;

import android.view.animation.Interpolator;

/** Starts slowly and speeds up: t cubed. */
public class EaseInCubicInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * input;
    }
}
