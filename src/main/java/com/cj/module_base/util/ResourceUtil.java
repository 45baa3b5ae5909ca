/*
 * Static shortcuts for looking up strings, colors, dimensions and drawables through
 * BaseApplication.getInstance(), so callers need no Context. getBitmap is an instance method and
 * takes its Context explicitly.
 */
package com.cj.module_base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cj.module_base.base.BaseApplication;

public class ResourceUtil {

    public static String getString(int id) {
        return  BaseApplication.getInstance().getResources().getString(id);
    }

    public static String getString(int id, Object... formatObject) {
        return  BaseApplication.getInstance().getResources().getString(id, formatObject);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(BaseApplication.getInstance(), id);
    }

    /**
     * getDimensionPixelSize converts to whole pixels, rounding, and returns at least 1 for any
     * nonzero dimension.
     */
    public static int getDiments(int id) {
        return BaseApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    /**
     * Resources.getDrawable(int) resolves the drawable with no theme applied.
     */
    public static Drawable getDrawable(int id) {
        return BaseApplication.getInstance().getResources().getDrawable(id);
    }
    /**
     * BitmapFactory.decodeResource decodes only bitmap image formats; for an XML drawable resource
     * it returns null.
     */
    public Bitmap getBitmap(Context context, int vectorDrawableId) {
        return BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
    }
}
