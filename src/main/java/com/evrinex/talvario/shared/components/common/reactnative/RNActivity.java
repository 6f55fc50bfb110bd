/*
 * Base screen for React Native pages. onCreate first runs the subclass's initData, then stores the
 * subclass's getRNBundle result on mDelegate as launch options, and only then calls
 * super.onCreate, which starts React with those options. After that it shows a full-screen loading
 * dialog that stays up until hideDialog or onDestroy dismisses it. mDelegate has to exist before
 * onCreate runs, so the code relies on ReactActivity having already called
 * createReactActivityDelegate.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import android.app.Dialog;
import android.os.Bundle;

import com.evrinex.talvario.shared.components.common.uielements.FullScreenProgressDialog;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public abstract class RNActivity extends ReactActivity {

    protected RNActivityDelegate mDelegate;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //此时额外获取数据
        initData();
        //此时rn初始化时候提供launchOptions
        mDelegate.setmLaunchOptions(getRNBundle());
        super.onCreate(savedInstanceState);
        mDialog = FullScreenProgressDialog.createLoadingDialog(this);
        mDialog.show();
    }

    //初始化数据,例如接口的请求
    protected abstract void initData();

    // 隐藏Loading框
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Clearing the field turns later calls, such as the one in onDestroy, into no-ops.
            mDialog = null;
        }
    }

    //获取传递给RN的启动参数
    protected abstract Bundle getRNBundle();

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Keeping our own typed reference lets onCreate set launch options and lets subclasses
        // reach clean.
        mDelegate = new RNActivityDelegate(this, getMainComponentName());
        return mDelegate;
    }

    @Override
    protected String getMainComponentName() {
        return "Talvario"; //要与JS端注册的组件名一致
    }

    @Override
    protected void onDestroy() {
        hideDialog();
        super.onDestroy();
    }

    public abstract void clean();

}
