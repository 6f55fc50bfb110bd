/*
 * Wraps ARouter navigation by path string and checks the arguments before building the route. The
 * plain overloads return whatever ARouter's navigation returns, and the Bundle overloads attach
 * extras with with(bundle) first. The ForResult overloads start the target from the given Activity
 * with a request code, so the result comes back to that Activity.
 */
package com.talvario.router.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

public class Router {


    public static Object navigation(String path) {
        // A null or empty path throws IllegalArgumentException instead of reaching ARouter.
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        return ARouter.getInstance()
                .build(path)
                .navigation();
    }

    public static Object navigation(String path,Bundle bundle) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        return ARouter.getInstance()
                .build(path)
                .with(bundle)
                .navigation();
    }

    public static void navigationForResult(@NonNull Activity activity , String path, int requestCode) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        // Checks at runtime despite @NonNull, because the annotation is not enforced.
        if (activity == null) {
            throw new IllegalArgumentException("activity is not allow empty.");
        }
        ARouter.getInstance()
                .build(path)
                .navigation(activity, requestCode);
    }

    public static void navigationForResult(@NonNull Activity activity , String path, int requestCode,Bundle bundle) {
        // The path check runs first, so a call with both a bad path and a null activity reports
        // the path.
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        if (activity == null) {
            throw new IllegalArgumentException("activity is not allow empty.");
        }
        ARouter.getInstance()
                .build(path)
                .with(bundle)
                .navigation(activity, requestCode);
    }
}
