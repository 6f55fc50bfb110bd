// Stand-in for the AMap 3D map SDK (com.amap.api.maps): which controls and gestures the map has.
package com.amap.api.maps;

public class UiSettings {

    interface OnChangedListener {
        void onUiSettingsChanged();
    }

    private final OnChangedListener mListener;
    private boolean mZoomControlsEnabled = true;
    private boolean mScrollGesturesEnabled = true;

    UiSettings(OnChangedListener listener) {
        mListener = listener;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        mListener.onUiSettingsChanged();
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }
}
