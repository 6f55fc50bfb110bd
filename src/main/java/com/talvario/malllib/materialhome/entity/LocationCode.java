package com.talvario.malllib.materialhome.entity;

/**
 * The answer to the location permission request: 1 refused, 2 granted.
 */
public class LocationCode {
    private int locationCode;

    public LocationCode(int locationCode) {
        this.locationCode = locationCode;
    }

    public int getLocationCode() {
        return locationCode;
    }
}
