/*
 * Plugin action that opens the property certificate screen on top of the calling activity and
 * hands it the plugin parameters as a string extra named params. It then forwards the Result
 * string that screen returns to the script callback.
 */
package com.melvitix.framework.plugins;

import android.content.Intent;

import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.ui.propertycertificate.PropertyCertificateActivity;
import com.evvenia.easyhomeplugin.utils.LogUtil;

public class CPImgUpload extends CSIIPlugin {

    public void imgUpload(final PluginEntity entity) {
        if (entity.getActivity() != null) {
            // The hosting activity has to be an IAPRootActivity, because this cast is what gives
            // access to the startActivityForResult overload that takes a CallBackIntent listener.
            IAPRootActivity activity = (IAPRootActivity) entity.getActivity();
            Intent intent = new Intent(activity, PropertyCertificateActivity.class);
            intent.putExtra("params", entity.getParams().toString());
            activity.startActivityForResult(intent, new CallBackIntent() {
                @Override
                public void onResult(Intent data) {
                    // When no result intent comes back, neither the log line nor the callback
                    // runs, so the script gets no reply.
                    if (data != null) {
                        LogUtil.i("TAG", data.getStringExtra("Result"));
                        if (entity.getCallback() != null) {
                            entity.getCallback().callback(data.getStringExtra("Result"));
                        }
                    }
                }
            });

        }
    }
}
