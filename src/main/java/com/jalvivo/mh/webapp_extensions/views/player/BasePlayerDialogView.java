/*
 * Base for overlay panels that are built from a layout resource and talk back through a callback.
 */
package com.jalvivo.mh.webapp_extensions.views.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel shown over the player (resolution, share, danmaku settings...): its layout is
 * getViewForRes(), built at once; initView finds its views, initData fills them, and clicks come
 * to onClick. The panel tells its owner what was picked through playerDialogCallback.
 */
public abstract class BasePlayerDialogView implements View.OnClickListener {
    protected Context mContext;
    protected View contentView;
    protected PlayerDialogCallback playerDialogCallback;

    public BasePlayerDialogView(Context context) {
        mContext = context;
        // Inflated without a parent, so the layout root's own size params take effect only once
        // the owner adds contentView to a container.
        contentView = LayoutInflater.from(context).inflate(getViewForRes(), null);
        // initView and initData run inside this constructor, before a subclass's field
        // initialisers and constructor body, so overrides must not rely on fields the subclass
        // sets there.
        initView();
        initData();
    }

    protected abstract int getViewForRes();

    protected void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void setPlayerDialogCallback(PlayerDialogCallback playerDialogCallback) {
        this.playerDialogCallback = playerDialogCallback;
    }

    public View provideView() {
        return contentView;
    }

    /** Takes the panel off the screen. */
    public void destroyView() {
        // Does nothing when the view has no ViewGroup parent, so a second call, or a call before
        // it is shown, does nothing.
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }
}
