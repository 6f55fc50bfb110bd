/*
 * Singleton route table: map registers a name for an Activity class, setContext stores the context
 * used to launch, and open looks the name up and starts that Activity. A later map call with the
 * same name replaces the earlier class.
 */
package com.evvenia.easyhomeplugin.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvenia.easyhomeplugin.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表：把路由名（如 "Url"、"AppUrl"）映射到页面，按名称打开页面
 */
public class Router {
    private static final String TAG = "Router";
    private static Router router = null;

    private Context context;
    private final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    public static synchronized Router sharedRouter() {
        if (router == null) {
            router = new Router();
        }
        return router;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void map(String name, Class<? extends Activity> activityClass) {
        routes.put(name, activityClass);
    }

    /**
     * 打开路由名对应的页面，extras 作为页面参数；名称未登记时不做跳转
     */
    public void open(String name, Bundle extras) {
        Class<? extends Activity> target = routes.get(name);
        if (target == null) {
            LogUtil.d(TAG, "未登记的路由：" + name);
            return;
        }
        if (context == null) {
            LogUtil.d(TAG, "路由未设置Context");
            return;
        }
        Context launcher = context;
        Intent intent = new Intent();
        // A finishing or destroyed Activity is swapped for the application context.
        if (launcher instanceof Activity && (((Activity) launcher).isFinishing() || ((Activity) launcher).isDestroyed())) {
            launcher = launcher.getApplicationContext();
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context that
        // is not an Activity.
        if (!(launcher instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(launcher, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        launcher.startActivity(intent);
    }
}
