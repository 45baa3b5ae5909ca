/*
 * Hosts a player dialog inside a layout inflated from resources, which has a main container, a
 * half-width container for the content, and an area beside it. addContentView and
 * addContentViewVertical set the main orientation and pass the dialog to addChildView, which
 * stores it and appends its provided view. show then makes the layout visible and slides the
 * content in from the bottom or the left. dismissView slides it out, and when the animation ends
 * it destroys the dismissed content and removes its views. The callback hears about visibility
 * changes, taps beside the content, and each animated dismissal along with its flag.
 */
package com.cj.webapp_Start.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvivo.mh.webapp_extensions.utils.AnimationUtil;
import com.jalvivo.mh.webapp_extensions.views.player.BasePlayerDialogView;

import io.saas.usyk7v.R;

/**
 * 播放器dialog 父布局
 */

public class CustomPlayerDialogFrameLayout extends FrameLayout {

    /**播放器dialog view*/
    private final View rootView;
    /**
     * The dialog currently attached. addChildView replaces it, and the dismiss animation callback
     * compares against it.
     */
    private BasePlayerDialogView contentView;
    private LinearLayout llMainContainer;
    private LinearLayout llHalfContainer;
    /**
     * Area beside the content; setCanceledOnTouchOutside turns a tap here into a dismissal.
     */
    private View viewHalfLeft;
    /**
     * True only from show until the next dismissView. addChildView resets it to false, so show
     * must follow an add.
     */
    private boolean isShowing;

    /** 动画时长*/
    private final int animDuration = 300;
    public boolean screenOrientation;
    private Callback callback;
    private int dialogType = 0;
    /**
     * Value reported to onViewDismiss. It defaults to -1 and is reset to -1 by a plain
     * dismissView.
     */
    int flag = -1;

    public interface Callback {
        /**显示播放器控制组件*/
        void showControlWidget();

        /**dialog关闭动画结束*/
        void onViewDismiss(int flag);

        void onVisibleChange(int visibility);
    }

    public CustomPlayerDialogFrameLayout(Context context) {
        this(context, null);
    }

