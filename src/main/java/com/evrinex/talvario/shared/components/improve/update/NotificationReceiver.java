/*
 * Turns a broadcast into an update notification. The intent's "content" extra is shown below the
 * app name in the shared notification layout, with the progress bar hidden. Tapping it sends the
 * "click_update_apk" action to DownloadService, which reads the cached version manifest and starts
 * the download. The notification uses id 0, the same id DownloadService uses for its progress, so
 * each replaces the other.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;

/**
 * 接收广播并显示更新通知，点击通知启动下载
 */
public class NotificationReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("content");
        showNotification(context, content);
    }

    public void showNotification(Context context, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis()).build();

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_view);
        // Assigned directly, so sound, vibration and lights use the system defaults and the
        // notification disappears once tapped.
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        contentView.setTextViewText(R.id.tv_download_progress, UIUtils.getString(R.string.app_name));
        contentView.setViewVisibility(R.id.tv_update_content, View.VISIBLE);
        contentView.setTextViewText(R.id.tv_update_content, content);
        contentView.setViewVisibility(R.id.pb_progress, View.GONE);
        notification.contentView = contentView;

        Intent intent = new Intent(context, DownloadService.class);
        //设置Action
        intent.setAction("click_update_apk");
        // FLAG_UPDATE_CURRENT keeps a single pending intent for request code 0 and refreshes it
        // whenever a new one is built.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pendingIntent;
        manager.notify(0, notification);
    }
}
