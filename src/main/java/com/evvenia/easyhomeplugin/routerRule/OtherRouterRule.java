/*
 * Routing rule for JSON entries that have a Url but no AppUrl. rule decides whether this handler
 * applies. handleRoute then either logs an empty Url or opens the route named "Url" through the
 * shared Router with the given bundle.
 */
package com.evvenia.easyhomeplugin.routerRule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenia.easyhomeplugin.core.IRouterRule;
import com.evvenia.easyhomeplugin.core.Router;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import org.json.JSONObject;

/**
 * 其它路由：只有 Url（没有轻应用包 AppUrl）的页面，直接按 "Url" 路由打开
 */
public class OtherRouterRule implements IRouterRule {
    private static final String TAG = "OtherRouterRule";

    @Override
    public boolean rule(JSONObject jsonObject) {
        // Checks for the keys only, so a Url that is present but empty still matches and is caught
        // in handleRoute.
        return jsonObject.has("Url") && !jsonObject.has("AppUrl");
    }

    @Override
    public void handleRoute(Context context, JSONObject jsonObject, Bundle bundle) {
        if (TextUtils.isEmpty(jsonObject.optString("Url"))) {
            LogUtil.d(TAG, "错误，Url字段为空或者值为空");
        } else {
            // Opens the fixed route name "Url"; the JSON's Url value is only checked for emptiness
            // and is not passed on here.
            Router.sharedRouter().open("Url", bundle);
        }
    }
}
