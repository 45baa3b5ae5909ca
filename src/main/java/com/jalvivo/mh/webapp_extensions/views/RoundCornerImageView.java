/*
 * Clips the image to a rounded rectangle through the view outline rather than by redrawing the
 * bitmap.
 */
package com.jalvivo.mh.webapp_extensions.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image clipped to rounded corners of the given radius. */
public class RoundCornerImageView extends AppCompatImageView {
    private int radiusPx;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is built from the current width and height each time it is requested, so it
        // follows layout changes. The radius starts at 0, which gives square corners.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        // Without clipToOutline the outline would only shape shadows, not the drawn image.
        setClipToOutline(true);
    }

    /** Sets the corner radius; returns this view. */
    public RoundCornerImageView setRadiusPx(int radiusPx) {
        this.radiusPx = radiusPx;
        // Makes the view rebuild its outline now; otherwise the old corners would stay until
        // something else invalidated it.
        invalidateOutline();
        return this;
    }
}
