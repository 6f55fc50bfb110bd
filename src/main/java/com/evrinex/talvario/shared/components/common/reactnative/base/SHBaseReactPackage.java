/*
 * Lets a React Native package expose exactly one native module, made by the subclass's
 * getReactNativeModule, and no view managers.
 */
package com.evrinex.talvario.shared.components.common.reactnative.base;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A package with one native module and no views.
 */
public abstract class SHBaseReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new mutable list is built on each call, holding the module the subclass creates for
        // this React context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(getReactNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No view managers: the shared empty list.
        return Collections.emptyList();
    }

    protected abstract NativeModule getReactNativeModule(ReactApplicationContext reactContext);
}
