/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a device location service that
 * can't run on a desktop JVM. The fix comes from this machine's setting: the system property
 * "amap.location" (or else the environment variable AMAP_LOCATION) holding
 * "city,latitude,longitude[,province,district,cityCode]", e.g. "上海市,31.23,121.47,上海市,黄浦区,021".
 * Without the setting there is no fix (error ERROR_CODE_FAILURE_LOCATION); without a location
 * permission the answer is error 12. Answers come on the main thread, after startLocation returns,
 * once or every interval as the option says.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "amap.location";
    public static final String LOCATION_ENV = "AMAP_LOCATION";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mLocateTask = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate();
            // Of the option, only once-location, interval and need-address are read; mode,
            // latest-once, Wi-Fi scan and mock settings make no difference to the answer here.
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, Math.max(1000, mOption.getInterval()));
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mLocateTask);
        mHandler.post(mLocateTask);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocateTask);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("no location permission");
            return location;
        }
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            setting = System.getenv(LOCATION_ENV);
        }
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        try {
            if (parts.length < 3 || parts[0].trim().isEmpty()) {
                throw new IllegalArgumentException("no fix");
            }
            location.setLatitude(Double.parseDouble(parts[1].trim()));
            location.setLongitude(Double.parseDouble(parts[2].trim()));
        } catch (IllegalArgumentException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location fix");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        if (mOption.isNeedAddress()) {
            location.setCity(parts[0].trim());
            location.setProvince(parts.length > 3 ? parts[3].trim() : "");
            location.setDistrict(parts.length > 4 ? parts[4].trim() : "");
            location.setCityCode(parts.length > 5 ? parts[5].trim() : "");
        }
        return location;
    }
}
