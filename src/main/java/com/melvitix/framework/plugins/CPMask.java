/*
 * Plugin actions that show or hide a masking dialog on the hosting activity, which must implement
 * ActivityInterface. The dialog call is posted with runOnUiThread, and the script callback is
 * answered with an empty string right after posting. When the action runs off the UI thread, that
 * reply can arrive before the mask has actually changed.
 */
package com.melvitix.framework.plugins;

import android.app.Activity;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.intf.ActivityInterface;
import com.melvitix.framework.plugin.util.PluginParamsVerify;
import com.melvitix.framework.util.FLog;

public class CPMask extends CSIIPlugin {
    private static final String TAG = "CPMask";

    public void ShowMask(PluginEntity entity) {
        FLog.d(TAG, "ShowMask");
        Activity activity =entity.getActivity();
        // Activities that fail the ActivityInterface check get neither a mask change nor a
        // callback.
        if (PluginParamsVerify.isActivityInterface("CPMask", activity)) {
            final ActivityInterface maskHost = ((ActivityInterface)activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskHost.showMaskDialog();
                }
            });
            if (entity.getCallback() != null) {
                entity.getCallback().callback("");
            }
        }
    }

    public void HideMask(PluginEntity entity) {
        FLog.d(TAG, "HideMask");
        Activity activity=entity.getActivity();
        if (PluginParamsVerify.isActivityInterface("CPMask", activity)) {
            final ActivityInterface maskHost = ((ActivityInterface)activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskHost.hideMaskDialog();
                }
            });
            if (entity.getCallback() != null) {
                entity.getCallback().callback("");
            }
        }
    }

}
