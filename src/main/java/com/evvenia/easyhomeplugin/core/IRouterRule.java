package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 路由规则：判断路由数据是否归自己处理，并完成跳转
 */
public interface IRouterRule {
    /**
     * 路由数据符合本规则时返回 true
     */
    boolean rule(JSONObject jsonObject);

    /**
     * 按路由数据跳转，bundle 为传给目标页面的参数
     */
    void handleRoute(Context context, JSONObject jsonObject, Bundle bundle);
}
