/*
 * Shows short toasts and modal prompts for the plugin's screens. Every prompt is a MaterialDialog
 * from HintDialogUtil.createDialog, set up by one of two core showAlert overloads. The one-button
 * form only ever reports onConfirm, and the two-button form reports onConfirm or onCancel. The
 * other overloads fill in fixed Chinese texts and either pass the caller's AlertCallback through
 * or supply one that starts RealNameAuthActivity or BindCardActivity from the given context. In
 * every button handler the callback runs first and the dialog is cancelled afterwards.
 */
package com.evvenia.easyhomeplugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evvenia.easyhomeplugin.IAPRootActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.ui.realnameauth.RealNameAuthActivity;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

public class AlertUtil {

    /**
     * Short-duration toast; the SMS error helper below also goes through this method.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSmsErrToast(Context context) {
        showToast(context, "短信验证码获取失败,请重新获取");
    }

    /**
     * Single-button prompt with the default confirm label and no callback, so pressing the button
     * just closes it.
     */
    public static void showAlert(Context context, String msg) {
        showAlert(context, msg, "确定");
    }

    public static void showAlert(Context context, String msg, String confirm) {
        showAlert(context, msg, confirm, null);
    }

    /**
     * One-button form: the confirm text replaces the button label, and callback may be null, in
     * which case the button only cancels the dialog. onCancel is never called from this form, even
     * when the callback implements it.
     */
    public static void showAlert(Context context, String msg, String confirm, final AlertCallback callback) {
        MaterialDialog dialog = HintDialogUtil.createDialog(context, msg);
        dialog.btnNum(1).btnText(confirm);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (callback!=null) {
                    callback.onConfirm();
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Two-button form: btnText receives confirm then cancel, and setOnBtnClickL takes its
     * listeners in the same order, so the first drives onConfirm and the second onCancel. Swapping
     * either order would cross labels and actions.
     */
    public static void showAlert(Context context, String msg, String confirm, String cancel, final AlertCallback callback) {
        final MaterialDialog dialog = HintDialogUtil.createDialog(context, msg);
        dialog.btnNum(2).btnText(confirm, cancel);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (callback!=null) {
                    callback.onConfirm();
                }
                dialog.cancel();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (callback!=null) {
                    callback.onCancel();
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Either button only closes the dialog; use the overload below to react to the user's choice.
     */
    public static void showLoginAlert(Context context) {
        showAlert(context,
                "您尚未登录,是否去登录",
                "去登录",
                "取消",
                new AlertCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public static void showLoginAlert(Context context, final AlertCallback callback) {
        showAlert(context,
                "您尚未登录,是否去登录",
                "去登录",
                "取消",
                callback);
    }


    /**
     * Confirming casts the context to IAPRootActivity, so the caller must be one. Otherwise a
     * ClassCastException is thrown when the button is pressed, not when the dialog is shown. The
     * started screen receives the extra "type" set to "1".
     */
    public static void showNameAuthAlert(final Context context) {
        showAlert(context,
                "您尚未实名认证,是否去实名认证",
                "去认证",
                "取消",
                new AlertCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转实名认证页
                        IAPRootActivity activity = (IAPRootActivity) context;
                        Intent i = new Intent(activity, RealNameAuthActivity.class);// 实名认证
                        i.putExtra("type", "1");
                        activity.startActivityWithAnim(i);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Variant for any Activity: it starts RealNameAuthActivity with plain startActivity and
     * without the "type" extra that the IAPRootActivity variant adds.
     */
    public static void showNameAuthNoAniAlert(final Context context) {
        showAlert(context,
                "您尚未实名认证,是否去实名认证",
                "去认证",
                "取消",
                new AlertCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转实名认证页
                        Activity activity = (Activity) context;
                        Intent i = new Intent(activity, RealNameAuthActivity.class);// 实名认证
                        activity.startActivity(i);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public static void showNameAuthAlert(Context context, final AlertCallback callback) {
        showAlert(context,
                "您尚未实名认证,是否去实名认证",
                "去认证",
                "取消",
                callback);
    }

    /**
     * Same cast rule as the real-name prompt: the context must be an IAPRootActivity by the time
     * confirm is pressed.
     */
    public static void showBindCardAlert(final Context context) {
        showAlert(context,
                "您尚未绑卡,是否去绑卡",
                "去绑卡",
                "取消",
                new AlertCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转绑定银行卡
                        IAPRootActivity activity = (IAPRootActivity) context;
                        Intent i = new Intent(activity, BindCardActivity.class);
                        activity.startActivityWithAnim(i);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Accepts any Activity and starts BindCardActivity with plain startActivity instead of
     * startActivityWithAnim.
     */
    public static void showBindCardNoAniAlert(final Context context) {
        showAlert(context,
                "您尚未绑卡,是否去绑卡",
                "去绑卡",
                "取消",
                new AlertCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转绑定银行卡
                        Activity activity = (Activity) context;
                        Intent i = new Intent(activity, BindCardActivity.class);
                        activity.startActivity(i);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public static void showBindCardAlert(final Context context, String from) {
        showAlert(context,
                "您尚未绑卡,是否去绑卡",
                "去绑卡",
                "取消",
                new AlertCallback() {
                    @Override
                    public void onConfirm() {
                        // 跳转绑定银行卡
                        IAPRootActivity activity = (IAPRootActivity) context;
                        Intent i = new Intent(activity, BindCardActivity.class);
                        activity.startActivityWithAnim(i);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public static void showBindCardAlert(Context context, final AlertCallback callback) {
        showAlert(context,
                "您尚未绑卡,是否去绑卡",
                "去绑卡",
                "取消",
                callback);
    }

    /**
     * Informational only: one default button and no navigation, unlike the personal bind-card
     * prompts above.
     */
    public static void showEnterpriseBindCardAlert(Context context) {
        showAlert(context, "您的企业账户尚未绑卡，请先到网页端进行绑卡");
    }

    /**
     * Receiver for prompt results: onConfirm follows the first button in both forms, while
     * onCancel comes only from the second button of the two-button form.
     */
    public interface AlertCallback {
        void onConfirm();

        void onCancel();
    }
}
