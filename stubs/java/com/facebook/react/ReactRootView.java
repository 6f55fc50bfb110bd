/*
 * Stand-in for React Native (com.facebook.react), whose engine runs JavaScript natively and cannot
 * run on a desktop JVM. ReactActivity shows an empty root view that holds the component name and
 * launch options; native modules are created from the host's packages and their @ReactMethod
 * methods are called the way the JS bridge calls them (see CatalystInstance).
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view a React component renders into; here it stays empty and keeps what it was given. */
public class ReactRootView extends FrameLayout {
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.getCurrentReactContext();
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
