/*
 * Plugin action that returns the cached user info as JSON text to the script callback. It returns
 * an empty object {} when the user is not logged in or no info is cached, and nothing at all
 * without an activity and a callback.
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.evvenia.easyhomeplugin.utils.AppConfig;

import org.json.JSONObject;

public class CPParams extends CSIIPlugin {

    public void getUserInfo(PluginEntity entity) {
        if (entity.getActivity() != null && entity.getCallback() != null) {
            if (AppConfig.isLogin & AppConfig.userInfo != null) {
                entity.getCallback().callback(AppConfig.userInfo.toString());
            } else {
                entity.getCallback().callback(new JSONObject().toString());
            }
        }
    }

}
