/*
 * Stand-in for React Native (com.facebook.react), whose engine runs JavaScript natively and cannot
 * run on a desktop JVM. ReactActivity shows an empty root view that holds the component name and
 * launch options; native modules are created from the host's packages and their @ReactMethod
 * methods are called the way the JS bridge calls them (see CatalystInstance).
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

/** The context of a running React app: its modules and the activity that hosts it. */
public class ReactContext extends ContextWrapper {
    private final CatalystInstance mCatalystInstance = new CatalystInstance();
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public boolean hasActiveCatalystInstance() {
        return true;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return mCatalystInstance.getNativeModule(nativeModuleInterface);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (getCurrentActivity() == activity) {
            mCurrentActivity = null;
        }
    }
}
