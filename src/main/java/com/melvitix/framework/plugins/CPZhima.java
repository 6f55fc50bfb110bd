/*
 * Opens ZhimaWebViewActivity for a URL sent by the page, passing the params text as an intent
 * extra.
 */
package com.melvitix.framework.plugins;

import android.content.Intent;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.ui.ZhimaWebViewActivity;

/**
 * @ClassName CPZhima
 * @Description 用于芝麻信用
 */

public class CPZhima extends CSIIPlugin {
    public void openWebView(final PluginEntity entity) {
        // With no activity nothing is started and the page gets no reply.
        if (entity.getActivity() != null) {
            IAPRootActivity activity = (IAPRootActivity) entity.getActivity();

            Intent intent = new Intent(entity.getActivity(), ZhimaWebViewActivity.class);
            // The receiving activity has to read the extra under this exact key, "Url".
            intent.putExtra("Url", entity.getParams().toString());
            entity.getActivity().startActivity(intent);
        }
    }
}
