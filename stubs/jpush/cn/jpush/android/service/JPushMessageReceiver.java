package cn.jpush.android.service;

/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver, written from its subclass
 * receiver/CustomReceiver: a BroadcastReceiver for action JPushInterface.ACTION_RECEIVE_MESSAGE that
 * turns the JPushInterface stand-in's alias/tag results into onAliasOperatorResult/onTagOperatorResult,
 * and a notification (EXTRA_NOTIFICATION_ID, EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA) into
 * onNotifyMessageArrived. The base methods do nothing.
 */

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /** 广播里的操作类型：别名、标签、通知到达 */
    public static final String EXTRA_TYPE = "cn.jpush.android.intent.TYPE";
    public static final String TYPE_ALIAS = "alias";
    public static final String TYPE_TAGS = "tags";
    public static final String TYPE_NOTIFY_ARRIVED = "notify_arrived";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TAGS = "cn.jpush.android.TAGS";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) return;
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_ALIAS.equals(type) || TYPE_TAGS.equals(type)) {
            ArrayList<String> tagList = intent.getStringArrayListExtra(EXTRA_TAGS);
            Set<String> tags = tagList == null ? null : new LinkedHashSet<>(tagList);
            JPushMessage message = new JPushMessage(intent.getStringExtra(EXTRA_ALIAS), tags,
                    intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getIntExtra(EXTRA_SEQUENCE, 0));
            if (TYPE_ALIAS.equals(type)) {
                onAliasOperatorResult(context, message);
            } else {
                onTagOperatorResult(context, message);
            }
        } else if (TYPE_NOTIFY_ARRIVED.equals(type)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
            message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onNotifyMessageArrived(context, message);
        }
    }

    /** 别名操作的结果 */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** 标签操作的结果 */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** 收到通知 */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }
}
