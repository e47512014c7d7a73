package cn.jpush.android.service;

/*
 * Stand-in for JPush's push service (cn.jpush.android.service.PushService), written from what the app's
 * receivers read (receiver/MyReceiver, receiver/CustomReceiver): there is no push server to connect to, so
 * a push is handed in through onPush, as the service would hand on one that arrived. It shows the
 * notification (tapping it broadcasts ACTION_NOTIFICATION_OPENED), broadcasts ACTION_NOTIFICATION_RECEIVED
 * with the push's extras to the app's package category, and reports the arrival to the app's
 * JPushMessageReceiver.
 */

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

public class PushService {

    private static final String CHANNEL = "jpush";

    /** 收到一条通知：alert为通知内容，extras为附加字段的JSON */
    public static void onPush(Context context, int notificationId, String title, String alert, String extras) {
        Intent opened = push(context, JPushInterface.ACTION_NOTIFICATION_OPENED, notificationId, title, alert, extras);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(notificationId, notification);

        context.sendBroadcast(push(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED, notificationId, title, alert, extras));
        Intent arrived = push(context, JPushInterface.ACTION_RECEIVE_MESSAGE, notificationId, title, alert, extras);
        arrived.putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_NOTIFY_ARRIVED);
        context.sendBroadcast(arrived);
    }

    private static Intent push(Context context, String action, int notificationId, String title, String alert, String extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        return intent;
    }
}
