package com.evrinex.talvario.shared.components.common.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the member is: the region code the mall's prices and stock depend on.
 * <p>
 * An instance locates the device for a screen: checkPermissions asks for the permissions the
 * location needs (the host activity answers request code 0 with a LocationCode event, on which
 * the screen calls getLocation) or, when they are granted, locates at once. A fix fills
 * BaseApplication's province, district, city and city code, and the region of the city.
 */
public class LocationUtil {

    private static final int PERMISSION_REQUEST_CODE = 0;

    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private Activity mActivity;
    private LocationCallBack mCallBack;
    private AMapLocationClient mLocationClient;

    public static String getRegion() {
        return BaseApplication.region;
    }

    /**
     * The city of the last fix (or of the last region found).
     */
    public static String getCityName() {
        return BaseApplication.city;
    }

    public void checkPermissions(Activity activity, LocationCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        List<String> denied = new ArrayList<>();
        for (String permission : NEED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.size() > 0) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
        } else {
            getLocation();
        }
    }

    /**
     * Locates once and tells the callback given to checkPermissions.
     */
    public void getLocation() {
        if (mActivity == null) {
            return;
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        final AMapLocationClient client = new AMapLocationClient(mActivity.getApplicationContext());
        mLocationClient = client;
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                client.onDestroy();
                if (mLocationClient == client) {
                    mLocationClient = null;
                }
                onLocation(location);
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setMockEnable(false);
        client.setLocationOption(option);
        client.startLocation();
    }

    private void onLocation(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            BaseApplication.province = location.getProvince();
            BaseApplication.district = location.getDistrict();
            BaseApplication.city = location.getCity();
            BaseApplication.citycode = location.getCityCode();
            String region = DistrictsUtil.getHelper(mActivity.getApplicationContext()).getRegion(getCityName());
            if (mCallBack != null) {
                if (region != null) {
                    mCallBack.locationSuccess();
                } else {
                    mCallBack.locationFailed();
                }
            }
        } else if (mCallBack != null) {
            if (location != null && location.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                mCallBack.locationNoPermissions();
            } else {
                mCallBack.locationFailed();
            }
        }
    }

    public interface LocationCallBack {
        void locationSuccess();

        void locationFailed();

        void locationNoPermissions();
    }
}
