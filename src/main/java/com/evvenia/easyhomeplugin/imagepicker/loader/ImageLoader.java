/*
 * Contract the picker screens call to draw a local image path into an ImageView. It extends
 * Serializable so an implementation can be stored in an Intent or Bundle.
 */
package com.evvenia.easyhomeplugin.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片选择器显示本地图片的方式，宽高为 0 时按控件大小
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
