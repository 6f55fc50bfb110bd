/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), a messaging service with its own
 * servers that this machine cannot reach. The stand-in keeps the service's state in memory: the
 * options and strings the app hands it, the notification settings, the account that is logged in
 * (the saved one given to init, or the one NimUIKit.doLogin logs in) and the services the app asks
 * for by class (MsgService, MsgServiceObserve).
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static Context sContext;
    private static SDKOptions sOptions;
    private static NimStrings sStrings;
    private static StatusBarNotificationConfig sStatusBarNotificationConfig;
    private static boolean sNotificationEnabled = true;
    private static String sAccount;
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private NIMClient() {
    }

    /**
     * With saved credentials the service logs in with them at once, as it does on a real device.
     * Init runs once per process start, which begins with no services (no sessions, no observers)
     * and nobody logged in.
     */
    public static synchronized void init(Context context, LoginInfo info, SDKOptions options) {
        SERVICES.clear();
        sAccount = null;
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sOptions = options == null ? new SDKOptions() : options;
        if (sOptions.statusBarNotificationConfig != null) {
            sStatusBarNotificationConfig = sOptions.statusBarNotificationConfig;
        }
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            sAccount = info.getAccount();
        }
    }

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            if (clazz == MsgService.class) {
                service = new MsgService();
            } else if (clazz == MsgServiceObserve.class) {
                service = new MsgServiceObserve();
            } else {
                throw new IllegalArgumentException("no service " + clazz.getName());
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static synchronized void toggleNotification(boolean on) {
        sNotificationEnabled = on;
    }

    public static synchronized void updateStrings(NimStrings strings) {
        sStrings = strings;
    }

    public static synchronized void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sStatusBarNotificationConfig = config;
    }

    /**
     * The stand-in's log-in: any account with a token is let in; without one the service answers
     * 302, its code for a wrong account or password. As after the SDK's sync at log-in, the
     * observers then hear of the sessions of the account logged in.
     */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        boolean ok;
        synchronized (NIMClient.class) {
            ok = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            if (ok) {
                sAccount = info.getAccount();
            }
        }
        if (ok) {
            getService(MsgServiceObserve.class).notifyRecentContact(getService(MsgService.class).queryRecentContacts());
        }
        if (callback == null) {
            return;
        }
        if (ok) {
            callback.onSuccess(info);
        } else {
            callback.onFailed(302);
        }
    }

    /**
     * The account logged in to the service, or null.
     */
    public static synchronized String getCurrentAccount() {
        return sAccount;
    }

    public static synchronized SDKOptions getOptions() {
        return sOptions;
    }

    public static synchronized NimStrings getStrings() {
        return sStrings;
    }

    public static synchronized StatusBarNotificationConfig getStatusBarNotificationConfig() {
        return sStatusBarNotificationConfig;
    }

    public static synchronized boolean isNotificationEnabled() {
        return sNotificationEnabled;
    }

    public static synchronized Context getContext() {
        return sContext;
    }
}
