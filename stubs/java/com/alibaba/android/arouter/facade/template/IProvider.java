/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api): the served library finds its routes
 * only in an APK's dex files, which a desktop JVM does not have. See ARouter.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/** A service found by its route path; ARouter creates one instance and calls init once. */
public interface IProvider {
    void init(Context context);
}
