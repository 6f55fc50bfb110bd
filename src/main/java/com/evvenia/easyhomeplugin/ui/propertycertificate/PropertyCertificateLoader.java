/*
 * Loads images for the certificate picker. With a positive width and height it defers to
 * PicassoLoader; otherwise it loads the path as a local file with Picasso and fills the ImageView.
 */
package com.evvenia.easyhomeplugin.ui.propertycertificate;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.event.PicassoLoader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 产权证明图片的加载：九宫格中的缩略图铺满格子（裁去多余部分），其余与 PicassoLoader 相同
 */
public class PropertyCertificateLoader extends PicassoLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Both sizes must be positive to take the parent path; 0 in either one picks the
        // fit-and-crop branch below.
        if (width > 0 && height > 0) {
            super.displayImage(activity, path, imageView, width, height);
            return;
        }
        // fit waits until the ImageView has been measured and resizes to it, and centerCrop then
        // fills the cell and trims the overflow.
        Picasso.with(activity).load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.evvenia_image_placeholder)
                .error(R.drawable.evvenia_image_placeholder)
                .fit().centerCrop()
                .into(imageView);
    }
}
