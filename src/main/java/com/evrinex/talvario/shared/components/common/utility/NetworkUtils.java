/*
 * Answers network questions from ConnectivityManager: whether WiFi is connected, whether any
 * network is connected, and a readable name for the active connection type. The context overload
 * of getNetworkTypeName names WiFi directly and passes a mobile subtype to the int overload. That
 * overload maps TelephonyManager subtype constants to labels. Each method queries the system
 * service afresh and keeps no state.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static String NONE = "none";    // 无网络连接

    /**
     * 判断WiFi是否已连接
     * @param ctx
     * @return
     */
    public static boolean isWifiAvailable(Context ctx) {
        ConnectivityManager conMan = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports only the WiFi network's state; a connected mobile network still gives false
        // here.
        return conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnected();
    }

    /**
     * 检查是否网络正常
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context){    // 判断网络连接状态
        // False is the result whenever the manager is missing, the list is null or empty, or a
        // call throws.
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            // Any exception while reading the network list is swallowed, so failures read as "no
            // network".
            try {
                NetworkInfo[] info = cm.getAllNetworkInfo();
                if(info != null){
                    // Stops at the first connected network of any type; one connected entry is
                    // enough for true.
                    for(int i=0;i<info.length;i++){
                        if(info[i].isConnected()){
                            status = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception e) {
            }
        }
        return status;
    }

    /**
     * 获取网络类型
     * @param context
     * @return
     */
    public static String getNetworkTypeName(Context context){        // 判断连接网络类型
        // A null context, a null manager, no active network, or a type other than WiFi or mobile
        // (for example Ethernet) all fall through to the final return. That return gives
        // "UNKNOWN".
        if(context != null){
            ConnectivityManager connectMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectMgr != null){
                NetworkInfo info = connectMgr.getActiveNetworkInfo();
                if(info != null){
                    int netType = info.getType();
                    int netSubType = info.getSubtype();
                    switch (netType) {
                        case ConnectivityManager.TYPE_WIFI:
                            return "WIFI";
                        case ConnectivityManager.TYPE_MOBILE:
                            // The int overload is chosen because netSubType is an int; an LTE
                            // subtype, for example, returns "LTE".
                            return getNetworkTypeName(netSubType);
                    }
                }
            }
        }
        // Zero matches no case in the int overload, so this always yields "UNKNOWN".
        return getNetworkTypeName(0);
    }

    /**
     * 转换成网络状态类型
     * @param type
     * @return
     */
    public static String getNetworkTypeName(int type){
        // Any subtype not listed below, including zero, keeps this default.
        String strNetworkType = "UNKNOWN";
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                strNetworkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                strNetworkType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetworkType = "UMTS";
                break;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                strNetworkType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                strNetworkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                strNetworkType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                strNetworkType = "CDMA - EvDo rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                strNetworkType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                strNetworkType = "CDMA - EvDo rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                strNetworkType = "CDMA - 1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                strNetworkType = "CDMA - EvDo rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                strNetworkType = "iDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                strNetworkType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                strNetworkType = "CDMA - eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                strNetworkType = "HSPA+";
                break;
        }
        return strNetworkType;
    }
}
