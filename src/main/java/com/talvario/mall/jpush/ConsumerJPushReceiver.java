/*
 * Handles push events from the shared receiver base. Opening a notification launches MainActivity.
 * An incoming competition message becomes a system notification when the app is in the background
 * and an EventBus event otherwise. In the background case the notification carries a two-intent
 * stack, so tapping it opens the competition page on top of MainActivity. Each path prints and
 * swallows its exceptions, so a failed launch or notification never leaves the receiver.
 */
package com.talvario.mall.jpush;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.jpush.Competition;
import com.evrinex.talvario.shared.components.jpush.JPushMessageReceiver;
import com.evrinex.talvario.shared.components.jpush.utils.NotificationHelper;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.talvario.mall.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送
 */
public class ConsumerJPushReceiver extends JPushMessageReceiver {
    private static final String TAG = ConsumerJPushReceiver.class.getSimpleName();


    @Override
    protected void notificationOpened(Context context) {
        try {
            Intent launch = new Intent(context, MainActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleMessage(Context context, Competition competition) {
        try {
            if (BaseApplication.appBackground) {
                Intent[] intents = getTargetCompetitionIntents(context, competition);
                NotificationHelper.notifyCompetition(context, mNotificationManager, intents, competition);
            } else {
                // Posting sticky keeps the latest competition, so a subscriber that registers
                // after this call still receives it.
                EventBus.getDefault().postSticky(competition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: MainActivity first, with NEW_TASK, then BBSWebActivity with competition.link
     * under "url".
     */
    @NonNull
    private Intent[] getTargetCompetitionIntents(Context context, Competition competition) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        Intent targetIntent = new Intent(context, BBSWebActivity.class);
        final Intent[] intents;
        targetIntent.putExtra("url", competition.link);
        intents = new Intent[2];
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents[0] = launchIntent;
        intents[1] = targetIntent;
        return intents;
    }
}
