/*
 * Builds and posts high-priority, auto-cancelling notifications that show the app name and
 * launcher icon and open the given activity stack when tapped. sendNotification is for a plain
 * message and always posts under notification ID 1, so each new one replaces the previous one.
 * notifyCompetition keys both the notification and its PendingIntent on the competition ID, so one
 * notification is kept per competition.
 */
package com.evrinex.talvario.shared.components.jpush.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.components.jpush.Competition;

public class NotificationHelper {
    private static final String JPUSH_FILE_PATH ="jpush.json";

    /**
     * Incremented before each sendNotification call, so every call gets a new PendingIntent
     * request code instead of updating the intent of an earlier one. It is static and starts again
     * from 0 whenever the process restarts.
     */
    private static int requestCode = 0;

    public static void sendNotification(Context context, NotificationManager notificationManager, Intent[] intents,
                                        String message) {
        ++requestCode;
        PendingIntent pendingIntent = PendingIntent.getActivities(context, requestCode, intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(UIUtils.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        notificationManager.notify(1, notification);
    }

    public static void notifyCompetition(Context context, NotificationManager notificationManager,
                                         Intent[] intents, Competition competition) {
        // The ID is narrowed to int for both the request code and the notification ID, so a repeat
        // push for the same competition updates its existing notification and intent instead of
        // adding another one.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, (int) competition.id, intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(UIUtils.getString(R.string.app_name))
                .setContentText(competition.content)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();

        notificationManager.notify((int) competition.id, notification);
    }
}
