/*
 * Holds an ordered set of route rules and sends each route to the first rule whose rule() test
 * accepts it. Rules are stored under increasing integer keys, and handleRoute() and
 * checkRouteRuleExist() both walk them in that order.
 */
package com.evvenia.easyhomeplugin.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.evvenia.easyhomeplugin.routerRule.OtherRouterRule;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import org.json.JSONObject;

public class RouterManager {
    private static final String TAG = "RouterManager";

    /**
     * 保存路由器规则
     */
    protected SparseArrayCompat<IRouterRule> routerRuleContainer = new SparseArrayCompat<IRouterRule>();

    /**
     * 添加路由器规则
     */
    public void addRouteRule(IRouterRule routerRule) {
        if (routerRule == null) {
            LogUtil.d(TAG, "新加的路由规则不能为空");
        } else {
            // The key is size plus one, so rules get keys 1, 2, 3 in the order they are added;
            // SparseArrayCompat keeps its keys sorted, so valueAt() later walks the rules in
            // insertion order.
            int idx = routerRuleContainer.size();

            routerRuleContainer.put(++idx, routerRule);
        }
    }

    /**
     * 路由器捕获路由URL，并根据路由规则进行跳转处理
     */
    public void handleRoute(Context context, JSONObject routeURL, Bundle params) {
        int count = routerRuleContainer.size();

        IRouterRule routerRule;
        for (int i = 0; i < count; i++) {
            routerRule = routerRuleContainer.valueAt(i); // 获取路由规则

            // The first match wins and the break skips later rules; a route that no rule accepts
            // is dropped without any log.
            if (routerRule.rule(routeURL)) { // 判断路由规则
                routerRule.handleRoute(context, routeURL, params); // 进行路由跳转
                break;
            }
        }
    }

    /**
     * 检测路由规则是否存在
     */
    public boolean checkRouteRuleExist(JSONObject routeURL) {
        int count = routerRuleContainer.size();
        IRouterRule routerRule;
        for (int i = 0; i < count; i++) {
            routerRule = routerRuleContainer.valueAt(i); // 获取路由规则
            // OtherRouterRule instances never count as an existing rule here, even though
            // handleRoute() still tests them.
            if (routerRule instanceof OtherRouterRule) {
                continue;
            }

            if (routerRule.rule(routeURL)) { // 判断路由规则
                return true;
            }
        }
        return false;
    }
}