    public CustomPlayerDialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, then added with FrameLayout's default layout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_player_dialog_container, null);
        addView(rootView);
        initRootView();
    }

    private void initRootView() {
        llMainContainer = rootView.findViewById(R.id.ll_main_contaioner);
        llHalfContainer = rootView.findViewById(R.id.ll_player_dialog_half_container);
        viewHalfLeft = rootView.findViewById(R.id.view_player_dialog_half_left);
    }

    /** 关联dialogContent  水平排列*/
    public void addContentView(BasePlayerDialogView contentView, boolean gravityCenter) {
        if(contentView != null) {
            // Replacing a visible dialog destroys the old content and clears the container at
            // once, without animation.
            if(isShowing) {
                this.contentView.destroyView();
                llHalfContainer.removeAllViewsInLayout();
            }
            llMainContainer.setOrientation(LinearLayout.HORIZONTAL);
            addChildView(contentView, gravityCenter);
            dialogType = 0;
        }
    }

    /** 关联dialogContent  垂直排列 */
    public void addContentViewVertical(BasePlayerDialogView contentView, boolean gravityCenter) {
        if(contentView != null) {
            if(isShowing) {
                this.contentView.destroyView();
                llHalfContainer.removeAllViewsInLayout();
            }
            llMainContainer.setOrientation(LinearLayout.VERTICAL);
            addChildView(contentView, gravityCenter);
            dialogType = 0;
        }
    }

    private void addChildView(BasePlayerDialogView contentView, boolean gravityCenter) {
        if(contentView != null) {
            this.contentView = contentView;
            if (gravityCenter) {
                gravityCenter();
            } else {
                llHalfContainer.setGravity(Gravity.START);
            }
            // Every add resets screenOrientation to false.
            setScreenOrientation(false);
            showHalf();
            // Appended after any views still in the container. The dismiss animation callback
            // relies on this order when it removes only the oldest views.
            llHalfContainer.addView(this.contentView.provideView());
            isShowing = false;
        }
    }

    public void gravityCenter() {
        llHalfContainer.setGravity(Gravity.CENTER);
    }

    public void showHalf() {
        viewHalfLeft.setVisibility(VISIBLE);
        calHalfView();
    }

    /**显示播放器dialog*/
    public void show(boolean gravityBottom) {
        isShowing = true;
        setVisibility(VISIBLE);
        showAnim(gravityBottom);
    }

    private void calHalfView() {

    }

    /**显示dialog动画*/
    public void showAnim(boolean gravityBottom) {
        // Slides in from the bottom or the left. Passing the same gravityBottom to dismissView
        // makes the content slide back out the same way.
        llHalfContainer.startAnimation(gravityBottom ? AnimationUtil.moveBottom2Self(animDuration) : AnimationUtil.moveLeft2Self(animDuration));
    }

    public TranslateAnimation hiddenAnim(boolean gravityBottom) {
        return gravityBottom ? AnimationUtil.moveSelf2Bottom(animDuration) : AnimationUtil.moveSelf2Left(animDuration);
    }

    public void dismissView(boolean anim, boolean isBottomShow) {
        isShowing = false;
        if (contentView != null) {
            if (anim) {
                // Snapshot of the content and its child count, so the end callback can tell
                // whether new content was added while the animation ran.
                final BasePlayerDialogView dismissed = contentView;
                final int dismissedCount = llHalfContainer.getChildCount();
                Animation animation = hiddenAnim(isBottomShow);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Content unchanged, so the whole layout is hidden and cleared.
                        if (contentView == dismissed) {
                            setVisibility(GONE);
                            dismissed.destroyView();
                            llHalfContainer.removeAllViewsInLayout();
                        } else {
                            // New content arrived during the animation, so the layout stays
                            // visible and only the old views at the front are removed. For
                            // example, if the old dialog had 1 child and the new one added 1 more,
                            // the count is 2 and only index 0 goes.
                            dismissed.destroyView();
                            llHalfContainer.removeViewsInLayout(0, Math.min(dismissedCount, llHalfContainer.getChildCount()));
                        }
                        // Fires in both branches, using flag as it stands when the animation ends.
                        if (callback != null) callback.onViewDismiss(flag);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llHalfContainer.startAnimation(animation);
            } else {
                // Without animation the content is cleared at once, but the layout stays visible
                // and onViewDismiss is not called.
                contentView.destroyView();
                llHalfContainer.removeAllViewsInLayout();
            }
            dialogType = 0;
        }
    }

    public void dismissView(boolean isBottomShow) {
        dismissView(true, isBottomShow);
        // Set after the animation starts but before it ends, so the end callback reports -1 rather
        // than an older flag.
        flag = -1;
    }

    //添加标识关闭
    public void dismissView(int flag, boolean isBottomShow) {
        dismissView(true, isBottomShow);
        // Same timing as above, so onViewDismiss gets this value. For example, dismissView(3,
        // true) ends with onViewDismiss(3).
        this.flag = flag;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setCanceledOnTouchOutside(boolean cancel, final boolean isBottomShow) {
        if (cancel) {
            viewHalfLeft.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the release dismisses. Returning true consumes every touch, so nothing
                    // under this area receives it.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismissView(isBottomShow);
                        if (callback != null) callback.showControlWidget();
                    }
                    return true;
                }
            });
        }
    }

    public BasePlayerDialogView getContentView() {
        return this.contentView;
    }

    public void setVisibility(int visibility){
        super.setVisibility(visibility);
        // Every visibility change is reported to the callback, including the GONE set when a
        // dismissal ends.
        if (callback != null) callback.onVisibleChange(visibility);
    };

    public void setScreenOrientation(boolean isLandscape) {
        this.screenOrientation = isLandscape;
    }

    public int getDialogType() {
        // Every assignment in this class sets 0, so callers see 0 here.
        return dialogType;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
