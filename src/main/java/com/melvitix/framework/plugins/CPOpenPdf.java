/*
 * Plugin action that opens the PDF viewer screen, passing the plugin parameters parsed as JSON in
 * a RouterData extra. Once that screen returns, it answers the script callback with an empty
 * string.
 */
package com.melvitix.framework.plugins;

import android.content.Intent;

import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.ui.PDFDecodeActivity;
import com.evvenia.easyhomeplugin.utils.JSONUtil;

import org.json.JSONObject;

public class CPOpenPdf extends CSIIPlugin {

   public void openPdf(final PluginEntity entity) {

        if (entity.getActivity() != null) {
            // The parsed object is kept final because the result listener reads it again after the
            // viewer returns.
            final JSONObject json = JSONUtil.getJSONObject(entity.getParams().toString());
            IAPRootActivity activity = (IAPRootActivity) entity.getActivity();
            Intent intent = new Intent(activity, PDFDecodeActivity.class);
            intent.putExtra("RouterData", json.toString());
            activity.startActivityForResult(intent, new CallBackIntent() {
                @Override
                public void onResult(Intent data) {
                    // The callback runs for any result, even a null intent, and carries no data
                    // from the viewer.
                    if (entity.getCallback() != null) {
                        entity.getCallback().callback("");
                    }
                    if (json.optBoolean("isSign")) {

                    }
                }
            });
        }

    }
}
