/*
 * Stand-in for the NetEase IM demo's saved credentials (com.netease.nim.ui.config.preference): the
 * IM account and token, kept in the app's preferences for the next start's automatic login.
 */
package com.netease.nim.ui.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.ui.helper.DemoCache;

public final class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    private Preferences() {
    }

    public static void saveUserAccount(String account) {
        preferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return preferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        preferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return preferences().getString(KEY_USER_TOKEN, null);
    }

    static SharedPreferences preferences() {
        return DemoCache.getContext().getSharedPreferences("nim_preferences", Context.MODE_PRIVATE);
    }
}
