/*
 * Stand-in for React Native (com.facebook.react), whose engine runs JavaScript natively and cannot
 * run on a desktop JVM. ReactActivity shows an empty root view that holds the component name and
 * launch options; native modules are created from the host's packages and their @ReactMethod
 * methods are called the way the JS bridge calls them (see CatalystInstance).
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** Creates the React context with the packages' native modules and tracks the host activity. */
public class ReactInstanceManager {
    private final Context mContext;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mContext = context;
        mPackages = packages;
    }

    public synchronized ReactApplicationContext getCurrentReactContext() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mContext);
            for (ReactPackage reactPackage : mPackages) {
                mReactContext.getCatalystInstance().registerModules(reactPackage.createNativeModules(mReactContext));
            }
        }
        return mReactContext;
    }

    public void onHostResume(Activity activity) {
        getCurrentReactContext().onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        if (mReactContext != null) {
            mReactContext.onHostPause(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (mReactContext != null) {
            mReactContext.onHostDestroy(activity);
        }
    }

    void destroy() {
        mReactContext = null;
    }
}
