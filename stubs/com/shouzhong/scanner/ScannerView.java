/* Stand-in for the shouzhong scanner view (not served; the camera and its decoders are a device): it shows the view finder and keeps its settings, and no scan result ever arrives. */
package com.shouzhong.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {
    private boolean flash;
    private boolean saveBmp;
    private Callback callback;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the camera's picture behind the controls: dark, as no preview comes
        setBackgroundColor(0xFF000000);
    }

    public void setViewFinder(IViewFinder viewFinder) {
        removeAllViews();
        if (viewFinder instanceof View) addView((View) viewFinder);
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean getFlash() {
        return flash;
    }

    public void setSaveBmp(boolean saveBmp) {
        this.saveBmp = saveBmp;
    }

    public boolean isSaveBmp() {
        return saveBmp;
    }

    public void setEnableZXing(boolean enable) {
    }

    public void setEnableZBar(boolean enable) {
    }

    public void setEnableBankCard(boolean enable) {
    }

    public void setEnableIdCard(boolean enable) {
    }

    public void setEnableLicensePlate(boolean enable) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Empty in this stub, where the library's view opens the camera and starts decoding here, so
     * the callback is never called.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
