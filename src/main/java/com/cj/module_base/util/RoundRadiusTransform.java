/*
 * A Glide bitmap transformation that paints the source through a clamped shader onto a pooled
 * bitmap of the same size. It rounds every corner by one radius, then paints square patches back
 * over the corners that were switched off. The radius is turned from dp to pixels once, in the
 * constructor. setNeedCorner has to run before Glide applies the transform, and the corner flags
 * go into the disk cache key, so results with different corners are cached apart.
 */
package com.cj.module_base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners chosen with setNeedCorner (all four by default) by radiusDp.
 */
public class RoundRadiusTransform extends BitmapTransformation {
    /**
     * Pixel radius, converted once from dp; for example, 8 dp on a density-2 screen gives 16 px.
     */
    private final float radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundRadiusTransform(int radiusDp) {
        radius = SizeUtils.dp2px(radiusDp);
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        // outWidth and outHeight are not used; the result always keeps the input bitmap's own
        // size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP keeps the shader tied to the source pixels, so the corner rectangles drawn later
        // with this same paint copy the image itself rather than a flat colour.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // square off the corners that stay sharp
        if (!leftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (!rightTop) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (!leftBottom) canvas.drawRect(0, height - radius, radius, height, paint);
        if (!rightBottom) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins the class name, the float pixel radius and the four flags; radius 16 with
        // only the top corners rounded gives RoundRadiusTransform16.0truetruefalsefalse.
        messageDigest.update(("RoundRadiusTransform" + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
