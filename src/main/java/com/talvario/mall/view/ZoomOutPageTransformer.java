/*
 * Scales and shifts ViewPager pages by their offset from the centre. MIN_SCALE and MAX_SCALE are
 * both 1, so the scale stays 1 and only the small translation has any effect.
 */
package com.talvario.mall.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 1;
    private static final float MAX_SCALE = 1;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);

            if (position > 0) {
                // Example: position 0.5 gives scaleFactor 1, so a page right of centre moves 2 px
                // left, while position exactly 0 keeps its current translation.
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
