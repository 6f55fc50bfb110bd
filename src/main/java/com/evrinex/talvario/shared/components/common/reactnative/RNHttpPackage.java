/*
 * Supplies an RNHttpModule bound to the given React context, so JS can reach it once this package
 * is registered.
 */
package com.evrinex.talvario.shared.components.common.reactnative;

import com.evrinex.talvario.shared.components.common.reactnative.base.SHBaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class RNHttpPackage extends SHBaseReactPackage {

    @Override
    protected NativeModule getReactNativeModule(ReactApplicationContext reactContext) {
        return new RNHttpModule(reactContext);
    }

}
