/*
 * Serves as the danmaku library's cache-stuffer proxy for one IDanmakuView. The library calls
 * prepareDrawing before an item is drawn and releaseResource when it is finished with the item.
 * prepareDrawing clears each item's tag. The private helpers build an image-plus-text spannable on
 * a translucent background and cut a bitmap down to a centred round shape.
 */
package com.cj.webapp_Start.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;

import com.cj.module_base.util.KtxKt;

import io.saas.usyk7v.R;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class DanamakuAdapter extends BaseCacheStuffer.Proxy {

    /**
     * Has 10 core threads and at most 50, with idle extras dropped after 100 seconds. A
     * SynchronousQueue holds no tasks, so each submit needs a free or new thread; once 50 are
     * busy, the default policy rejects new work with an exception.
     */
    private Executor executor = new ThreadPoolExecutor(10, 50, 100,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
    private Drawable mDrawable;
    private IDanmakuView mDanmakuView;
    String content = "快发一条弹幕，来跟大家一起聊吧";

    public DanamakuAdapter(IDanmakuView mDanmakuView) {
        this.mDanmakuView = mDanmakuView;
    }

    @Override
    public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        // Resets the tag each time, so an item never carries a value from an earlier preparation
        // into drawing.
        danmaku.tag = null;
        if (danmaku.text instanceof Spanned) {
            // spanned text currently gets no image loaded
        }
    }


    /**
     * The six characters of "bitmap" are only a placeholder: the ImageSpan draws the drawable over
     * them. The localized pic_text is then appended, and one background span covers the image and
     * the text.
     */
    private SpannableStringBuilder createSpannable(Context context, Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(KtxKt.language(context.getString(R.string.pic_text)));
        // The ARGB colour has alpha 0x8A, about 54% opaque, so content behind the danmaku stays
        // partly visible.
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#8A2233B1")), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Crops the centred square and masks it to a circle, keeping the bitmap's size. For 200×100:
     * left=50, right=150, roundPx=50, which gives a 100-pixel circle in the middle with
     * transparent sides. For a square, the full bitmap is rounded with a radius of half its side.
     */
    private static Bitmap makeRoundCorner(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0, top = 0, right = width, bottom = height;
        // Integer division happens before the float conversion, so a height of 101 gives 50.0, not
        // 50.5.
        float roundPx = height / 2;
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;
            roundPx = width / 2;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(left, top, right, bottom);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so everything outside the round shape stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the grey round rect was drawn, so the grey colour
        // works only as a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Nothing is released here, since prepareDrawing holds nothing for an item beyond clearing its
     * tag.
     */
    @Override
    public void releaseResource(BaseDanmaku danmaku) {
    }
}
