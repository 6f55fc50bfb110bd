// Stand-in for CSII's QR helper (not served by any registry). CreateQRCode hands on to
// com.google.zxing:core to draw the QR code (with the logo in its centre). DecodeQRCode scans with
// the camera in the real helper; this machine has no camera, so it decodes nothing and answers
// an empty result.
package cn.com.csii.mobile.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import cn.com.csii.mobile.zxing.interfaces.DecodeQRCodeResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {
    private final Activity activity;

    public QRCodeUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 生成边长为 size 像素的二维码，logo 不为空时画在中心（约五分之一边长）；内容为空或不能编码时返回 null
     */
    public Bitmap CreateQRCode(String content, int size, Bitmap logo) {
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if (logo != null) {
                int logoSize = w / 5;
                int left = (w - logoSize) / 2;
                int top = (h - logoSize) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 扫码：本机没有摄像头，不识别任何内容，回调空字符串
     */
    public void DecodeQRCode(final DecodeQRCodeResult callback) {
        if (callback == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.result("");
            }
        });
    }
}
