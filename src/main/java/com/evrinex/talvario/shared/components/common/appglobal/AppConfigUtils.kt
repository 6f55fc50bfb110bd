/*
 * Sets up the app's third-party libraries from the shared BaseApplication instance. initThirdLib
 * runs push, router and image loader setup in that order. Router debug and log options are turned
 * on only for debug builds.
 */
package com.evrinex.talvario.shared.components.common.appglobal

import android.app.Application
import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.evrinex.talvario.shared.components.common.utility.CommonUtils
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.framework.base.BaseApplication

fun initThirdLib() {
    initJPush() //初始化极光推送
    initARouter()
    initImageLoader()

}

fun initJPush() {
    JPushInterface.setDebugMode(false)
    JPushInterface.init(BaseApplication.getInstance() as Context)
}

fun initARouter() {
    if (CommonUtils.isDebugBuild(BaseApplication.getInstance() as Context)) {
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        ARouter.openDebug()
        ARouter.openLog()
    }

    // ARouter.init takes an Application rather than a Context, so the instance is cast to
    // Application here. The cast throws if the instance is not one.
    ARouter.init(BaseApplication.getInstance() as Application)
}

fun initImageLoader() {
    ImageUtils.initImageLoader(BaseApplication.getInstance() as Context)
}
