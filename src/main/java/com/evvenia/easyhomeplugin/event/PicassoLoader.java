/*
 * Implements the image picker's ImageLoader with Picasso. Each call builds a request for a local
 * file path, shows a placeholder drawable while loading and on failure, scales the result, and
 * binds it to the given ImageView.
 */
package com.evvenia.easyhomeplugin.event;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * 图片选择器用 Picasso 显示本地图片：给出宽高时缩放到其中，否则按控件大小
 */
public class PicassoLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestCreator request = Picasso.with(activity).load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.evvenia_image_placeholder)
                .error(R.drawable.evvenia_image_placeholder);
        // Both sizes must be positive for an explicit resize. A 0 on either side falls back to
        // fit(), which waits for the view's measured size, and the preview screen's (0, 0) call
        // depends on this.
        if (width > 0 && height > 0) {
            request.resize(width, height).centerInside();
        } else {
            request.fit().centerInside();
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
