/*
 * Shows one image that fills this layout and is center-cropped. The image view is rounded unless
 * the radius is zero. setUrl downloads the image bytes on a background thread, then decodes them
 * and loads them with Glide on the view's UI thread. The download listener fires only when the URL
 * had no cached file before the download began. setFile and setImageRes set the image directly,
 * and init registers this view with the current ResourcePool.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jalvivo.mh.webapp_extensions.utils.ResourcePool;
import com.jalvivo.mh.webapp_extensions.views.RoundCornerImageView;
import com.jalvivo.mh.webapps.utils.Logger;
import com.jalvivo.mh.webapps.utils.Utils;

import java.io.File;
import java.util.Map;

public class CustomImageView extends RelativeLayout implements ResourcePool.OnReleaseListener {
    public ImageView imageView;
    ResourcePool pool;
    /**
     * Records which class init instantiated. init reassigns it to match the radius, so the
     * initializer value is always overwritten.
     */
    public Class imageViewClass = ImageView.class;
    /**
     * Corner radius passed to setRadiusPx, where zero selects a plain ImageView. The one-argument
     * and attribute constructors keep this default of 8, so their images are rounded.
     */
    int radius = 8;
    OnFileDownloadListener onFileDownloadListener;

    public CustomImageView(Context context) {
        super(context);
        init(context);
    }

    public CustomImageView(Context context, int radius) {
        super(context);
        // Must be set before init, because init reads it to choose the image class.
        this.radius = radius;
        init(context);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

        }, 100);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface OnFileDownloadListener {
        void onDownloaded(byte[] data);
    }

    public void setOnFileDownloadListener(
            OnFileDownloadListener onFileDownloadListener) {
        this.onFileDownloadListener = onFileDownloadListener;
    }

    void init(Context context) {

        pool = ResourcePool.current();
        // Registers this view as a release listener on the pool that is current when the view is
        // built.
        pool.addRelease(this);

        try {

            if (radius == 0) {
                imageViewClass = ImageView.class;
                imageView = (ImageView) imageViewClass.getConstructor(Context.class).newInstance(context);
            } else {
                imageViewClass = RoundCornerImageView.class;
                imageView = ((RoundCornerImageView) imageViewClass.getConstructor(Context.class).newInstance(context)).setRadiusPx(radius);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to a plain ImageView when reflective construction threw, so imageView is
        // non-null after init.
        if (imageView == null) {
            imageView = new ImageView(context);
        }

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        this.addView(imageView);

    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        try {
            // The call returns without doing anything only when there is no image view.
            if (imageView == null) {
                return;
            }
            new Thread(() -> {
                // Checked before the download so that it shows whether a cached file existed
                // beforehand; the listener check below depends on this.
                boolean hasCache = Utils.checkCache(getContext(), url).exists();
                Logger.e("has cache" + hasCache + "url" + url);
                // SSL mode comes only from the URL text, so any URL containing "-ssl" is
                // downloaded with it enabled.
                boolean useSSL = (url.contains("-ssl"));
                byte[] data = Utils.downloadImage(getContext(), url, useSSL, true);
                // Posts the result to the view's UI thread, because Glide's into must run on the
                // main thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            Glide.with(CustomImageView.this).load(bitmap).into(imageView);
                            // The listener gets the raw bytes only for a fresh download. A URL
                            // that was already cached, or a failed download that yields null data,
                            // never reaches it.
                            if (onFileDownloadListener != null && !hasCache) {
                                onFileDownloadListener.onDownloaded(data);
                            }
                        }
                    }
                });
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setFile(File file) {
        if (file != null) {
            // Decodes synchronously on the caller's thread. A null file leaves the current image
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Glide.with(this).load(bitmap).into(imageView);
        }
    }

    public void setImageRes(int res) {
        imageView.setImageResource(res);
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onRelease() {
    }
}
