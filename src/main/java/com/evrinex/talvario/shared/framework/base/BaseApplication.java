/*
 * Application base that installs MultiDex, records itself as the process-wide instance and
 * initialises third-party libraries. It also hosts React Native with the app's own native
 * packages. It tracks whether the app is in the background through activity lifecycle callbacks.
 * It keeps shared location fields, forum links and a two-decimal number format as static state for
 * other code.
 */
package com.evrinex.talvario.shared.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.evrinex.talvario.shared.components.common.appglobal.AppConfigUtilsKt;
import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.reactnative.RNHttpPackage;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginPackage;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingPackage;
import com.evrinex.talvario.shared.components.common.tools.personal.SHSelectedMemberTypePackage;
import com.evrinex.talvario.shared.components.common.utility.SimpleActivityLifecycleCallback;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * BaseApplication
 */
public abstract class BaseApplication extends Application implements ReactApplication {

    /**
     * The current profile of app.
     */
    public static String province = "", city = "", district = "", region = "",
            citycode="",privinceCode="";
    public static boolean appBackground = false;
    public static IWXAPI api;
    private static BaseApplication sBaseApplication;
    public static MemberEntity memberEntity;
    public static String design_url = "http://bbs.forum.example/forum.php?mod=forumdisplay&fid=46";
    public static String diary_url = "http://bbs.forum.example/forum.php?mod=forumdisplay&fid=49";
    /**
     * Always shows at least one integer digit and exactly two decimals: 3.5 formats as 3.50 and
     * 0.456 as 0.46.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * The React Native Host.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is off, so the host uses neither the packager nor the dev menu and
            // loads the bundled JavaScript.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(
                    new MainReactPackage(),
                    new SHAccountSettingPackage(),
                    new SHSelectedMemberTypePackage(),
                    new SHLoginPackage(),
                    new RNHttpPackage()
            );
        }

    };


    public static synchronized BaseApplication getInstance() {
        return sBaseApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded during
        // startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initThirdService, so getInstance is non-null for any library setup that calls
        // it.
        sBaseApplication = this;
        initThirdService();
        initData();
    }

    /**
     * 初始化第三方服务
     */
    protected void initThirdService() {
        AppConfigUtilsKt.initThirdLib();
    }

    public void initData() {
        checkAppBackground();
    }

    public void checkAppBackground() {
        // registerActivityLifecycleCallbacks exists only from API level 14, so on older devices
        // appBackground is never updated.
        if (Build.VERSION.SDK_INT >= 14) {
            registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallback() {
                @Override
                public void onActivityPaused(Activity activity) {
                    // Every pause marks the app as backgrounded and every resume clears the mark.
                    // During a switch between two activities, the flag is therefore briefly true
                    // until the next activity resumes.
                    super.onActivityStopped(activity);
                    //生命周期检测应用是否运行在后台
                    appBackground = true;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityStarted(activity);
                    //生命周期检测应用是否运行在后台
                    appBackground = false;
                }
            });
        }
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public boolean isAppBackground() {
        return appBackground;
    }

    public MemberEntity getMemberEntity() {
        // Reads from AccountManager, not from the static memberEntity field that setMemberEntity
        // writes.
        return AccountManager.getUserInfo();
    }

    public static void setMemberEntity(MemberEntity data){
        memberEntity = data;
    }
}
