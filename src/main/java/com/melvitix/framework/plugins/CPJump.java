/*
 * Plugin action and static helpers that turn an action id into a screen. They query the Trans_APP
 * service for that id while a progress dialog is shown, then pass the response text and optional
 * extra parameters to RouterControl to open the target. On failure the dialog is dismissed and an
 * error dialog is shown instead. askWebAppInfo and askWebAppInfo1 send the same request and differ
 * only in how they create and dismiss the dialog.
 */
package com.melvitix.framework.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.melvitix.framework.core.CSIIPlugin;
import com.melvitix.framework.entity.PluginEntity;
import com.melvitix.framework.util.NetWorkUtil;
import com.melvitix.framework.view.CSIIProgressDialog;
import com.evvenia.easyhomeplugin.core.RouterControl;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.HintDialogUtil;
import com.evvenia.easyhomeplugin.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CPJump extends CSIIPlugin {

    public void JumpZiptoZip(PluginEntity entity) {
        if (entity != null && entity.getActivity() != null) {
            // The parameters are used as the action id only when their string form is non-empty;
            // JumpZiptoZip passes no extra parameters, so vxParams reaches the router as null.
            if (!TextUtils.isEmpty(entity.getParams().toString())) {
                String actionId = entity.getParams().toString();
                askWebAppInfo(entity.getActivity(), actionId,null);
            }
        }
    }


    public  static void askWebAppInfo(final Context context, String actionId, String vxParams) {
        // The timeout listener body is empty; only the request callbacks below dismiss the dialog.
        final Dialog dialog = CSIIProgressDialog.createProgressDialog(context, 60000, new CSIIProgressDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialog) {

            }
        });
        Map<String,String> params = new HashMap<>();
        params.put("id",actionId);
        params.put("wsid","");
        dialog.show();
        // vxParams is read inside the anonymous callback, so it must stay effectively final;
        // reassigning it anywhere in this method would not compile.
        NetWorkUtil.getInstance(context).requestGet(AppConfig.Trans_APP,0,params, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The isShowing check keeps a dialog that is already closed from being dismissed a
                // second time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (response != null ) {
                    RouterControl.getInstance(context).open(context,response.toString(),vxParams);
                }else {
                    LogUtil.e(context,"返回数据出错啦");
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null error object still produces an error dialog, with a generic unknown-error
                // text instead of a message.
                if (errorMsg != null){
                    LogUtil.e(context,errorMsg.toString());
                    HintDialogUtil.showCommonErrorDialog(context,errorMsg.toString());
                }else {
                    HintDialogUtil.showCommonErrorDialog(context,"未知错误");
                }

            }
        });
    }

    public  static void askWebAppInfo1(final Context context, String actionId, String vxParams) {
        Map<String,String> params = new HashMap<>();
        params.put("id",actionId);
        params.put("wsid","");
        // Unlike askWebAppInfo, this variant needs the context to be an Activity, or the cast
        // throws ClassCastException before the dialog or request is created.
        Activity activity = (Activity) context;
        final Dialog dialog = CSIIProgressDialog.createProgressDialog(activity, 60000, new CSIIProgressDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialog) {

            }
        });
        dialog.show();
        NetWorkUtil.getInstance(context).requestGet(AppConfig.Trans_APP,0,params, new NetWorkUtil.ResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                // Here the dialog is dismissed without an isShowing check, in both the success and
                // the error path.
                dialog.dismiss();
                if (response != null ) {
                    RouterControl.getInstance(context).open(context,response.toString(),vxParams);
                }else {
                    LogUtil.e(context,"返回数据出错啦");
                }
            }

            @Override
            public void onError(Object errorMsg) {
                dialog.dismiss();
                if (errorMsg != null){
                    LogUtil.e(context,errorMsg.toString());
                    HintDialogUtil.showCommonErrorDialog(context,errorMsg.toString());
                }else {
                    HintDialogUtil.showCommonErrorDialog(context,"未知错误");
                }

            }
        });
    }
}
