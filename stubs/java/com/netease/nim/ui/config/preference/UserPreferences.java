/*
 * Stand-in for the NetEase IM demo's user settings (com.netease.nim.ui.config.preference): the
 * notification switch, the status-bar notification settings and whether team-icon notices are
 * ignored, kept in the app's preferences.
 */
package com.netease.nim.ui.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.ui.helper.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_config";
    private static final String KEY_MSG_IGNORE = "msg_ignore";

    private UserPreferences() {
    }

    public static boolean getNotificationToggle() {
        return preferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static boolean getMsgIgnore() {
        return preferences().getBoolean(KEY_MSG_IGNORE, false);
    }

    /**
     * The saved settings, or null when none were saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = preferences().getString(KEY_STATUS_BAR_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            String entrance = object.optString("notificationEntrance", null);
            if (entrance != null) {
                try {
                    config.notificationEntrance = Class.forName(entrance).asSubclass(Activity.class);
                } catch (ClassNotFoundException | ClassCastException e) {
                    config.notificationEntrance = null;
                }
            }
            config.notificationSmallIconId = object.optInt("notificationSmallIconId", -1);
            config.notificationColor = object.optInt("notificationColor");
            config.notificationSound = object.optString("notificationSound", null);
            config.notificationFolded = object.optBoolean("notificationFolded", true);
            config.ledARGB = object.optInt("ledARGB", -1);
            config.ledOnMs = object.optInt("ledOnMs", -1);
            config.ledOffMs = object.optInt("ledOffMs", -1);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        if (config == null) {
            preferences().edit().remove(KEY_STATUS_BAR_CONFIG).apply();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            if (config.notificationEntrance != null) {
                object.put("notificationEntrance", config.notificationEntrance.getName());
            }
            object.put("notificationSmallIconId", config.notificationSmallIconId);
            object.put("notificationColor", config.notificationColor);
            if (config.notificationSound != null) {
                object.put("notificationSound", config.notificationSound);
            }
            object.put("notificationFolded", config.notificationFolded);
            object.put("ledARGB", config.ledARGB);
            object.put("ledOnMs", config.ledOnMs);
            object.put("ledOffMs", config.ledOffMs);
            preferences().edit().putString(KEY_STATUS_BAR_CONFIG, object.toString()).apply();
        } catch (JSONException e) {
            // Only numbers, booleans and strings go in: put does not throw for them.
        }
    }

    private static SharedPreferences preferences() {
        return DemoCache.getContext().getSharedPreferences("nim_user_preferences", Context.MODE_PRIVATE);
    }
}
