/*
 * Shows a trade-password keypad for a web page. It masks the screen, posts to "Timestamp.do", and
 * on success hides the mask and opens a TradePwdDialog seeded with the response text. The entered
 * password goes back through the entity's callback; cancelling or a network error returns an empty
 * string instead.
 */
package com.melvitix.framework.plugins;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.util.NetWorkUtil;
import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.view.dialog.TradePwdDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Title: CPPassword.java
 * @Package com.melvitix.framework.plugins
 * @Description: 密码输入插件
 */
public class CPPassword extends CSIIPlugin {
    /**
     * 交易密码输入键盘
     *
     * @param entity 插件请求实体
     */
    public void showTrsPassword(final PluginEntity entity) {

        // Without an activity nothing runs and the callback is never called, so the page gets no
        // reply at all.
        if (entity.getActivity() != null) {
            // The host activity must be an IAPRootActivity, since the mask dialog methods come
            // from it.
            final IAPRootActivity activity = (IAPRootActivity) entity.getActivity();
            // The parameter map stays empty, so the request carries no form fields.
            Map<String, String> map = new HashMap<>();
            activity.showMaskDialog();
            NetWorkUtil.getInstance(entity.getActivity()).requestPost("Timestamp.do", "", map, new NetWorkUtil.ResultCallBack() {
                @Override
                public void onSuccess(Object response) {
                    // The mask is hidden before the dialog is built, so the two are never on
                    // screen together.
                    activity.hideMaskDialog();
                    // The response is passed to the dialog as text through toString(), as its
                    // second constructor argument.
                    new TradePwdDialog(entity.getActivity(), response.toString(), new TradePwdDialog.onDialogClickListener() {

                        @Override
                        public void onPositive(String trsPwd) {
                            if (entity.getCallback() != null)
                                entity.getCallback().callback(trsPwd);
                        }

                        @Override
                        public void onNegative() {
                            // Cancel sends "", the same value as onError, so the page cannot tell
                            // a cancel from a failed request.
                            if (entity.getCallback() != null)
                                entity.getCallback().callback("");
                        }
                    }).show();

                }

                @Override
                public void onError(Object errorMsg) {
                    // On failure no dialog is shown and the callback reports an empty string.
                    activity.hideMaskDialog();
                    if (entity.getCallback() != null)
                        entity.getCallback().callback("");
                }
            });
        }
    }
}
