// Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map's model, which keeps the camera
// (centre and zoom), the markers and the listeners; its MapView draws it and reports taps.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        /**
         * @return true when the tap was handled; false lets the map show the marker's info window
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** the whole info window, or null to use getInfoContents */
        View getInfoWindow(Marker marker);

        /** the window's contents, or null for the default title and snippet */
        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final MapView mMapView;
    private final UiSettings mUiSettings;
    private final List<Marker> mMarkers = new ArrayList<>();
    private LatLng mCameraTarget = new LatLng(39.909187, 116.397451);
    private float mZoom = 10f;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    AMap(MapView mapView) {
        mMapView = mapView;
        mUiSettings = new UiSettings(new UiSettings.OnChangedListener() {
            @Override
            public void onUiSettingsChanged() {
                mMapView.onUiSettingsChanged();
            }
        });
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mMapView, options);
        mMarkers.add(marker);
        mMapView.invalidateMarkers();
        return marker;
    }

    /**
     * @param moveToCenter true: the camera then shows all the markers, centred on them
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> markers = new ArrayList<>();
        for (MarkerOptions option : options) {
            markers.add(addMarker(option));
        }
        if (moveToCenter && !markers.isEmpty()) {
            mMapView.showAll(markers);
        }
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mCameraTarget = update.target;
        }
        if (update.zoom != null) {
            mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mMapView.onCameraChanged();
    }

    public LatLng getCameraTarget() {
        return mCameraTarget;
    }

    public float getZoom() {
        return mZoom;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    OnMarkerClickListener getOnMarkerClickListener() {
        return mOnMarkerClickListener;
    }

    OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return mOnInfoWindowClickListener;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return mInfoWindowAdapter;
    }
}
