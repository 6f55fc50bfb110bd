/*
 * Stand-in for React Native (com.facebook.react), whose engine runs JavaScript natively and cannot
 * run on a desktop JVM. ReactActivity shows an empty root view that holds the component name and
 * launch options; native modules are created from the host's packages and their @ReactMethod
 * methods are called the way the JS bridge calls them (see CatalystInstance).
 */
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a module method that JS may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
