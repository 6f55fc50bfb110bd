/*
 * Stand-in for the JPush SDK (cn.jpush.android), a push service with its own servers that this
 * machine cannot reach. init registers the device: it gives it a registration id and tells the
 * app's receivers, as JPush does; push(...) delivers a custom message the way the service does;
 * openNotification(...) is the user tapping a notification the service showed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String sRegistrationId;
    private static boolean sDebug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static synchronized void init(Context context) {
        if (sRegistrationId == null) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, sRegistrationId));
    }

    public static String getRegistrationID(Context context) {
        return sRegistrationId == null ? "" : sRegistrationId;
    }

    /** What the push server does when it sends this device a custom message. */
    public static void push(Context context, String message) {
        send(context, new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message));
    }

    /** What JPush does when the user taps one of its notifications: it tells the app's receivers. */
    public static void openNotification(Context context) {
        send(context, new Intent(ACTION_NOTIFICATION_OPENED));
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
