/*
 * React activity delegate that returns whatever launch options were set on it from outside,
 * instead of building its own, and that can clear the React Native host.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

public class RNActivityDelegate extends ReactActivityDelegate {

    private Bundle mLaunchOptions;

    public Bundle getmLaunchOptions() {
        return mLaunchOptions;
    }

    public void setmLaunchOptions(Bundle mLaunchOptions) {
        this.mLaunchOptions = mLaunchOptions;
    }

    public RNActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    public RNActivityDelegate(FragmentActivity fragmentActivity, @Nullable String mainComponentName) {
        super(fragmentActivity, mainComponentName);
    }

    @Nullable
    @Override
    protected Bundle getLaunchOptions() {
        // Returns null until setmLaunchOptions is called; RNActivity.onCreate sets it before the
        // React app starts.
        return mLaunchOptions;
    }
    public void clean(){
        // SHLoginActivity.clean calls this on the UI thread.
        getReactNativeHost().clear();
    }
}
