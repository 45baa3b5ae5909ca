/*
 * Bridge plugin that lets the page set the Android status bar. isLighterColor checks the argument
 * shape, reads "color" and "fill" from the first map, and passes them to setStatusBarColor. That
 * method posts the ImmersionBar update to the web view fragment's handler and then confirms
 * "success". The brightness helpers compute luma with the 0.299/0.587/0.114 weights.
 */
package com.cj.webapp_Start.plugin.unity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.cj.module_base.util.GsonUtil;
import com.jalvivo.mh.webapps.unity.Unity;
import com.gyf.immersionbar.ImmersionBar;

import io.saas.usyk7v.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ColorUnity extends Unity
{
    Method isLighterColor;

    public ColorUnity()
    {
        registerMethod("isLighterColor", isLighterColor = new Method()
        {
            public void call(MethodCallback callback, Object[] arr)
            {
                try
                {
                    // A missing argument or an empty list returns null, and nothing changes on
                    // screen.
                    if (arr.length <= 0 || ((ArrayList<Map>) arr[0]).size() <= 0)
                    {
                        callback.run(null);
                        return;
                    }
                    Map map = ((ArrayList<Map>) arr[0]).get(0);

                    // An empty map is echoed back unchanged and nothing is applied.
                    if (map.size() <= 0)
                    {
                        callback.run(map);
                        return;
                    }
                    String jsonObjectStr = GsonUtil.mapToJson(map);
                    JSONObject jsonObject = new JSONObject(jsonObjectStr);
                    // A missing "color" becomes the string "null", which setStatusBarColor treats
                    // like "black".
                    String textColor = "null";
                    if (jsonObject.has("color"))
                    {
                        textColor = jsonObject.getString("color");
                    }
                    // A missing "fill" makes getString throw JSONException, and the page receives
                    // "".
                    String fill = jsonObject.getString("fill");
                    setStatusBarColor(callback, textColor, fill);
                }
                catch (JSONException e)
                {
                    callback.run("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Averages the luma of every pixel: a 2x1 bitmap with one white pixel (Y 255) and one black
     * pixel (Y 0) gives 255/2 = 127. Each per-pixel value is cut to a whole number as it is added
     * to the long total.
     */
    public int generateBitmapYAverage(Bitmap bitmap) {
        long y = 0;

        //用来装所有的 Y
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        //用来保存Y的平均值
        int averageY = 0;

        //bitmap的像素值，用来转化y值
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,bitmap.getWidth(), bitmap.getHeight());

        for(int index = 0; index < pixels.length; index++){

            //获取RGB
            int r = Color.red( pixels[index] );
            int g = Color.green( pixels[index] );
            int b = Color.blue( pixels[index] );

            //转化成YUV 获取Y
            y += 0.299f * r + 0.587f * g + 0.114f * b;

        }

        //Y的平均值
        averageY = (int)( y / pixels.length );

        return averageY;
    }
    /**
     * darkness is 1 - Y/255 and the result is true when darkness is at least 0.5, i.e. Y ≤ 127.5;
     * grey (100,100,100) gives 0.61 and true, white gives 0 and false. Below Lollipop darkness
     * stays 0, so the result is always false.
     */
    public boolean isLightColors(int color) {
        double darkness =0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        }
        return !(darkness < 0.5);
    }
    /**
     * 返回状态栏颜色
     */
    private int getStatusBarColor()
    {
        // The system-bar-backgrounds flag is added before reading, because the window only applies
        // a status bar color with that flag set; below Lollipop this returns 0.
        int statusColor = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWebViewFragment().getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            statusColor = window.getStatusBarColor();
        }
        return statusColor;
    }

    /**
     * 设置状态栏颜色
     *
     * @param textColor 文字颜色有当前值 "black" "white"
     * @param fill      "auto" "#ffffff" "none" "transparent"
     */
    public void setStatusBarColor(final MethodCallback callback, String textColor, String fill)
    {
        final String textColor1 = textColor;
        final String fill1 = fill;
        // The ImmersionBar update runs in a Runnable posted to the fragment's handler, so the
        // callback fires only after the status bar has been updated.
        getWebViewFragment().getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // none is true for every fill except "none"; beyond that check the fill value is
                // not used.
                boolean none = fill1.equalsIgnoreCase("none") ? false : true;
                int fillColor = R.color.transparent;
                int textDrawableId = R.color.white;
                boolean isModel = true;
                // "null", "undefined", "black" and "auto" select dark status bar icons; any other
                // text, such as "white", selects light icons with color_black.
                if (textColor1.equalsIgnoreCase("null") || textColor1.equalsIgnoreCase("undefined")
                        || textColor1.equalsIgnoreCase("black") || textColor1.equalsIgnoreCase("auto"))
                {
                    textDrawableId = R.color.white;
                    isModel = true;

                }
                else
                {
                    textDrawableId = R.color.color_black;
                    isModel = false;
                }

                try
                {
                    // Any fill other than "none" gives a transparent bar. fill "none" colors the
                    // bar with textDrawableId, so textColor "white" with fill "none" gives a
                    // color_black bar with light icons.
                    if (none)
                    {
                        ImmersionBar.with(getWebViewFragment().getActivity()).statusBarColor(fillColor).statusBarDarkFont(isModel).init();
                    }
                    else
                    {
                        ImmersionBar.with(getWebViewFragment().getActivity()).statusBarColor(textDrawableId).statusBarDarkFont(isModel).init();

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs even when ImmersionBar throws, so the page always receives "success" once
                // the Runnable has run.
                callback.run("success");
            }
        });
    }

}
