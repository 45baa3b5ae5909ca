/*
 * Encodes text as a 120×120 QR code with UTF-8 and no margin, then copies the ZXing bit matrix
 * into an ARGB Android Bitmap, black for set modules and white otherwise; null or empty text, or
 * an encoding failure, gives null.
 */
package com.cj.webapp_Start.video.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类
 *
 */
public class QRcode {

    /**
     * 生成二维码
     */
    public static Bitmap createQRcodeImage(String content){
        try {
            if(content == null || "".equals(content) || content.length() < 1){
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, "0");    //设置二维码无边框
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 120, 120, hints);
            // Row-major buffer: pixel (x, y) sits at y * 120 + x, so (5, 2) is index 245, the
            // layout setPixels reads with stride 120.
            int[] pixels = new int[120 * 120];
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 120; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 120 + x] = 0xff000000;
                    } else {
                        pixels[y * 120 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmapBg = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            bitmapBg.setPixels(pixels, 0, 120, 0, 0, 120, 120);
            return bitmapBg;
        } catch (WriterException e) {
            // The error is only printed; callers get null from the return below.
            e.printStackTrace();
        }

        return null;
    }
}
