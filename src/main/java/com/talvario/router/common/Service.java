/*
 * Looks up the home and mall service implementations from ARouter by fixed path and casts them to
 * their interfaces.
 */
package com.talvario.router.common;

import com.alibaba.android.arouter.launcher.ARouter;

public class Service {


    public static IHomeService getHomeService(){
        return  (IHomeService) ARouter.getInstance().build("/home_service/home").navigation();
    }

    public static IMallService getMallService(){
        return (IMallService) ARouter.getInstance().build("/mall_service/mall").navigation();
    }



}
