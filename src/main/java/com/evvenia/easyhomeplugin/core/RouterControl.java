/*
 * Provides one process-wide router entry point that turns route data into a JSONObject and hands
 * it to a RouterManager for rule matching. The private constructor first maps the "Url" and
 * "AppUrl" keys to WebActivity on the shared Router, then builds the RouterManager and its rules.
 * Each open() overload puts the original data in a Bundle under "RouterData" before dispatch. The
 * checkRouteRuleExist() overloads do the same conversion but only ask whether some rule accepts
 * the data. Null, empty or unparsable input is logged and never dispatched.
 */
package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitix.network.gson.Gson;
import com.melvitix.network.gson.GsonBuilder;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.routerRule.AppUrlRouterRule;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public final class RouterControl implements Serializable {
    private static final String TAG = "RouterControl";

    /**
     * volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile RouterControl INSTANCE = null;

    private RouterManager routerManager;

    /**
     * 获取路由管理单例
     */
    public static RouterControl getInstance(Context context) {
        // The context is used only by the first call, which configures the Router; contexts passed
        // to later calls are ignored.
        if (INSTANCE == null) {
            synchronized (RouterControl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RouterControl(context);
                }
            }
        }
        return INSTANCE;
    }

    private RouterControl(Context context) {
        // Router mappings are set up before the routing rules are created.
        initAppURLConfig(context);
        initRouterConfig();
    }

    /**
     * 初始化路由规则容器
     */
    private void initRouterConfig() {
        routerManager = new RouterManager();
        // This is the only rule added, so handleRoute() and checkRouteRuleExist() test every route
        // against it alone.
        routerManager.addRouteRule(new AppUrlRouterRule()); //URL
    }

    /***
     * 初始化配置全局变量
     */
    private void initAppURLConfig(Context context) {
        Router.sharedRouter().setContext(context); // 初始化配置Context
        Router.sharedRouter().map("Url", WebActivity.class); // Url映射
        Router.sharedRouter().map("AppUrl", WebActivity.class); // App缓存包映射

    }

    /**
     * 对外提供的路由跳转方法
     *
     * @param context
     * @param obj     路由数据对象
     */
    public void open(Context context, Object obj) {

        if (obj == null) {
            LogUtil.d(TAG, "传递obj为空");
        } else {
            JSONObject data = convertObjToJSON(obj);
            if (data == null) {
                LogUtil.d(TAG, "obj convert to JSON's result is null");
            } else {
                Bundle params = new Bundle();
                // Rules receive the route both as a parsed object and as its text in the bundle.
                params.putString("RouterData", data.toString()); // 原始路由参数
                routerManager.handleRoute(context, data, params); // 进行路由规则判断，并拿到对应的路由进行路由跳转
            }
        }
    }

    /**
     * 对外提供的路由跳转方法
     *
     * @param context
     * @param str     路由JSON数据
     * @param params  跳转参数
     */
    public void open(Context context, String str, String params) {

        // Any failure, including a str that is not valid JSON, is caught and logged, so callers
        // never see an exception.
        try {
            if (TextUtils.isEmpty(str)) {
                LogUtil.d(TAG, "传递json参数为空");
            } else {

                LogUtil.d(TAG, "RouterControl: Gson entity to json {\n" + str + "\n}");
                Bundle bundle = new Bundle();
                bundle.putString("RouterData", str); // 原始路由参数
                // Unlike open(Object), this overload also passes the caller's params string to the
                // rule.
                bundle.putString("Params", params);
                JSONObject object = new JSONObject(str);

                routerManager.handleRoute(context, object, bundle); // 进行路由规则判断，并拿到对应的路由进行路由跳转

            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "错误，路由器解析出现错误");
        }
    }


    /**
     * 内部方法，将路由对象转为JSONObject，失败时返回null
     */
    private JSONObject convertObjToJSON(Object obj) {

        try {
            JSONObject json = null;

            if (obj == null) {
                LogUtil.d(TAG, "传递obj为空");
            } else {
                // 利用Gson将对象转为Json数据格式，并且这里采用格式化输出
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String routeJSON = gson.toJson(obj); // 将对象转为Json数据格式
                LogUtil.d(TAG, "RouterControl: Gson entity to json {\n" + routeJSON + "\n}");

                // 将Json格式化为JSONObject
                json = new JSONObject(routeJSON);
            }

            return json;

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "错误，路由器解析出现错误");
        }

        // Reached only when serializing or parsing threw.
        return null;
    }

    /**
     * 检测路由规则是否存在
     */
    public boolean checkRouteRuleExist(Object obj) {
        JSONObject json = convertObjToJSON(obj); // 将Object类型转为JSONObject类型

        if (json == null) {
            LogUtil.d(TAG, "obj convert to JSON's result is null");
            return false;
        } else {
            // Same matching that open(Object) uses, but nothing is dispatched.
            return routerManager.checkRouteRuleExist(json); // 进行路由规则判断
        }

    }

    /**
     * 检测路由规则是否存在
     */
    public boolean checkRouteRuleExist(String str) {

        try {
            if (TextUtils.isEmpty(str)) {
                LogUtil.d(TAG, "传递json参数为空");
            } else {
                JSONObject object = new JSONObject(str);
                return routerManager.checkRouteRuleExist(object); // 进行路由规则判断
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "错误，路由器解析出现错误");
        }
        // False covers both empty input and text that is not valid JSON.
        return false;
    }
}
