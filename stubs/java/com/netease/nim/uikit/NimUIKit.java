/*
 * Stand-in for NetEase's IM UI kit (com.netease.nim.uikit.NimUIKit), which sits on the IM SDK.
 * It logs in through the SDK stand-in (NIMClient) and keeps the context, the account it logged in
 * and the online-state provider the app gives it; startP2PSession opens its chat screen stand-in.
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {
    private static Context sContext;
    private static String sAccount;
    private static OnlineStateContentProvider sOnlineStateContentProvider;

    private NimUIKit() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Logs in to the IM service; on success the kit remembers the account before the caller hears.
     */
    public static void doLogin(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.login(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                sAccount = param.getAccount();
                if (callback != null) {
                    callback.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /**
     * Opens the one-to-one chat with the account.
     */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account);
    }

    /**
     * Forgets what the kit keeps for the account that was logged in.
     */
    public static void clearCache() {
        sAccount = null;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        sOnlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return sOnlineStateContentProvider;
    }

    public static String getAccount() {
        return sAccount;
    }

    public static Context getContext() {
        return sContext;
    }
}
