/*
 * Returns values from the web view's VxEntity to the page: the action id, the params or the skin
 * type. Each getter starts from "" and logs an error when no VxEntity was set before the page
 * loaded. It then passes the result to the callback, so a missing entity reaches the page as "".
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.util.FLog;

public class CPVxHelper extends CSIIPlugin {
    private static final String TAG = "CPVxHelper";

    public void GetActionId(PluginEntity entity) {
        FLog.d(TAG, "getActionId");
        String ActionId = "";
        if (entity.getWebView().getVxEntity() != null) {
            ActionId = entity.getWebView().getVxEntity().getActionId();
        } else {
            FLog.e(TAG, "VxEntity为空，请在加载页面之前设置VxEntity属性！");
        }
        FLog.d(TAG, "ActionId:" + ActionId);
        // The callback is called with no null check, so every request to this plugin must carry a
        // callback.
        entity.getCallback().callback(ActionId);
    }

    public void GetParams(PluginEntity entity) {
        FLog.d(TAG, "GetParams");
        String Params = "";
        if (entity.getWebView().getVxEntity() != null) {
            Params = entity.getWebView().getVxEntity().getParams();
        } else {
            FLog.e(TAG, "VxEntity为空，请在加载页面之前设置VxEntity属性！");
        }
        FLog.d(TAG, "Params:" + Params);
        entity.getCallback().callback(Params);
    }

    public void GetSkinType(PluginEntity entity) {
        FLog.d(TAG, "GetSkinType");
        String skinType = "";
        if (entity.getWebView().getVxEntity() != null) {
            skinType = entity.getWebView().getVxEntity().getSkinType();
        } else {
            FLog.e(TAG, "VxEntity为空，请在加载页面之前设置VxEntity属性！");
        }
        FLog.d(TAG, "SkinType:" + skinType);
        entity.getCallback().callback(skinType);
    }

}
