/*
 * Implements ImageEngine along two paths. Plain URLs go through Glide, either into the view or
 * into a CustomTarget that forwards the drawable or a failure to the callback. Encrypted URLs are
 * downloaded whole on a new thread, passed through KtxKt.decodeIMGFileToString and decoded as a
 * bitmap. The drawable or the exception is then posted to the main thread. load with encrypted
 * true reuses loadImage and sets the result on the view.
 */
package com.jalvivo.mh.webapp_extensions.matisse.engine.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cj.module_base.util.KtxKt;
import com.jalvivo.mh.webapp_extensions.matisse.engine.ImageEngine;
import com.mh.webappStart.android_plugin_impl.callback.CommonCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Glide for plain images; an encrypted one is fetched and decoded with the app's own decoder. */
public class GlideEngine implements ImageEngine {
    /**
     * Bound to the main looper, so callbacks from the download thread run where views may be
     * touched.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void load(Context context, ImageView imageView, String url, boolean encrypted) {
        if (!encrypted) {
            Glide.with(context).load(url).into(imageView);
            return;
        }
        // On failure the view keeps whatever it showed and the error is only printed.
        loadImage(context, url, new CommonCallBack<Drawable>() {
            @Override
            public void onResult(Drawable result) {
                imageView.setImageDrawable(result);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        }, true);
    }

    @Override
    public void loadImage(Context context, String url, CommonCallBack<Drawable> callBack, boolean encrypted) {
        if (!encrypted) {
            Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    callBack.onResult(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Glide reports no cause to this target, so the exception carries only the
                    // URL.
                    callBack.onFailure(new Exception("image failed to load: " + url));
                }
            });
            return;
        }
        // Glide is bypassed because the bytes must be decoded before bitmap decoding. Each
        // encrypted load starts its own thread.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads in 8192-byte chunks until read returns -1, so the whole file is held in
                // memory before decoding.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                byte[] bytes = KtxKt.decodeIMGFileToString(out.toByteArray());
                Drawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                // Posting hands the drawable to the callback on the main thread, never on the
                // download thread.
                main.post(() -> callBack.onResult(drawable));
            } catch (Exception e) {
                // Any exception from the network, the decoder or bitmap creation goes to
                // onFailure, also on the main thread.
                main.post(() -> callBack.onFailure(e));
            }
        }).start();
    }
}
