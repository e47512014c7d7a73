package cn.jpush.android.service;

/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver, written from its subclass
 * receiver/CustomReceiver: a BroadcastReceiver for action JPushInterface.ACTION_RECEIVE_MESSAGE that
 * turns an arrived notification (EXTRA_NOTIFICATION_ID, EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT,
 * EXTRA_EXTRA) into onNotifyMessageArrived. The base method does nothing.
 */

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** 广播里的操作类型：通知到达 */
    public static final String EXTRA_TYPE = "cn.jpush.android.intent.TYPE";
    public static final String TYPE_NOTIFY_ARRIVED = "notify_arrived";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        if (TYPE_NOTIFY_ARRIVED.equals(intent.getStringExtra(EXTRA_TYPE))) {
            NotificationMessage message = new NotificationMessage();
            message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
            message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onNotifyMessageArrived(context, message);
        }
    }

    /** 收到通知 */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
