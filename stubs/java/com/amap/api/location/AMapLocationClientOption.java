/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device location service that
 * can't run on a desktop JVM. How a client locates: once or every interval, with or without the
 * address (province, city, district, city code) of the fix.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mNeedAddress = true;
    private boolean mOnceLocation = false;
    private boolean mOnceLocationLatest = false;
    private boolean mWifiActiveScan = true;
    private boolean mMockEnable = false;
    private long mInterval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return mNeedAddress;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
        return this;
    }

    public boolean isOnceLocationLatest() {
        return mOnceLocationLatest;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        mWifiActiveScan = wifiActiveScan;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
        return this;
    }

    public boolean isMockEnable() {
        return mMockEnable;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public long getInterval() {
        return mInterval;
    }
}
