// Stand-in for the AMap 3D map SDK (com.amap.api.maps), which is proprietary and draws with native
// code: a plain Android view that keeps the camera and the markers, draws the markers on a blank
// map and reports marker and info-window taps. Only the members the app calls.
package com.amap.api.maps.model;

/**
 * A geographic position in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
