/*
 * Provides a plain Dialog whose content is set by the caller and whose window can be placed at an
 * offset from the top-center. setProperty also makes the window ignore focus and touch, so it
 * serves as a display-only overlay.
 */
package com.cj.webapp_Start.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ShareImageDialog extends Dialog {

    private Window window = null;

    public ShareImageDialog(Context context) {
        super(context);
    }

    public ShareImageDialog(Context context, int theme) {
        super(context, theme);
    }


    public ShareImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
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
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes(); // 得到窗口信息
        // Assignment replaces every flag already in the attributes with these two. The window
        // never takes input focus, and touches on it go to the windows behind.
        lp.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        lp.width = width; // 宽度
        lp.height = height; // 高度
        lp.alpha = 1f; // 透明度
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // 顶部水平居中

        window.setAttributes(lp);
    }
}
