/*
 * Shows a full-width dialog anchored to the bottom of the screen that lets the user take a photo,
 * pick one from the album, or cancel. Each choice is reported to the PhotoSwitchListener, and the
 * two pick callbacks receive the types array given at construction. Every way of closing the
 * dialog reports to the listener exactly once: a button tap dismisses and calls its own callback,
 * while a back press or outside touch goes through onCancel.
 */
package com.jalvivo.mh.webapp_extensions.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvivo.mh.webapp_extensions.R;
import com.jalvivo.mh.webapps.listener.PhotoSwitchListener;
import com.jalvivo.mh.webapps.utils.LanguageShowUtils;

public class SwitchPhotoDialog extends Dialog implements DialogInterface.OnCancelListener {

    /**
     * Must be non-null, because every click handler and onCancel call it without a check.
     */
    PhotoSwitchListener photoSwitchListener;
    /**
     * Passed unchanged to onCamera and onAlbum; it is never read here.
     */
    String[] types;

    public SwitchPhotoDialog(Context context, PhotoSwitchListener photoSwitchListener, String[] types) {
        super(context, R.style.clear_dialog_theme);
        this.photoSwitchListener= photoSwitchListener;
        this.types = types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_sdk_switch_photo);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen
        // and is only as tall as its content.
        getWindow().setLayout(-1, -2);
        // 80 is Gravity.BOTTOM.
        getWindow().setGravity(80);
        getWindow().setWindowAnimations(R.style.sdk_dialogWindowAnim);

        initView();
        setupView();
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
    }

    private void initView() {
        TextView tv_camera = (TextView) findViewById(R.id.tv_camera);
        tv_camera.setText(LanguageShowUtils.getInstance().getLanguageByKey("拍摄"));
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses dismiss rather than cancel, so onCancel does not fire and the listener
                // hears only onCamera.
                dismiss();
                photoSwitchListener.onCamera(types);
            }
        });

        TextView tv_album = (TextView) findViewById(R.id.tv_album);
        tv_album.setText(LanguageShowUtils.getInstance().getLanguageByKey("从相册选取"));
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                photoSwitchListener.onAlbum(types);
            }
        });

        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setText(LanguageShowUtils.getInstance().getLanguageByKey("取消"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Called directly because dismiss does not trigger the cancel listener.
                photoSwitchListener.cancel();
            }
        });
    }

    private void setupView() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        photoSwitchListener.cancel();
    }
}
