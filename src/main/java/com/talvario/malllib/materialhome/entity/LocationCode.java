package com.talvario.malllib.materialhome.entity;

import android.content.pm.PackageManager;

/**
 * The answer to the location permission request: 1 refused, 2 granted.
 */
public class LocationCode {
    private int locationCode;

    public LocationCode(int locationCode) {
        this.locationCode = locationCode;
    }

    /** The answer to a permission request: granted only when every permission asked for is. */
    public static LocationCode of(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return new LocationCode(granted ? 2 : 1);
    }

    public int getLocationCode() {
        return locationCode;
    }
}
