/*
 * Supplies an SHLoginModule bound to the given React context, so the login JS can reach it once
 * this package is registered.
 */
package com.evrinex.talvario.shared.components.common.tools.login;

import com.evrinex.talvario.shared.components.common.reactnative.base.SHBaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class SHLoginPackage extends SHBaseReactPackage {

    @Override
    protected NativeModule getReactNativeModule(ReactApplicationContext reactContext) {
        return new SHLoginModule(reactContext);
    }
}
