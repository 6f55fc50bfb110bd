package com.talvario.mall;

import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.netease.nim.sdk.IMClient;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The mall app: the shared start-up plus the WeChat API the share and login callbacks use, and
 * the IM client.
 */
public class MallApplication extends BaseApplication {

    /**
     * The app's id at WeChat's open platform.
     */
    private static final String WX_APP_ID = "wx5e0c2a7d41f3b8a6";

    @Override
    public void onCreate() {
        super.onCreate();
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // The IM client: its notifications open the main screen.
        new IMClient.Builder()
                .setNotificationEntrance(MainActivity.class)
                .setNotificationSmallIconId(R.mipmap.ic_launcher)
                .build()
                .initIM(this);
        EvveNiaMyPackage.init(this);
    }
}
