/*
 * Handles routing requests whose JSON carries both AppUrl and Url. It checks both values, runs a
 * CacheChecker over the request, and opens the "AppUrl" route with the caller's bundle only once
 * that check finishes. The bundle's Params JSON can then ask for the calling Activity to close.
 */
package com.evvenia.easyhomeplugin.routerRule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenia.easyhomeplugin.core.CacheChecker;
import com.evvenia.easyhomeplugin.core.IRouterRule;
import com.evvenia.easyhomeplugin.core.Router;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import org.json.JSONObject;

public class AppUrlRouterRule implements IRouterRule {
    private static final String TAG = "AppUrlRouterRule";

    @Override
    public boolean rule(JSONObject jsonObject) {
        // Only the presence of the keys is checked here; empty values still pass and are rejected
        // later in handleRoute.
        if (jsonObject.has("AppUrl") && jsonObject.has("Url")) {
            return true;
        }
        return false;
    }

    @Override
    public void handleRoute(final Context context, final JSONObject jsonObject, final Bundle bundle) {
        LogUtil.i("handleRoute", (context.getTheme() == null) + "");
        final String appUrl = jsonObject.optString("AppUrl");
        String url = jsonObject.optString("Url");
        // An empty AppUrl or Url is only logged, and no download or navigation happens.
        if (TextUtils.isEmpty(appUrl)) {
            LogUtil.d(TAG, "错误，AppUrl字段为空或者值为空");
        } else if (TextUtils.isEmpty(url)) {
            LogUtil.d(TAG, "错误，Url字段为空或者值为空");
        } else {
            downLoadZips(context, jsonObject, bundle);
        }
    }

    private void downLoadZips(final Context context, JSONObject jsonObject, final Bundle bundle) {
        CacheChecker cacheChecker = new CacheChecker(context, jsonObject, new CacheChecker.OnFinishCacheCheckListener() {
            @Override
            public void onFinish() {
                // Runs only after the cache check finishes; onError just writes a log line and
                // opens no route.
                Router.sharedRouter().open("AppUrl", bundle);
                String params = bundle.getString("Params");
                boolean isNeedFinish = JSONUtil.getBoolean(JSONUtil.getJSONObject(params), "NeedFinish");
                // Finishing needs an Activity; with any other Context the NeedFinish flag has no
                // effect.
                if (isNeedFinish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e(TAG, "错误，下载轻应用包出现错误");
            }
        });
        cacheChecker.check();
    }
}
