/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device location service that
 * can't run on a desktop JVM. Receives the fixes an AMapLocationClient delivers.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
