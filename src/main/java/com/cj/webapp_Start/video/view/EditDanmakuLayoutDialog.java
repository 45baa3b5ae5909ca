/*
 * Shows a dialog where the viewer types and sends a danmaku over a video player, with a toggleable
 * panel of seven color swatches. initShow does the setup: it inflates a fresh layout, stores its
 * views in the fields, wires listeners through setViewClick and setSelectDanMuColorWindowClick,
 * copies any draft from the caller's TextView and shows the dialog with the keyboard. A color
 * click saves a code to SharedPreferences and sets selectNoVipColor, and the send button reads
 * both. setViewClick reads fields that only initShow assigns, so initShow must run first.
 * isKeyBoardShow and isShowDanMuSetColor track keyboard and panel state between listeners.
 */
package com.cj.webapp_Start.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.module_base.bean.VideoUserInfo;
import com.cj.module_base.listener.CustomPlayerControllerCallBack;
import com.cj.module_base.util.CommonUtil;
import com.cj.module_base.util.KtxKt;
import com.cj.module_base.util.SharedPreferencesUtil;
import com.cj.webapp_Start.video.playerview.CustomVideoPlayerView;
import com.common.use.util.KeyboardUtils;
import com.jalvivo.mh.webapp_extensions.utils.SoftKeyboardUtils;

import io.saas.usyk7v.R;

public class EditDanmakuLayoutDialog extends Dialog {
    /**
     * Reassigned from getWindow() in setProperty and dismiss; each use fetches it fresh.
     */
    private Window window = null;

    public EditDanmakuLayoutDialog(Context context) {
        super(context);
    }

    public EditDanmakuLayoutDialog(Context context, int theme) {
        super(context, theme);
    }

    private LinearLayout editDanmakuLayout;
    private EditText editDanmakuText;
    private ImageView ivSendDanmaku;
    private ImageView ivSelectDanmakuColor;
    private LinearLayout llSelectColorWindow;
    private RelativeLayout rlDanmakuLayout2;
    private View editDanmakuLayoutHorizion;
    /**
     * Mirrors whether the soft keyboard is up. toggleSoftInput flips the keyboard, so this flag
     * alone decides whether a toggle will hide or show it.
     */
    public boolean isKeyBoardShow = false;
    /**
     * True while the color panel is visible; initShow resets it to false.
     */
    public boolean isShowDanMuSetColor = false;
    /**
     * Starts true and changes only when a swatch is accepted; it is passed with every sent
     * message, and initShow does not reset it.
     */
    private boolean selectNoVipColor = true;
    /**
     * Told the new value of selectNoVipColor after each accepted swatch click.
     */
    private OnSelectIsNoVipColor mOnSelectIsNoVipColor;

    public EditDanmakuLayoutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnSelectIsNoVipColor {
        /**
         * Receives true after a normal color is picked and false after a VIP color.
         */
        void isNoVipColor(boolean isNoVipColor);
    }

    public void setOnSelectIsVipColor(OnSelectIsNoVipColor onSelectIsNoVipColor) {
        // Replaces any earlier listener; null is allowed because every call site checks for it.
        mOnSelectIsNoVipColor = onSelectIsNoVipColor;
    }

    // 初始化一些布局组件
    public void setView(View view) {
           this.setContentView(view);
    }

    // 初始化一些布局组件
    public void setView(int layoutResID) { // 加载布局资源
        this.setContentView(layoutResID);
    }

    // 设置弹出窗口的属性，第一个参数是离左边的距离，第二个参数是离上面的距离，第三个参数是宽，第四个参数是高
    public void setProperty(int x, int y, int width, int height) {
        // With the TOP | CENTER_HORIZONTAL gravity set below, x shifts the window from the
        // horizontal center and y from the top edge. width and height are given in pixels or as a
        // LayoutParams constant such as MATCH_PARENT.
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes(); // 得到窗口信息
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        lp.width = width; // 宽度
        lp.height = height; // 高度
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 顶部水平居中

        window.setAttributes(lp);
    }

    /**
     * 隐藏软键盘后关闭弹出窗口
     */
    @Override
    public void dismiss() {
        window = getWindow();
        // Hides the keyboard while the decor view is still attached, before super.dismiss removes
        // the window.
        KeyboardUtils.hideSoftInput(window.getDecorView());
        super.dismiss();
    }


