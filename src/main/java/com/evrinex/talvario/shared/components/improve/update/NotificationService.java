/*
 * A started service that posts the same tap-to-update notification as NotificationReceiver, but
 * with the app name as both title and body instead of a supplied message. Each start command
 * rebuilds the notification and reposts it under id 0. START_STICKY has the system recreate the
 * service after it is killed, and since the intent is never read, the notification is posted
 * again.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

public class NotificationService extends Service {

    private NotificationManager mNotificationManager;
    private Notification mNotification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setUpNotification();
        return START_STICKY;
    }

    private void setUpNotification() {
        mNotification = new Notification(R.mipmap.ic_launcher, UIUtils.getString(R.string.app_name), System.currentTimeMillis());
        RemoteViews contentView = new RemoteViews(getApplication().getPackageName(), R.layout.layout_notification_view);
        mNotification.defaults = Notification.DEFAULT_ALL;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        contentView.setTextViewText(R.id.tv_download_progress, UIUtils.getString(R.string.app_name));
        contentView.setViewVisibility(R.id.tv_update_content, View.VISIBLE);
        contentView.setTextViewText(R.id.tv_update_content, UIUtils.getString(R.string.app_name));
        contentView.setViewVisibility(R.id.pb_progress, View.GONE);
        mNotification.contentView = contentView;

        // Tapping delivers the "click_update_apk" action to DownloadService, which downloads from
        // the first entry of the cached version manifest if one was saved.
        Intent intent = new Intent(getApplicationContext(), DownloadService.class);
        //设置Action
        intent.setAction("click_update_apk");
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotification.contentIntent = pendingIntent;
        mNotificationManager.notify(0, mNotification);
    }
}
