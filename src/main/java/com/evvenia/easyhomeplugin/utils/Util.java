/*
 * Groups static helpers for the app: MD5 hashes of the installed package and its signature,
 * query-string building, reading assets as JSON, text, bitmap or stream, dp-to-px conversion, a
 * foreground check, logout, a reply-code check, a double-click throttle and recursive deletion.
 * exitAPP is the only one that goes through TransactionUtil: it shows a progress dialog, posts the
 * logout request and broadcasts a logout intent from either callback. lastClickTime is the only
 * state kept between calls. Most failures are swallowed, and the method returns "" or null instead
 * of throwing.
 */
package com.evvenia.easyhomeplugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.melvitix.framework.cache.util.MD5Util;
import com.melvitix.framework.view.CSIIProgressDialog;
import com.evvenia.easyhomeplugin.view.ToastManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static String getApkMD5(Context context) {
        PackageManager manager = context.getPackageManager();
        String md5 = "";
        try {
            // Hashes the whole installed package file at sourceDir; if the package or file cannot
            // be read, "" is returned.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            //应用安装路径
            File file = new File(info.applicationInfo.sourceDir);
            md5 = MD5Util.getFileMD5String(file);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return md5;
    }

    public static String getSignatureMD5(Context context) {
        String sign_md5 = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            Signature sign = info.signatures[0];
            sign_md5 = MD5Util.getMD5String(sign.toByteArray());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sign_md5;
    }

    /**
     * Appends key=value& for each entry and drops the final '&'; the caller supplies any '?'.
     * Empty or null values are written back into map as one space, so the map is changed. Values
     * are URL-encoded. For example, a="" and b="x y&z" give "a=%20&b=x%20y%26z".
     */
    public static String getRequestUrl(String requestUrl, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (CheckisEmptyorNull(entry.getValue())) {
                entry.setValue(" ");
            }
            requestUrl += entry.getKey() + "=" + Uri.encode(entry.getValue()) + "&";
        }
        // With an empty map no '&' was appended, so this cuts the last character of requestUrl
        // itself: "a?" comes back as "a".
        return requestUrl.substring(0, requestUrl.length() - 1);
    }

    private static boolean CheckisEmptyorNull(String str) {
        if (null == str || 0 == str.length() || "".equals(str)) {
            return true;
        }
        return false;
    }

    //解析assets下面的json文件
    public JSONObject getAssetsJson(Context context, String name) {
        // Stays null when the asset is missing or its text is not a JSON object.
        JSONObject js=null;
        try {
            //将文件内容读取为String,再json化
            InputStream in = context.getResources().getAssets().open(name);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            String resultString = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
            js= new JSONObject(resultString);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  js;
    }

    /**
     * 从Assets中获取图片
     *
     * @param mContext 上下文对象
     * @param fileName 文件名称，携带文件夹结构
     * @return Bitmap
     */
    public static Bitmap getImageFromAssets(Context mContext, String fileName) {
        Bitmap image = null;
        AssetManager am = mContext.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // A missing asset is logged and null is returned; a file that cannot be decoded also
            // gives null from decodeStream.
            LogUtil.e(Util.class.getSimpleName(), "assets文件缺失，fileName:" + fileName);
        }

        return image;
    }
    public static String getAssetsString(Context context, String name) {
        String resultString = "";
        try {
            InputStream in = context.getResources().getAssets().open(name);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            resultString = EncodingUtils.getString(buffer, "UTF-8");
            in.close();

        } catch (IOException e) {
        }
        // A missing or unreadable asset yields "".
        return resultString;
    }
    public static InputStream getAssetsInputStream(Context context, String fileName){
        AssetManager assetManager = context.getAssets();
        InputStream dataSource = null;
        try {
            dataSource = assetManager.open(fileName);
        } catch (IOException e) {
        }

        // The caller owns the returned stream and must close it; null means the asset could not be
        // opened.
        return dataSource;
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 判断当前程序是否在前台运行
     */
    public static boolean isAppOnForeground(Context ctx) {
        // Returns a list of application processes that are running on the
        // device

        android.app.ActivityManager activityManager = (android.app.ActivityManager) ctx
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = ctx.getApplicationContext().getPackageName();

        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // No process list is reported as not in the foreground.
        if (appProcesses == null)
            return false;

        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


	/**
	 * 界面   退出登陆(需要联网)
	 */
	public static void exitAPP(final Context context) {

		Map<String, String> form = new HashMap<String, String>();
        final CSIIProgressDialog dialog = CSIIProgressDialog.createProgressDialog(context, 60000L, null);

        dialog.show();
        // Goes through submitNoDialog, so a connection failure shows the hint dialog. Both
        // callbacks are identical, so any reply that reaches a callback clears the login flag and
        // broadcasts. A network error, an "888888" reply or a malformed reply leaves isLogin
        // unchanged.
        TransactionUtil.submitNoDialog(context, "https://app.example/mpweb/logout.do",
        0, form, new TransactionCallback() {
				@Override
                public void execute(JSONObject jsonObj) throws Exception {
                    AppConfig.isLogin = false;
                    // The action carries the package name, e.g.
                    // "com.x:android.intent.action.logout", so receivers registered with
                    // LocalBroadcastManager must build the same string.
                    Intent intent = new Intent(context.getPackageName()+ ":android.intent.action.logout");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				
			}, new TransactionCallback() {
				
				@Override
				public void execute(JSONObject jsonObj) throws Exception {
                    AppConfig.isLogin = false;
                    Intent intent = new Intent(context.getPackageName()+ ":android.intent.action.logout");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}, dialog);
	}
    /**
     * 校验返回的报文是否出现异常
     * @param mContext
     * @param obj
     * @return
     * @throws JSONException
     */
    public static boolean checkResponse(Context mContext,JSONObject obj) throws JSONException
    {
        boolean result = false;
        if(obj != null)
        {
            // optString gives "" for a missing code, which lands in the last branch with a toast.
            String RejCode = obj.optString("_RejCode");
            if ("000000".equals(RejCode)) {
                result = true;
            }  else if ("999999".equals(RejCode)) {//需要重新登陆
                String ErrMsg = obj.optString("jsonError");

            } else {
                result = false;
                ToastManager.showWithTxt(mContext, "服务器返回报文状态码未知");
                LogUtil.e(mContext, "报文解析失败，报文格式不正确！");
            }
        }
        return result;



    }


    /**
     * Time of the last accepted click, shared by every caller of isFastDoubleClick.
     */
    private static long lastClickTime;

    public synchronized static boolean isFastDoubleClick() {
        boolean flag = true;
        long time = Calendar.getInstance().getTimeInMillis();
        // A click under 1000 ms after the last accepted one is reported as repeated and does not
        // move lastClickTime. With clicks at t, t+600 and t+1100, only the middle one is rejected.
        // A zero or negative gap counts as accepted.
        if (time - lastClickTime > 0 && time - lastClickTime < 1000) {
            LogUtil.d("", "点击事件小于设定默认事件1000毫秒");
            flag = true;
        } else {
            lastClickTime = time;
            flag = false;
        }
        return flag;
    }

    public static void deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(dir, children[i]));
            }
            // 目录此时为空，可以删除
        }
        // Deletes plain files and the directories just emptied above; a failed delete is ignored
        // silently.
        dir.delete();
    }
}
