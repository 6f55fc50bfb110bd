/*
 * Plugin actions for page refresh requests: notifyClientRefresh raises the shared
 * AppConfig.refreshUIFlag when the entity has an activity, while companyRefresh has an empty body.
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.evvenia.easyhomeplugin.utils.AppConfig;

public class CPNotifyClient extends CSIIPlugin {

    /**
     * 标记客户端界面需要刷新
     */
    public void notifyClientRefresh(com.melvitix.framework.entity.PluginEntity entity) {
        if (entity != null && entity.getActivity() != null) {
            AppConfig.refreshUIFlag = true;
        }
    }


    public void companyRefresh(com.melvitix.framework.entity.PluginEntity entity) {

    }
}