    /**
     * Each call inflates a new layout and replaces the content view, so the view fields and
     * listeners always refer to the newest layout. tvSendDanmaku is both the draft source and
     * where text is written back, and videoDetailPlayerView is resumed when the outside area is
     * tapped.
     */
    public void initShow(TextView tvSendDanmaku, CustomVideoPlayerView videoDetailPlayerView, VideoUserInfo videoUserInfo,
                         CustomPlayerControllerCallBack playerControllerCallBack) {
        editDanmakuLayoutHorizion = LayoutInflater.from(getContext()).inflate(R.layout.video_send_damaku_layout_horizional, null, false);
        rlDanmakuLayout2 = editDanmakuLayoutHorizion.findViewById(R.id.rl_edit_send_danmaku_layout2);
        editDanmakuLayout = editDanmakuLayoutHorizion.findViewById(R.id.ll_edit_send_danmaku_layout);
        llSelectColorWindow = editDanmakuLayoutHorizion.findViewById(R.id.ll_select_color_window);
        editDanmakuText = editDanmakuLayoutHorizion.findViewById(R.id.edit_send_danmaku);
        ivSendDanmaku = editDanmakuLayoutHorizion.findViewById(R.id.iv_send_danmaku);
        ivSelectDanmakuColor = editDanmakuLayoutHorizion.findViewById(R.id.iv_select_damaku_color);

        // Listeners are attached before the view is set as content; they only need the view fields
        // assigned just above.
        setViewClick(tvSendDanmaku, videoDetailPlayerView, playerControllerCallBack);

        setView(editDanmakuLayoutHorizion);
        setCanceledOnTouchOutside(true);
        isShowDanMuSetColor = false;
        // The panel always opens closed, so the icon is set to the gray variant below to match.
        llSelectColorWindow.setVisibility(View.GONE);

        // Swatches are reset, then the saved color is re-marked, then click handlers are attached.
        setSelectDanMuColorWindowClick(llSelectColorWindow, videoUserInfo, playerControllerCallBack);

        ivSelectDanmakuColor.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_danmaku_select_text_color_gray));

        String content = getContext().getResources().getString(R.string.send_danmaku);
        editDanmakuText.setHint(KtxKt.language(content));

        // Empty text means there is no draft. For example, if tvSendDanmaku shows "hi", the edit
        // box starts with the localized "hi"; if it shows the placeholder, the box stays empty and
        // the hint shows.
        if (!TextUtils.isEmpty(tvSendDanmaku.getText().toString())) {
            // Compared against both the raw and the localized resource string, so a placeholder
            // already passed through KtxKt.language is not copied as draft text.
            if (!tvSendDanmaku.getText().toString().equals(content)
                    && !tvSendDanmaku.getText().toString().equals(String.valueOf(KtxKt.language(content)))) {
                editDanmakuText.setText(KtxKt.language(tvSendDanmaku.getText().toString()));
            }
        }

        Log.e("dsadasd", isShowing() + "");
        // Focus and keyboard toggling happen only on the first show. A repeat call on a visible
        // dialog would otherwise flip the keyboard closed.
        if (!isShowing()) {
            show();
            editDanmakuText.requestFocus();
            SoftKeyboardUtils.toggleSoftInput();
            isKeyBoardShow = true;
        }

        // Panel labels are localized from their layout text.
        TextView tvZun = editDanmakuLayoutHorizion.findViewById(R.id.tvZun);
        tvZun.setText(KtxKt.language(tvZun.getText().toString()));

        TextView tvColor = editDanmakuLayoutHorizion.findViewById(R.id.tvColor);
        tvColor.setText(KtxKt.language(tvColor.getText().toString()));
    }

    private void setSelectDanMuColorWindowClick(LinearLayout llSelectColorWindow, VideoUserInfo videoUserInfo, CustomPlayerControllerCallBack playerControllerCallBack) {
        ImageView ivNormalSelectColorVipYellow = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_vip_yellow);
        ImageView ivNormalSelectColorVipPink = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_vip_pink);
        ImageView ivNormalSelectColorWhite = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_white);
        ImageView ivNormalSelectColorGreen = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_green);
        ImageView ivNormalSelectColorBlue = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_blue);
        ImageView ivNormalSelectColorPurple = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_purple);
        ImageView ivNormalSelectColorOrange = llSelectColorWindow.findViewById(R.id.iv_normal_select_color_orange);

        CommonUtil.resetDanMuColorSelectState(videoUserInfo, getContext(), ivNormalSelectColorVipYellow, ivNormalSelectColorVipPink, ivNormalSelectColorWhite, ivNormalSelectColorGreen, ivNormalSelectColorBlue, ivNormalSelectColorPurple, ivNormalSelectColorOrange);
        CommonUtil.handleSavedDanMuColorSelectState(videoUserInfo, getContext(), ivNormalSelectColorVipYellow, ivNormalSelectColorVipPink, ivNormalSelectColorWhite, ivNormalSelectColorGreen, ivNormalSelectColorBlue, ivNormalSelectColorPurple, ivNormalSelectColorOrange);
        handleDanmuColorClick(videoUserInfo, getContext(), playerControllerCallBack, ivNormalSelectColorVipYellow, ivNormalSelectColorVipPink, ivNormalSelectColorWhite, ivNormalSelectColorGreen, ivNormalSelectColorBlue, ivNormalSelectColorPurple, ivNormalSelectColorOrange);
    }

    /**
     * Attaches five listeners: outside tap, edit-box touch, text watcher, send button and color
     * button. They capture tvSendDanmaku and the player, so the latest call's arguments win.
     */
    public void setViewClick(final TextView tvSendDanmaku, CustomVideoPlayerView videoDetailPlayerView, CustomPlayerControllerCallBack playerControllerCallBack) {
        rlDanmakuLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer area keeps the typed text as a draft on tvSendDanmaku, or
                // restores the localized placeholder if the box is empty. It then closes the
                // dialog and resumes playback.
                if (!TextUtils.isEmpty(editDanmakuText.getText().toString())) {
                    tvSendDanmaku.setText(KtxKt.language(editDanmakuText.getText().toString()));
                } else {
                    String content = getContext().getResources().getString(R.string.send_danmaku);
                    tvSendDanmaku.setText(KtxKt.language(content));
                }

                if (isShowing()) {
                    dismiss();
                }
                // Restarts the media through the GSY manager before the UI state is updated below.
                videoDetailPlayerView.getGSYVideoManager().start();
                // 切换到播放状态
                videoDetailPlayerView.setStateAndUi(2);
            }
        });

        editDanmakuText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box raises the keyboard, so the flag is set. Returning false lets
                // the EditText still take focus and place the cursor.
                isKeyBoardShow = true;
                return false;
            }
        });

        editDanmakuText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Any character, including spaces, shows the has-content icon. Sending trims
                // first, so "  " lights the icon but sends nothing.
                if (content.length() > 0) {
                    ivSendDanmaku.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_send_has_content));
                } else {
                    ivSendDanmaku.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_send_no_content));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (content.length() > 0) {
                    ivSendDanmaku.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_send_has_content));
                } else {
                    ivSendDanmaku.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.img_send_no_content));
                }
            }
        });

        ivSendDanmaku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only message returns here, leaving the dialog open and the text
                // unchanged.
                String message = editDanmakuText.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The color code is read from SharedPreferences at send time, so it is whatever
                // was last saved, possibly from an earlier session. selectNoVipColor reflects only
                // clicks made since this dialog was created.
                if (playerControllerCallBack != null)
                    playerControllerCallBack.videoViewDanMuSendClick(message, SharedPreferencesUtil.getDanMuTextColor(getContext()), selectNoVipColor, false);

                // Clearing the box and restoring the placeholder means the next initShow finds no
                // draft to copy.
                editDanmakuText.setText("");
                String content = getContext().getResources().getString(R.string.send_danmaku);
                tvSendDanmaku.setText(KtxKt.language(content));

                if (isShowing()) {
                    dismiss();
                }
            }
        });

        ivSelectDanmakuColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel hides the keyboard if it is up, and closing it shows the
                // keyboard if it is down. For example, opening with the keyboard up toggles it off
                // and sets the flag false; closing then sees false, toggles it on and sets the
                // flag true.
                isShowDanMuSetColor = !isShowDanMuSetColor;
                ivSelectDanmakuColor.setImageDrawable(getContext().getResources().getDrawable(isShowDanMuSetColor ? R.mipmap.img_danmaku_select_text_color : R.mipmap.img_danmaku_select_text_color_gray));
                llSelectColorWindow.setVisibility(isShowDanMuSetColor ? View.VISIBLE : View.GONE);

                if (isShowDanMuSetColor && isKeyBoardShow) {
                    KeyboardUtils.toggleSoftInput();
                    isKeyBoardShow = false;
                } else if (!isShowDanMuSetColor && !isKeyBoardShow) {
                    KeyboardUtils.toggleSoftInput();
                    isKeyBoardShow = true;
                }
            }
        });
    }

    /**
     * Chooses each swatch's behavior by its String tag. A view with a null tag makes the switch
     * throw NullPointerException, and unknown tags get no listener. All listeners share the whole
     * varargs array, so each reset clears all seven swatches.
     */
    private void handleDanmuColorClick(VideoUserInfo videoUserInfo, Context context, CustomPlayerControllerCallBack playerControllerCallBack, ImageView... ivSelectColor) {
        for (ImageView imageView : ivSelectColor) {
            switch (((String) imageView.getTag())) {
                case "vipYellow":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-VIP user, when a callback exists, is sent to the VIP flow and
                            // the dialog closes. A null videoUserInfo skips both checks and
                            // selects the color.
                            if (videoUserInfo != null && !videoUserInfo.isIsvip() && playerControllerCallBack != null) {
                                if (isShowing()) {
                                    dismiss();
                                }
                                playerControllerCallBack.openVip();
                                return;
                            }
                            // Reached only by a VIP user or when there is no callback; a non-VIP
                            // without member switch 1 is ignored silently.
                            if (videoUserInfo != null && !videoUserInfo.isMemberDmSwitch1() && !videoUserInfo.isIsvip()) {
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_vip_yellow_select));
                            // Stores code 8, the same code white stores, so selectNoVipColor is
                            // what separates them when sending.
                            SharedPreferencesUtil.saveDanMuTextColor(context, 8);
                            selectNoVipColor = false;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                case "vipPink":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow as vipYellow but gated on member switch 2. It stores code
                            // 9, which green also uses.
                            if (!videoUserInfo.isIsvip() && playerControllerCallBack != null) {
                                if (isShowing()) {
                                    dismiss();
                                }
                                playerControllerCallBack.openVip();
                                return;
                            }
                            if (!videoUserInfo.isMemberDmSwitch2() && !videoUserInfo.isIsvip()) {
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_vip_pink_select));
                            SharedPreferencesUtil.saveDanMuTextColor(context, 9);
                            selectNoVipColor = false;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                case "white":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without switch 1 the click is ignored with no message, unlike the
                            // other normal colors.
                            if (!videoUserInfo.isDmSwitch1()) {
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_white_select));
                            SharedPreferencesUtil.saveDanMuTextColor(context, 8);
                            selectNoVipColor = true;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                case "green":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Green needs switch 2; otherwise a localized no-permission toast is
                            // shown and nothing changes.
                            if (!videoUserInfo.isDmSwitch2()) {
                                Toast.makeText(v.getContext(), KtxKt.language(getContext().getResources().getString(R.string.no_right_in_the_level)), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_green_select));
                            SharedPreferencesUtil.saveDanMuTextColor(context, 9);
                            selectNoVipColor = true;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                case "blue":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Blue needs switch 3; its toast shows the resource string without
                            // localization.
                            if (!videoUserInfo.isDmSwitch3()) {
                                Toast.makeText(v.getContext(), getContext().getResources().getString(R.string.no_right_in_the_level), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_blue_select));
                            SharedPreferencesUtil.saveDanMuTextColor(context, 10);
                            selectNoVipColor = true;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                case "purple":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Purple needs switch 4 and saves code 11.
                            if (!videoUserInfo.isDmSwitch4()) {
                                Toast.makeText(v.getContext(), KtxKt.language(getContext().getResources().getString(R.string.no_right_in_the_level)), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_purple_select));
                            SharedPreferencesUtil.saveDanMuTextColor(context, 11);
                            selectNoVipColor = true;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                case "orange":
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Orange needs switch 5 and saves code 12.
                            if (!videoUserInfo.isDmSwitch5()) {
                                Toast.makeText(v.getContext(), getContext().getResources().getString(R.string.no_right_in_the_level), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            CommonUtil.resetDanMuColorSelectState(videoUserInfo, context, ivSelectColor);
                            imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_danmu_color_orange_select));
                            SharedPreferencesUtil.saveDanMuTextColor(context, 12);
                            selectNoVipColor = true;
                            if (mOnSelectIsNoVipColor != null) mOnSelectIsNoVipColor.isNoVipColor(selectNoVipColor);
                        }
                    });
                    break;
                // Tags outside the seven above get no click listener.
                default:
                    break;
            }
        }


    }
}
