/*
 * Wraps Universal Image Loader. initImageLoader must run once before any load, because the loader
 * must be initialised before it displays anything. Every load method funnels into display, which
 * optionally sets the view's scale type and builds options with a corner radius. The last two
 * methods make share thumbnails and PNG bytes from bitmaps.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.evrinex.talvario.shared.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayOutputStream;

/**
 * Shows images from URLs with Universal Image Loader, in the shapes the screens use.
 */
public class ImageUtils {
    private static final int THUMB_SIZE = 150;

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options(0))
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * One placeholder serves loading, an empty URL and failure. Images are cached in memory and on
     * disk, scaled to the view's exact size, and decoded as RGB_565, which uses half the memory of
     * ARGB_8888 but drops transparency.
     */
    private static DisplayImageOptions options(int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_no_data)
                .showImageForEmptyUri(R.drawable.ic_no_data)
                .showImageOnFail(R.drawable.ic_no_data)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // A radius of 0 keeps the default displayer, so corners stay square.
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        return builder.build();
    }

    private static void display(ImageView imageView, String url, int cornerRadius, ImageView.ScaleType scaleType) {
        // A missing view is ignored rather than passed to the loader.
        if (imageView == null) {
            return;
        }
        // A null scale type keeps whatever the view already has.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        ImageLoader.getInstance().displayImage(url, imageView, options(cornerRadius));
    }

    public static void loadImage(ImageView imageView, String url) {
        display(imageView, url, 0, null);
    }

    public static void loadImageIcon(ImageView imageView, String url) {
        display(imageView, url, 0, ImageView.ScaleType.FIT_CENTER);
    }

    public static void loadImageCenterCroup(ImageView imageView, String url) {
        display(imageView, url, 0, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Same settings as loadImageCenterCroup.
     */
    public static void loadSquareImage(ImageView imageView, String url) {
        display(imageView, url, 0, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Same settings as loadImageIcon.
     */
    public static void loadMaterialSpuareImageIcon(ImageView imageView, String url) {
        display(imageView, url, 0, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Rounded corners of 10 px.
     */
    public static void loadTenCircleIcon(ImageView imageView, String url) {
        // The radius is in pixels, so the rounding looks smaller on denser screens.
        display(imageView, url, 10, ImageView.ScaleType.CENTER_CROP);
    }

    public static void displayAvatarImage(String url, ImageView imageView) {
        display(imageView, url, 0, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * A square thumbnail of at most 150 px, for share messages.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        // Centre-crops and scales the bitmap to THUMB_SIZE on both sides; a null bitmap gives
        // null.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, THUMB_SIZE, THUMB_SIZE);
    }

    /**
     * The bitmap as PNG bytes; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling after compression is safe because the output stream already holds the
            // bytes, but the caller must not use the bitmap afterwards.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
