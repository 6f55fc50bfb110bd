/*
 * Supplies banner pages: createView builds one stretched ImageView for each holder, and UpdateUI
 * loads the large URL of that banner's image into it.
 */
package com.talvario.malllib.materialhome.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.talvario.malllib.goodsinfo.utils.HtmlUtils;

/**
 * A banner page: the banner's picture across the whole page.
 */
public class LocalImageHolderView implements Holder<Banner> {
    /**
     * Set by createView; UpdateUI expects createView to have run first for this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner banner) {
        // A banner without extend_dic leaves the view as it was, with no image cleared or loaded.
        if (banner == null || banner.getExtend_dic() == null) {
            return;
        }
        ImageUtils.loadImage(imageView, HtmlUtils.getImageUrl(banner.getExtend_dic().getImage(), HtmlUtils.LARGE, 0));
    }
}
