/*
 * Sends POST requests through NetWorkUtil and routes each reply to caller callbacks; submit does
 * the work and the two wrappers only fix whether a connection failure shows a hint dialog. A
 * successful response goes to validateReturnCode, which posts to the shared static handler, parses
 * the reply as JSON and branches on _RejCode. "000000" runs the success callback, "888888" shows
 * the logout dialog, and other codes run the failure callback or a generic error dialog. The
 * caller's progress dialog is closed on an empty transaction id, on a network error, and in every
 * path of the posted runnable.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melvitix.framework.util.NetWorkUtil;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

import java.util.Map;

import org.json.JSONObject;

public class TransactionUtil {

    /**
     * 发送post请求
     * @param context 上下文
     * @param netWorkTransId 接口地址
     * @param FLAG
     * @param form  请求参数
     * @param successback  返回成功的回调
     * @param failback   返回失败的回调
     */
    public static  void submitNoDialog(final Context context, final String netWorkTransId, Object FLAG,
                                       final Map<String,String> form, final TransactionCallback successback,
                                       final TransactionCallback failback, final Dialog dialog){
        // Passes true, so a connection failure still shows the "cannot connect" hint dialog; only
        // the wrapper below suppresses it.
        submit(context, netWorkTransId, FLAG, form, successback, failback, dialog,true);
    }

    /**
     * 请求网络且自定义请求异常处理
     * @param context 上下文
     * @param netWorkTransId 接口地址
     * @param FLAG
     * @param form  请求参数
     * @param successback  返回成功的回调
     * @param failback   返回失败的回调
     * @param dialog
     */
    public static void submitNONetworkErrorDialog(final Context context, final String netWorkTransId, Object FLAG,
                                                  final Map<String,String> form, final TransactionCallback successback,
                                                  final TransactionCallback failback, final Dialog dialog) {
        // Passes false: on a connection failure only the progress dialog is closed and the error
        // is logged, leaving the caller to react.
        submit(context, netWorkTransId, FLAG, form, successback, failback, dialog,false);
    }

    /**
     * 发送post请求
     * @param netWorkTransId 接口地址
     * @param FLAG
     * @param form  请求参数
     * @param successback  返回成功的回调
     * @param failback   返回失败的回调
     * @param isShowNetworkError
     */
    public static void submit(final Context context, final String netWorkTransId, Object FLAG,
                                       final Map<String,String> form, final TransactionCallback successback,
                                       final TransactionCallback failback, final Dialog dialog, final boolean isShowNetworkError){
        // An empty transaction id sends nothing and calls neither callback; only the dialog is
        // closed.
        if(TextUtils.isEmpty(netWorkTransId)){
            if(dialog != null && dialog.isShowing()){
                dialog.cancel();
            }
            return;
        }
        NetWorkUtil.getInstance(context).
                requestPost(netWorkTransId, FLAG, form, new NetWorkUtil.ResultCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        validateReturnCode(context, netWorkTransId,result,successback, failback,dialog);

                    }

                    @Override
                    public void onError(Object result) {
                        if(dialog != null && dialog.isShowing()){
                            dialog.cancel();
                        }
                        // Network errors never reach failback. A null error result closes the
                        // dialog without logging or any hint.
                        if(result != null)
                        {
                            LogUtil.d("", "错误,接口: "+netWorkTransId+" 错误信息: "+result.toString());
                            if(isShowNetworkError){
                                final MaterialDialog dialog1 = HintDialogUtil.createDialog(context, "无法连接到服务器,请确保您的网络正常");
                                dialog1.btnNum(1).btnText("确定");
                                dialog1.setOnBtnClickL(new OnBtnClickL() {
                                    @Override
                                    public void onBtnClick() {
                                        dialog1.cancel();
                                    }
                                });
                                dialog1.show();
                            }

                        }
                    }
                });
    }

    /**
     * 校验返回的报文
     * @param context
     * @param netWorkTransId
     * @param result
     * @param successback
     * @param failback
     * @param dialog
     */
    private static void validateReturnCode(final Context context, final String netWorkTransId, final Object result, final TransactionCallback successback,
                                           final TransactionCallback failback,final Dialog dialog)
    {
        // The handler is created when the class is first initialised, so parsing and both
        // callbacks run on that thread's looper rather than on the network callback's thread.
        handler.post(new Runnable() {

            @Override
            public void run() {

                try {
                    if (result != null) {
                        JSONObject jsonObj = new JSONObject(result.toString());
                        // The second test checks the literal key name and is always true, so only
                        // the presence of _RejCode decides this branch.
                        if (jsonObj.has("_RejCode") && !TextUtils.isEmpty("_RejCode")) {
                            // optString gives "" for a missing or null code, which falls into the
                            // failure branch below.
                            String reCode = jsonObj.optString("_RejCode");
                            // The success callback runs before the dialog is dismissed. An
                            // exception thrown by it is shown as an unknown error, and the dialog
                            // is then dismissed.
                            if ("000000".equals(reCode)) {
                                //校验成功,执行成功回调
                                if(successback != null)
                                    successback.execute(jsonObj);
                                if(dialog != null)
                                    dialog.dismiss();



                            }
                            else if ("888888".equals(reCode)) {
                                //需要重新登录
                                if(dialog != null)
                                    dialog.dismiss();

                                // A session-expired reply runs no callback; the reply's jsonError
                                // text becomes the dialog message.
                                HintDialogUtil.showCommonLogoutDialog(context, jsonObj.optString("jsonError"));
                            }
                            else {
                                //失败回调
                                if(failback != null)
                                    failback.execute(jsonObj);
                                else
                                    HintDialogUtil.showCommonErrorDialog(context, jsonObj.optString("jsonError"));
                                // When failback is supplied it replaces the generic error dialog,
                                // so it must show its own message. The dialog is dismissed here
                                // and again in finally.
                                if(dialog != null)
                                    dialog.dismiss();
                            }
                        } else {
                            // A reply without _RejCode, a null result, or text that is not JSON
                            // calls neither callback, and the dialog is then dismissed.
                            LogUtil.d("", "报文异常,提示未知错误");
                            HintDialogUtil.showCommonErrorDialog(context, "未知错误");
                        }
                    } else {
                        LogUtil.d("", "报文异常,提示未知错误");
                        HintDialogUtil.showCommonErrorDialog(context, "未知错误");
                    }
                } catch (Exception e) {
                    // Exceptions from JSON parsing or from either callback end here and show the
                    // generic error.
                    LogUtil.e("交易异常,提示未知错误", e.toString());
                    HintDialogUtil.showCommonErrorDialog(context, "未知错误");
                } finally {
                    // Runs on every path, so the dialog closes even after an exception. The
                    // earlier dismiss calls close it before the logout or error dialog appears.
                    if(dialog != null)
                        dialog.dismiss();
                }
            }
        });
    }

    /**
     * One handler is shared by every request from this class.
     */
    public static Handler handler = new Handler();
}
