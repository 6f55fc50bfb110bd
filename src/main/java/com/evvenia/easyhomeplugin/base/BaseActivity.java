/*
 * Base activity that owns a progress mask dialog and one result callback slot.
 * startActivityForResult with a CallBackIntent stores the callback and launches with request code
 * 100; onActivityResult forwards the returned data to it when the result code is 101 or when the
 * request was 100 and the result code is nonzero. The isRunning flag, true from onCreate until
 * onDestroy, gates showing and hiding the dialog.
 */
package com.evvenia.easyhomeplugin.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.intf.ActivityInterface;
import com.melvitix.framework.util.FLog;
import com.melvitix.framework.view.CSIIProgressDialog;

public class BaseActivity extends AppCompatActivity implements ActivityInterface {

    private static final int REQUESTCODE = 100;
    private static final int RESULTCODE = 101;
    protected final String TAG = getClass().getSimpleName();
    protected Dialog dialog = null;
    private CallBackIntent callBackIntent;

    private boolean isRunning = false;

    /**
     * Dialog timeout in milliseconds, 60 000; the timeout listener below does nothing.
     */
    private long dialogTime = 60 * 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = CSIIProgressDialog.createProgressDialog(this, dialogTime, new CSIIProgressDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(Dialog dialogTime) {
            }
        });
        isRunning = true;
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        isRunning = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FLog.d(TAG, "onActivityResult---requestCode:" + requestCode + "---resultCode:" + resultCode);
        // Code 101 is forwarded whatever the request code was, so any child that returns through
        // setActivityResultCallback reaches the callback.
        if (RESULTCODE == resultCode) {
            if (callBackIntent != null) {
                callBackIntent.onResult(data);
            }
        } else {
            // A result code of 0 (RESULT_CANCELED) is not forwarded.
            if (REQUESTCODE == requestCode && resultCode != 0) {
                if (callBackIntent != null) {
                    callBackIntent.onResult(data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void startActivityForResult(Intent intent, CallBackIntent callBackIntent) {
        this.callBackIntent = callBackIntent;
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void setActivityResultCallback(Intent intent) {
        // A null intent becomes an empty Intent, so the caller still receives non-null data.
        if (intent == null) {
            setResult(RESULTCODE, new Intent());
        } else {
            setResult(RESULTCODE, intent);
        }
        finish();
    }

    @Override
    public void showMaskDialog() {
        if (isRunning && dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void hideMaskDialog() {
        if (isRunning && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
