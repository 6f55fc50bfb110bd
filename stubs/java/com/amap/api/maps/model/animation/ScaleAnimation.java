// Stand-in for the AMap 3D map SDK (com.amap.api.maps): scales a marker's icon.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class ScaleAnimation extends Animation {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }

    @Override
    protected void apply(Marker marker, float fraction) {
        marker.setScale(mFromX + (mToX - mFromX) * fraction, mFromY + (mToY - mFromY) * fraction);
    }
}
