/*
 * Receives JPush broadcasts and routes them by intent action. A new registration ID is handed to
 * JPushUtils for registration. A custom message's JSON payload is parsed into a Competition and
 * passed to the subclass through handleMessage. A tapped notification triggers notificationOpened.
 * Subclasses supply those two hooks and can use mNotificationManager, which is fetched on the
 * first broadcast this instance receives.
 */
package com.evrinex.talvario.shared.components.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Filled in lazily by onReceive before any dispatch, so it is non-null whenever handleMessage
     * or notificationOpened runs.
     */
    protected NotificationManager mNotificationManager;
    private static final String TAG = "[JPushMessageReceiver]";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();

        String action = intent.getAction();
        LogUtils.d(TAG, "onReceive - " + action + ", extras: " + JPushUtils.printBundle(bundle));

        // Each action constant is compared against the received action, so a null action falls
        // through to the final logging branch instead of throwing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d(TAG, "Registration Id : " + regId);
            //send the Register Id to your server...
            JPushUtils.registerJPushDeviceId(regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            LogUtils.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handlePushNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.d(TAG, "接收到推送下来的通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d(TAG, "用户点击打开了通知");
            notificationOpened(context);
        } else {
            LogUtils.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    protected void handlePushNotification(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        if (!StringUtils.isEmpty(message)) {
            try {
                // An empty or missing payload is skipped. JSON that Gson cannot map, and any
                // exception thrown by handleMessage itself, is printed and swallowed, so the
                // receiver still returns normally.
                Competition competition = GsonUtil.jsonToBean(message, Competition.class);
                handleMessage(context, competition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Todo: extends JPushMessageReceiver and override this method
    protected abstract void handleMessage(final Context context, final Competition newCompetition);

    protected abstract void notificationOpened(Context context);
}
