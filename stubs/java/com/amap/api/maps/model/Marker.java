// Stand-in for the AMap 3D map SDK (com.amap.api.maps): a marker on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {

    /**
     * What a marker needs from the map that holds it.
     */
    public interface Host {
        void showInfoWindow(Marker marker);

        void invalidateMarkers();

        /** True while the map is out of the window it was shown in. */
        boolean isRemovedFromWindow();
    }

    private final Host mHost;
    private final MarkerOptions mOptions;
    /** icon point that sits on the position, as fractions of the icon: bottom centre by default */
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1f;
    private Animation mAnimation;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public Marker(Host host, MarkerOptions options) {
        mHost = host;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public String getSnippet() {
        return mOptions.getSnippet();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void showInfoWindow() {
        mHost.showInfoWindow(this);
    }

    public void setAnchor(float anchorU, float anchorV) {
        mAnchorU = anchorU;
        mAnchorV = anchorV;
        mHost.invalidateMarkers();
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /**
     * Runs the animation set last; it scales the icon as it goes.
     */
    public void startAnimation() {
        if (mAnimation != null) {
            mAnimation.start(this);
        }
    }

    /**
     * Called by a running animation.
     */
    public void setScale(float scaleX, float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mHost.invalidateMarkers();
    }

    /** True once the marker's map has left the window (its animations stop). */
    public boolean isRemovedFromWindow() {
        return mHost.isRemovedFromWindow();
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }
}
