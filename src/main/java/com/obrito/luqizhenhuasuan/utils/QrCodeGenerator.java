package com.obrito.luqizhenhuasuan.utils;

import android.graphics.Bitmap;

import com.obrito.luqizhenhuasuan.zxing.utils.ZXingUtils;

/**
 * QR codes for the member centre, drawn by ZXingUtils.
 */
public class QrCodeGenerator {
    /** The flag asks for a QR code; ZXingUtils draws nothing else. */
    public static Bitmap generateBitmap(String content, int width, int height, boolean qr) {
        return ZXingUtils.createQRImage(content, width, height);
    }
}
