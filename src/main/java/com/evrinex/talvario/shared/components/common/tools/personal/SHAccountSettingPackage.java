/*
 * Registers SHAccountSettingModule with React Native through the shared SHBaseReactPackage, which
 * asks for one module per application context.
 */
package com.evrinex.talvario.shared.components.common.tools.personal;

import com.evrinex.talvario.shared.components.common.reactnative.base.SHBaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class SHAccountSettingPackage extends SHBaseReactPackage {
    @Override
    protected NativeModule getReactNativeModule(ReactApplicationContext reactContext) {
        // A new module is created for each context passed in, so each module holds its own context
        // reference.
        return new SHAccountSettingModule(reactContext);

    }
}
