/*
 * Plugin action that replaces the cached user profile with data from the page. The same JSON
 * string becomes both AppConfig.userInfo and, through Gson, the UserBean held by UserManager, so
 * the two copies describe the same user.
 */
package com.melvitix.framework.plugins;

import android.text.TextUtils;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.network.gson.Gson;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.core.bean.UserBean;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.JSONUtil;

import org.json.JSONObject;

public class CPModifyInfo extends CSIIPlugin {
    public void modifyInfo(PluginEntity entity) {
        String params = (String) entity.getParams();
        // Null or empty parameters leave both copies untouched.
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = JSONUtil.getJSONObject(params);
            AppConfig.userInfo = json;
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(params, UserBean.class);
            UserManager.getInstance().setUserBean(userBean);
        }
    }
}
