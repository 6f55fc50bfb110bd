/*
 * Leaves every page at scale 1, because MIN_SCALE and MAX_SCALE are both 1, and only nudges pages
 * within one page of center sideways.
 */
package com.talvario.malllib.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { //[-Infinity,-1)
            //this page is way off-screen to the left
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) { //范围在[-1,1]
            // The factor is always 1 + 0 × (1 − |position|) = 1. The translation below is
            // therefore −2 pixels for the right-hand page and +2 for the left, and position 0
            // keeps its previous translation.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            //this page is way off-screen to the right
            view.setScaleX(MAX_SCALE);
            view.setScaleY(MAX_SCALE);
        }

    }
}
