/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device location service that
 * can't run on a desktop JVM. One fix, or the reason there is none: error code 0 is a fix,
 * 12 means the app lacks the location permission, any other code means no fix could be had.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No fix: the device service has none to give (on this machine: the setting is not there). */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int mErrorCode = LOCATION_SUCCESS;
    private String mErrorInfo = "success";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mCityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }
}
