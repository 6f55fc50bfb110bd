/*
 * Stand-in for React Native (com.facebook.react), whose engine runs JavaScript natively and cannot
 * run on a desktop JVM. ReactActivity shows an empty root view that holds the component name and
 * launch options; native modules are created from the host's packages and their @ReactMethod
 * methods are called the way the JS bridge calls them (see CatalystInstance).
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
