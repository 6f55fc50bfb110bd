/*
 * Turns a string into a CODE 128 barcode Bitmap. zxing encodes it into a BitMatrix, which is
 * copied pixel by pixel into an ARGB_8888 bitmap of black bars on white.
 */
package com.evvenia.easyhomeplugin.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 条形码（CODE 128）图片，由 zxing 编码
 */
public class BarcodeUtil {

    /**
     * 生成条形码，宽高为期望的像素大小（不大于 0 时取条码的最小尺寸），内容不能编码时返回 null
     */
    public static Bitmap create2DCode(String content, int width, int height) {
        // Null or empty content returns null before any encoding.
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 0 drops the quiet zone zxing would otherwise add around the bars.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128,
                    Math.max(width, 0), Math.max(height, 0), hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Pixels are stored row by row, so cell (x, y) lands at y * w + x, matching the
                // stride w passed to setPixels.
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            LogUtil.e("BarcodeUtil", "create2DCode---" + e.getMessage());
            return null;
        }
    }
}
