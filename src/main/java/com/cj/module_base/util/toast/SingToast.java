/*
 * Shows text in a single reusable top-of-screen toast. The first call builds a ToastUtils instance
 * and inflates its custom view, both held in static fields. Later calls only replace the text and
 * show that same view again.
 */
package com.cj.module_base.util.toast;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.cj.module_base.R;

//全局使用一个toast
public class SingToast {
    private static  ToastUtils mToast;
    private static View view;
    private static TextView tvContent;

    public static void showToast(String text) {
        if (mToast==null){
            mToast =ToastUtils.make();
            // Gravity TOP with a 50dp y offset puts the toast a fixed distance below the top edge
            // of the screen.
            mToast.setGravity(Gravity.TOP,0, SizeUtils.dp2px(50));
             view = ViewUtils.layoutId2View(R.layout.view_toast);
            tvContent=(TextView)view.findViewById(R.id.tvContent);
            tvContent.setText(text);
        }else {
            // tvContent was found inside the view that was inflated on the first call, so only the
            // text changes here.
            tvContent.setText(text);
        }
        mToast.show(view);
    }

}
