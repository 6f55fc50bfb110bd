/*
 * Base activity for plugin screens: it wraps each subclass layout under a shared title bar,
 * registers the screen with ActivityManager for its lifetime, and offers slide transitions, toasts
 * and a common check of transaction replies. onCreate runs the subclass hooks in a fixed order:
 * initLayoutId while building the view, then initTitleBarView and initWidgetReference after
 * setContentView. On a session timeout checkResponse clears state in AppConfig and UserManager and
 * notifies the host callback.
 */
package com.evvenia.easyhomeplugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvenia.easyhomeplugin.base.BaseActivity;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.utils.ActivityManager;
import com.evvenia.easyhomeplugin.utils.AlertUtil;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.evvenia.easyhomeplugin.utils.JSONUtil;
import com.evvenia.easyhomeplugin.view.TitleBarView;

import org.json.JSONObject;

/**
 * 插件页面的基类：标题栏加上 initLayoutId() 的内容，依次调用 initTitleBarView() 和
 * initWidgetReference()；页面切换动画、提示，以及交易应答（_RejCode）的统一处理。
 * 插件页面都记入 ActivityManager，可一次全部关闭。
 */
public abstract class IAPRootActivity extends BaseActivity {
    /**
     * Created in onCreate, so getTitleBarView returns null before that runs.
     */
    private TitleBarView titleBarView;

    /**
     * 返回 true 时关闭页面切换动画
     */
    protected abstract boolean closeActivityTransition();

    protected abstract int initLayoutId();

    protected abstract void initTitleBarView();

    protected abstract void initWidgetReference();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets finishAllActivity close this screen after a timeout; onDestroy removes
        // it again.
        ActivityManager.getAppManager().addActivity(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBarView = new TitleBarView(this);
        titleBarView.setLeftDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        root.addView(titleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating against root without attaching resolves the XML's layout attributes, but the
        // params on the next line replace them: height 0 with weight 1 gives the content all
        // height left under the title bar.
        View content = LayoutInflater.from(this).inflate(initLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The hooks run after setContentView, so findViewById and getTitleBarView already work
        // inside them.
        initTitleBarView();
        initWidgetReference();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public TitleBarView getTitleBarView() {
        return titleBarView;
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity or finish.
        if (!closeActivityTransition()) {
            overridePendingTransition(R.anim.evvenia_slide_in_right, R.anim.evvenia_slide_out_left);
        }
    }

    public void finishWithAnim() {
        finish();
        if (!closeActivityTransition()) {
            overridePendingTransition(R.anim.evvenia_slide_in_left, R.anim.evvenia_slide_out_right);
        }
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 交易应答（应答原文或 JSONObject）是否成功：_RejCode 为 000000 时返回 true；
     * 888888（会话超时）清除登录状态，提示后通知宿主（888888）并关闭所有插件页面；
     * 其它失败提示应答中的 jsonError
     */
    public boolean checkResponse(Object response) {
        if (response == null) {
            AlertUtil.showAlert(this, EvveNiaMyPackage.ERR_MESSAGE_DEFAULT);
            return false;
        }
        JSONObject json = JSONUtil.getJSONObject(response.toString());
        String rejCode = JSONUtil.getString(json, "_RejCode");
        if (EvveNiaMyPackage.ERR_CODE_SUCCESS.equals(rejCode)) {
            return true;
        }
        String error = JSONUtil.getString(json, "jsonError");
        if (EvveNiaMyPackage.ERR_CODE_TIME_OUT.equals(rejCode)) {
            // Login state is cleared before the alert appears, so it stays cleared even if the
            // dialog is never confirmed.
            AppConfig.isLogin = false;
            AppConfig.userInfo = new JSONObject();
            UserManager.getInstance().setLogin(false);
            UserManager.getInstance().clear();
            // msg is final because the anonymous callback below reads it.
            final String msg = TextUtils.isEmpty(error) ? EvveNiaMyPackage.ERR_MESSAGE_TIME_OUT : error;
            AlertUtil.showAlert(this, msg, "确定", new AlertUtil.AlertCallback() {
                @Override
                public void onConfirm() {
                    // On confirm, the host hears of the timeout only if it registered a callback,
                    // while all plugin screens close regardless.
                    if (AppConfig.myPackageCallBack != null) {
                        ArrayMap<String, String> map = new ArrayMap<>();
                        map.put(EvveNiaMyPackage.KEY_ERR_CODE, EvveNiaMyPackage.ERR_CODE_TIME_OUT);
                        map.put(EvveNiaMyPackage.KEY_ERR_MESSAGE, msg);
                        AppConfig.myPackageCallBack.callBack(map);
                    }
                    ActivityManager.getAppManager().finishAllActivity();
                }

                @Override
                public void onCancel() {
                }
            });
            // Returns at once while the alert is still showing; the confirm handling runs later.
            return false;
        }
        AlertUtil.showAlert(this, TextUtils.isEmpty(error) ? EvveNiaMyPackage.ERR_MESSAGE_DEFAULT : error);
        return false;
    }
}
