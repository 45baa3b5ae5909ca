/*
 * Builds TranslateAnimations whose coordinates are fractions of the view's own size. A value of 0
 * means in place, and 1 means one full width or height away.
 */
package com.jalvivo.mh.webapp_extensions.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slide animations of the player's side and bottom panels. */
public class AnimationUtil {
    private static TranslateAnimation slide(float fromX, float toX, float fromY, float toY, int durationMs) {
        // Every axis is RELATIVE_TO_SELF, so fromY 1 starts the view exactly its own height below
        // its resting position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // fillAfter is not set, so after an exit slide the view jumps back into place unless the
        // caller hides it when the animation ends.
        animation.setDuration(durationMs);
        return animation;
    }

    /** From below into place. */
    public static TranslateAnimation moveBottom2Self(int durationMs) {
        return slide(0, 0, 1, 0, durationMs);
    }

    /** From place down out of sight. */
    public static TranslateAnimation moveSelf2Bottom(int durationMs) {
        return slide(0, 0, 0, 1, durationMs);
    }

    /** From the right edge into place. */
    public static TranslateAnimation moveLeft2Self(int durationMs) {
        return slide(1, 0, 0, 0, durationMs);
    }

    /** From place out to the right. */
    public static TranslateAnimation moveSelf2Left(int durationMs) {
        return slide(0, 1, 0, 0, durationMs);
    }
}
