package com.welvito.easycharging.utils.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes as bitmaps with zxing.
 */
public class CodeCreator {

    /**
     * A black-on-white QR code of widthPix x heightPix pixels. A non-null logo is drawn in the
     * middle at a fifth of the width. Returns null when zxing cannot encode the content.
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logo != null) {
            int logoWidth = widthPix / 5;
            int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
            Bitmap scaled = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
            new Canvas(bitmap).drawBitmap(scaled, (widthPix - logoWidth) / 2f, (heightPix - logoHeight) / 2f, null);
        }
        return bitmap;
    }
}
