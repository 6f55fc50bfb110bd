/*
 * Stand-in for React Native (com.facebook.react), whose engine runs JavaScript natively and cannot
 * run on a desktop JVM. ReactActivity shows an empty root view that holds the component name and
 * launch options; native modules are created from the host's packages and their @ReactMethod
 * methods are called the way the JS bridge calls them (see CatalystInstance).
 */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** React Native's core modules and views, which live in the native engine the stand-in lacks. */
public class MainReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
