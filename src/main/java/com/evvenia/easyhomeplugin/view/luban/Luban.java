/*
 * Compresses one image file per launch. with and load collect the application context and source
 * file, and launch reports onStart on the caller's thread. It then runs compress on a single
 * background thread shared by all instances and posts onSuccess with the new file, or onError with
 * the exception, to the main thread. compress decodes with a power-of-two sample size, scales and
 * rotates with one Matrix, and writes a JPEG into the cache subfolder.
 */
package com.evvenia.easyhomeplugin.view.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：长边缩到不超过 1280 像素（按拍摄方向摆正），以 JPEG（质量 60）存入缓存目录；
 * 在后台线程压缩，在主线程回调
 */
public class Luban {
    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;
    static final String CACHE_DIR = "luban_disk_cache";
    /**
     * Static and single-threaded, so compressions from every instance run one at a time in
     * submission order.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        // The application context is kept so that a running task holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        if (listener != null) {
            listener.onStart();
        }
        // The file is captured now, so a later load does not change this task. The listener, by
        // contrast, is read when each callback runs.
        final File source = file;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(context, source);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 压缩一张图片，返回压缩后的文件
     */
    static File compress(Context context, File source) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("image not found: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles inSampleSize while the long side divided by twice the current value stays at
        // least MAX_SIDE. 4000 px gives 2 and a 2000 px decode, 2560 px gives 2 and 1280 px, and
        // 2000 px stays at 1.
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (side > MAX_SIDE) {
            // Brings the decoded long side down to exactly MAX_SIDE, so 2000 px scales by 0.64 to
            // 1280 px. A long side of 1280 px or less is left as is.
            float scale = (float) MAX_SIDE / side;
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(source);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return its input bitmap. Recycling only when a new bitmap came back
            // keeps the result usable.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name joins the current milliseconds with a random number from 0 to 9999 to keep
        // outputs apart.
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } finally {
            // Closing the stream and recycling the bitmap run even when writing fails.
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    private static int readDegree(File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flip and transpose tags, or no tag, give 0, and an unreadable file also
                    // gives 0 below.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
